package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sportbet.sport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stake types (markets) by id and their option names, from resources: R.integer.result and
 * R.integer.winner are the ids, R.array.stake_ID the option names of type ID.
 */
public final class StakeTypeHelper {

    /** Every sport opens on the match result. */
    public static int getDefaultStakeType(Context context, String sportGid) {
        return context.getResources().getInteger(R.integer.result);
    }

    /** The option names of a stake type; empty for a type without names. */
    @NonNull
    public static String[] getStakeTypeNames(Context context, int stakeTypeId) {
        int id = context.getResources().getIdentifier("stake_" + stakeTypeId, "array", context.getPackageName());
        return id != 0 ? context.getResources().getStringArray(id) : new String[0];
    }

    /** The names to show: blank entries dropped. */
    @NonNull
    public static String[] prepareStakeTypes(String[] names) {
        List<String> result = new ArrayList<>();
        if (names != null) {
            for (String name : names) {
                if (name != null && !name.trim().isEmpty()) {
                    result.add(name.trim());
                }
            }
        }
        return result.toArray(new String[0]);
    }

    /** The stake types requested for these matches; a new list the caller may extend. */
    @NonNull
    public static List<Integer> getStakeTypeIds(Context context, List<Integer> matchIds) {
        List<Integer> ids = new ArrayList<>();
        ids.add(context.getResources().getInteger(R.integer.result));
        return ids;
    }

    /** Parses a comma-separated list of stake type ids, e.g. "1,80". */
    @NonNull
    public static int[] parseStakeTypeIds(Context context, String typeIds) {
        String[] parts = typeIds.split(",");
        int[] ids = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            ids[i] = Integer.parseInt(parts[i].trim());
        }
        return ids;
    }

    /** The name of a stake type; empty for an unknown one. */
    @NonNull
    public static String getStakeTypeName(Context context, int stakeTypeId) {
        int id = context.getResources().getIdentifier("stake_type_" + stakeTypeId, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : "";
    }
}
