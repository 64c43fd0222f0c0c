package util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.sportbet.sport.R;

/**
 * The snackbar shown when the server cannot be reached: it stays until the user dismisses it.
 */
public final class SnackbarUtils {

    /**
     * @param description the action that failed
     * @param payload     the data of that action, kept as the snackbar view's tag
     */
    public static void show(View root, String description, Object payload) {
        Snackbar snackbar = Snackbar.make(root, R.string.error_no_connection, Snackbar.LENGTH_INDEFINITE);
        snackbar.getView().setContentDescription(description);
        snackbar.getView().setTag(payload);
        snackbar.setAction(R.string.retry, view -> snackbar.dismiss());
        snackbar.show();
    }
}
