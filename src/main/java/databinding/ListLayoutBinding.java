package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sportbet.sport.R;

/**
 * Binding of the settings screens' shared list layout: title and save button.
 */
public class ListLayoutBinding extends ViewDataBinding {

    public final TextView title;
    public final View saveButton;

    ListLayoutBinding(View root) {
        super(root);
        title = root.findViewById(R.id.list_title);
        saveButton = root.findViewById(R.id.save_button);
    }
}
