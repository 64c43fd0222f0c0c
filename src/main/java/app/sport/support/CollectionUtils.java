/*
 * Null-tolerant emptiness checks for collections, plus loading of the app's bundled key-to-text
 * translations from a raw JSON resource.
 */
package app.sport.support;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sportbet.sport.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

/**
 * Collection checks, and the translations bundled with the app.
 */
public final class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Gives the same result as isEmpty: true for null as well as for an empty collection.
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    /**
     * Reads the bundled translations (res/raw/translations.json: key to text); null when unreadable.
     */
    public static Map<String, String> readTranslations(Context context) {
        // try-with-resources closes the stream on every path. Any read or parse failure, including
        // Jackson's exceptions because they extend IOException, gives null.
        try (InputStream in = context.getResources().openRawResource(R.raw.translations)) {
            return new ObjectMapper().readValue(in, new TypeReference<Map<String, String>>() {});
        } catch (IOException e) {
            return null;
        }
    }
}
