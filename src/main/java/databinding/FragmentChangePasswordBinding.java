/*
 * Binds the change-password layout. inflate builds the views, and the private constructor finds
 * the toolbar, the old, new and confirm password inputs, the submit button and the loading view by
 * id and stores them in public fields. setSubmitClickListener is a shortcut that passes the click
 * handler to that button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.selvetia.totogaming.base.view.widgets.CustomTextInputLayout;
import com.selvetia.totogaming.base.view.widgets.LoadingView;
import com.sportbet.sport.R;

/**
 * Binding of the change password form: old, new and confirmed password, and submit.
 */
public class FragmentChangePasswordBinding extends ViewDataBinding {

    public final Toolbar toolbar;
    /**
     * The three inputs are separate layouts, and nothing here compares the new password with the
     * confirmed one.
     */
    public final CustomTextInputLayout oldPassword;
    public final CustomTextInputLayout newPassword;
    public final CustomTextInputLayout confirmPassword;
    public final Button submitButton;
    public final LoadingView loadingView;

    private FragmentChangePasswordBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        oldPassword = root.findViewById(R.id.old_password);
        newPassword = root.findViewById(R.id.new_password);
        confirmPassword = root.findViewById(R.id.confirm_password);
        submitButton = root.findViewById(R.id.submit_button);
        loadingView = root.findViewById(R.id.loading_view);
    }

    public static FragmentChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentChangePasswordBinding(inflater.inflate(R.layout.fragment_change_password, parent, attachToParent));
    }

    /**
     * A View holds only one click listener, so this replaces any earlier one; null removes it.
     */
    public void setSubmitClickListener(View.OnClickListener listener) {
        submitButton.setOnClickListener(listener);
    }
}
