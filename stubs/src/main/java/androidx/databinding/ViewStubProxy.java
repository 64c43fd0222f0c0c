/*
 * Stand-in for the data-binding runtime's ViewStubProxy (androidx.databinding:databinding-runtime
 * is not served here): holds a ViewStub until it is inflated, then the view it became.
 */
package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

public class ViewStubProxy {

    private ViewStub viewStub;
    private View root;

    public ViewStubProxy(ViewStub viewStub) {
        this.viewStub = viewStub;
        viewStub.setOnInflateListener((stub, inflated) -> {
            root = inflated;
            this.viewStub = null;
        });
    }

    /** The stub, or null once it is inflated. */
    public ViewStub getViewStub() {
        return viewStub;
    }

    public boolean isInflated() {
        return root != null;
    }

    public View getRoot() {
        return root;
    }
}
