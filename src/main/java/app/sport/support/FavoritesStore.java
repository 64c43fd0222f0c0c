/*
 * Keeps favourite match ids and tournament group ids as JSON lists in string preferences under two
 * keys. Each call reads the list afresh, changes it and writes the whole list back, so nothing is
 * held in memory between calls. A missing or unparsable entry reads as an empty list. The add
 * methods skip duplicates.
 */
package app.sport.support;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

import app.core.AppContextProvider;
import app.core.JsonUtils;

/**
 * The user's favourite matches (by id) and tournaments (by group id), kept in preferences.
 */
public final class FavoritesStore {

    /**
     * Never returns null. When there is no stored JSON, or parsing fails, it returns a new empty
     * ArrayList that callers may change and write back.
     */
    private static <T> List<T> read(String key, TypeReference<List<T>> type) {
        String json = PreferenceUtils.getString(AppContextProvider.getContext(), key, null);
        List<T> list = json != null ? JsonUtils.fromJson(json, type) : null;
        return list != null ? list : new ArrayList<>();
    }

    private static void write(String key, List<?> list) {
        PreferenceUtils.putString(AppContextProvider.getContext(), key, JsonUtils.toJson(list));
    }

    @NonNull
    public static List<Integer> getFavoriteMatchIds() {
        return read("favorite_match_ids", new TypeReference<List<Integer>>() {});
    }

    public static boolean isFavorite(int matchId) {
        return getFavoriteMatchIds().contains(matchId);
    }

    public static void addFavoriteMatch(int matchId) {
        List<Integer> ids = getFavoriteMatchIds();
        if (!ids.contains(matchId)) {
            ids.add(matchId);
            write("favorite_match_ids", ids);
        }
    }

    public static void removeFavoriteMatch(int matchId) {
        List<Integer> ids = getFavoriteMatchIds();
        // Integer.valueOf selects remove(Object), which deletes the id itself; remove(int) would
        // treat matchId as an index. The list is written back even when nothing was removed.
        ids.remove(Integer.valueOf(matchId));
        write("favorite_match_ids", ids);
    }

    @NonNull
    public static List<String> getFavoriteTournamentIds() {
        return read("favorite_tournament_ids", new TypeReference<List<String>>() {});
    }

    public static void addFavoriteTournament(int id, String tournamentGid) {
        List<String> ids = getFavoriteTournamentIds();
        // Compared with equals, so a group id that is already stored leaves the saved list
        // untouched.
        if (!ids.contains(tournamentGid)) {
            ids.add(tournamentGid);
            write("favorite_tournament_ids", ids);
        }
    }

    public static void removeFavoriteTournament(int id, String tournamentGid) {
        List<String> ids = getFavoriteTournamentIds();
        ids.remove(tournamentGid);
        write("favorite_tournament_ids", ids);
    }
}
