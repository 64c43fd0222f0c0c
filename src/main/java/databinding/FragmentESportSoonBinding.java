/*
 * Binds the upcoming e-sport layout. After inflation, the constructor finds the toolbar, the
 * pre-match filter, the list and an empty-state stub by id. The stub is wrapped instead of
 * inflated, so the empty view is created only when the screen asks for it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetia.totogaming.base.view.widgets.PreMatchFilterView;
import com.sportbet.sport.R;

/**
 * Binding of the e-sport upcoming screen: toolbar, filter, list and empty view.
 */
public class FragmentESportSoonBinding extends ViewDataBinding {

    public final Toolbar toolbar;
    public final PreMatchFilterView preMatchFilterView;
    public final RecyclerView recyclerView;
    public final ViewStubProxy emptyStub;

    private FragmentESportSoonBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        preMatchFilterView = root.findViewById(R.id.pre_match_filter_view);
        recyclerView = root.findViewById(R.id.recycler_view);
        // ViewStubProxy holds the stub so the empty view can be inflated later and still be
        // reached after the stub has left the view tree.
        emptyStub = new ViewStubProxy(root.findViewById(R.id.empty_stub));
    }

    public static FragmentESportSoonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentESportSoonBinding(inflater.inflate(R.layout.fragment_e_sport_soon, parent, attachToParent));
    }
}
