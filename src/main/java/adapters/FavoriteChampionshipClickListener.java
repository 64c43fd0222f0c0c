package adapters;

/**
 * Told when a championship is marked as a favourite in a match list.
 */
public interface FavoriteChampionshipClickListener {
}
