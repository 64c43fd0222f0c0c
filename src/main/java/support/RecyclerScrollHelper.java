package support;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Brings list rows into view.
 */
public final class RecyclerScrollHelper {

    /** Scrolls so that row {@code position} shows; {@code rows} more rows are expected below it. */
    public static void scrollBy(RecyclerView recyclerView, int rows, int position) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(Math.min(position, adapter.getItemCount() - 1));
        }
    }
}
