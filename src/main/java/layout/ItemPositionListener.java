package layout;

/**
 * Told which championship a list shows, so more of its children can be brought into view.
 */
public interface ItemPositionListener {
    void onItemPosition(int totalItemCount, int visibleItemCount, int totalChampionships, int position);
}
