package adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items of type T, each bound by its BaseViewHolder; new lists are applied by their
 * differences.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    /** Compares the held items with a new list; the adapter then holds the new list. */
    public abstract static class DiffCallback<T> extends DiffUtil.Callback {
        protected final List<T> oldItems;
        protected final List<T> newItems;

        protected DiffCallback(List<T> oldItems, List<T> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }
    }

    protected List<T> items;

    protected BaseRecyclerAdapter(List<T> items) {
        this.items = items;
    }

    protected void submitList(DiffCallback<T> callback) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
        items = new ArrayList<>(callback.newItems);
        result.dispatchUpdatesTo(this);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
