/*
 * Binds the attach-document layout. After inflate builds the view tree, the constructor finds the
 * toolbar, the document-type list and the loading view by id and holds them in public final fields
 * for the fragment to use.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetia.totogaming.base.view.widgets.LoadingView;
import com.sportbet.sport.R;

/**
 * Binding of the attach document screen: toolbar, document types and loading view.
 */
public class FragmentAttachDocumentBinding extends ViewDataBinding {

    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final LoadingView loadingView;

    private FragmentAttachDocumentBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        recyclerView = root.findViewById(R.id.recycler_view);
        loadingView = root.findViewById(R.id.loading_view);
    }

    /**
     * This is the only way to build the binding, because the constructor is private;
     * attachToParent goes straight to LayoutInflater.inflate.
     */
    public static FragmentAttachDocumentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentAttachDocumentBinding(inflater.inflate(R.layout.fragment_attach_document, parent, attachToParent));
    }
}
