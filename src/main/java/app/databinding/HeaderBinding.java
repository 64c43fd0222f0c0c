/*
 * Wraps an existing header view rather than inflating one: it finds the back button, title and
 * user-name text, and toggles their visibility. The user name is private, so it changes only
 * through setUserData.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvetia.totogaming.model.rest.data.response.account.UserData;
import com.sportbet.sport.R;

/**
 * Binding of a screen header: back button, title and the logged-in user's name.
 */
public class HeaderBinding extends ViewDataBinding {

    public final View backButton;
    public final TextView title;
    private final TextView userName;

    /**
     * Package-private, so only bindings in this package, such as the live calendar one, build it
     * from their header view.
     */
    HeaderBinding(View root) {
        super(root);
        backButton = root.findViewById(R.id.back_button);
        title = root.findViewById(R.id.header_title);
        userName = root.findViewById(R.id.user_name);
    }

    public void setUserData(UserData userData) {
        // Null user data clears the text and hides the field with GONE, so it takes no space.
        userName.setText(userData != null ? userData.getUsername() : null);
        userName.setVisibility(userData != null ? View.VISIBLE : View.GONE);
    }

    public void setShowBack(boolean showBack) {
        backButton.setVisibility(showBack ? View.VISIBLE : View.GONE);
    }

    public void setShowTitle(boolean showTitle) {
        title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    }
}
