/*
 * Binds the e-sport match list layout. It finds the toolbar and the RecyclerView by id once after
 * inflation, so the screen can reach them without looking them up again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sportbet.sport.R;

/**
 * Binding of the e-sport match list screens: toolbar and list.
 */
public class FragmentESportLiveBinding extends ViewDataBinding {

    public final Toolbar toolbar;
    public final RecyclerView recyclerView;

    private FragmentESportLiveBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    /**
     * The entry point, because the constructor is private; it inflates fragment_e_sport_live and
     * wraps the root view.
     */
    public static FragmentESportLiveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentESportLiveBinding(inflater.inflate(R.layout.fragment_e_sport_live, parent, attachToParent));
    }
}
