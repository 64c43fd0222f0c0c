/*
 * Stand-in for the data-binding runtime's ViewDataBinding (androidx.databinding:databinding-runtime
 * is not served here). A hand-written binding holds its root view and applies each bound value in
 * its setter, so there is nothing pending to execute.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding extends BaseObservable {

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public void executePendingBindings() {
    }
}
