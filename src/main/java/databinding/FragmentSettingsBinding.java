/*
 * Binds a settings screen. The constructor finds the options list by id and wraps the included
 * list_layout in a ListLayoutBinding, which finds the title and the save button inside that
 * include.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sportbet.sport.R;

/**
 * Binding of a settings list screen: the shared list layout and its options.
 */
public class FragmentSettingsBinding extends ViewDataBinding {

    public final ListLayoutBinding listLayout;
    public final RecyclerView recyclerView;

    private FragmentSettingsBinding(View root) {
        super(root);
        // The nested binding searches only under list_layout, so its ids are looked up within that
        // subtree alone.
        listLayout = new ListLayoutBinding(root.findViewById(R.id.list_layout));
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentSettingsBinding(inflater.inflate(R.layout.fragment_settings, parent, attachToParent));
    }
}
