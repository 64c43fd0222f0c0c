/*
 * Gives the create-new-password form its views, each found once by id after inflation. inflate is
 * the only way to build the binding, because the constructor is private. Three helpers act on the
 * views: one wires the submit click, setLogin fills the login field and locks it, and setTitle
 * sets or clears the heading. The login given to setLogin is also kept, so getLogin returns it
 * whatever the user types.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.selvetia.totogaming.base.view.widgets.CustomTextInputLayout;
import com.selvetia.totogaming.base.view.widgets.LoadingView;
import com.sportbet.sport.R;

/**
 * Binding of the create new password form: login, new and confirmed password, and submit.
 */
public class CreateNewPasswordBinding extends ViewDataBinding {

    public final Toolbar toolbar;
    public final CustomTextInputLayout loginLayout;
    public final CustomTextInputLayout newPasswordLayout;
    public final CustomTextInputLayout confirmPasswordLayout;
    public final Button submitButton;
    public final LoadingView progressView;
    /**
     * Private, so the heading changes only through setTitle.
     */
    private final TextView title;
    /**
     * The last value passed to setLogin; edits the user makes in the field do not change it.
     */
    private String login;

    /**
     * findViewById returns null for an id the layout lacks, so each field here can be null if the
     * layout changes.
     */
    private CreateNewPasswordBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        title = root.findViewById(R.id.form_title);
        loginLayout = root.findViewById(R.id.login_layout);
        newPasswordLayout = root.findViewById(R.id.one_new_password);
        confirmPasswordLayout = root.findViewById(R.id.one_confirm_password);
        submitButton = root.findViewById(R.id.submit_button);
        progressView = root.findViewById(R.id.loading_view);
    }

    public static CreateNewPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new CreateNewPasswordBinding(inflater.inflate(R.layout.create_new_password, parent, attachToParent));
    }

    public void setOnSubmitListener(View.OnClickListener listener) {
        submitButton.setOnClickListener(listener);
    }

    /** A given login is shown in its field, which then cannot be edited. */
    public void setLogin(String login) {
        this.login = login;
        // When the layout has no edit box, only the stored login changes.
        if (loginLayout.getEditText() != null) {
            loginLayout.getEditText().setText(login);
            // For example, setLogin("abc") shows abc and disables the field, while setLogin(null)
            // empties the field and lets the user type.
            loginLayout.getEditText().setEnabled(login == null);
        }
    }

    public String getLogin() {
        return login;
    }

    /** The form's title; 0 shows none. */
    public void setTitle(int titleRes) {
        // Resource id 0 never resolves, and setText(0) would throw, so 0 is taken to mean no title
        // and clears the text.
        if (titleRes == 0) {
            title.setText(null);
        } else {
            title.setText(titleRes);
        }
    }
}
