/*
 * Inflates the withdrawal web layout and looks up its toolbar and web view once, keeping them as
 * final fields. Instances come only from inflate, since the constructor is private.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.sportbet.sport.R;

/**
 * Binding of the withdrawal web page: toolbar and web view.
 */
public class FragmentWithdrawalWebBinding extends ViewDataBinding {

    public final Toolbar toolbar;
    public final WebView webView;

    private FragmentWithdrawalWebBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        webView = root.findViewById(R.id.web_view);
    }

    /**
     * When attachToParent is true, LayoutInflater returns parent, so the lookups search the whole
     * parent.
     */
    public static FragmentWithdrawalWebBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentWithdrawalWebBinding(inflater.inflate(R.layout.fragment_withdrawal_web, parent, attachToParent));
    }
}
