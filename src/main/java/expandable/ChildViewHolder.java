package expandable;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of an expandable list that shows a child item of type T (or its group).
 */
public class ChildViewHolder<T> extends RecyclerView.ViewHolder {

    public ChildViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
