/*
 * Shows a ResultInfo to the user in the form its status selects: a Toast, a colored Snackbar, an
 * error dialog, a custom top-aligned Snackbar, or a SnackbarUtils message. The custom Snackbar
 * path keeps a static flag so that only one such message is visible at a time. That flag is set
 * before the message shows and cleared by the Snackbar's dismiss callback or by setMessageShowing.
 * A null ResultInfo or an unlisted status shows nothing.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.sportbet.sport.R;

import app.sport.support.ResultInfo;
import util.SnackbarUtils;

import databinding.MessageBinding;

@SuppressLint("SwitchIntDef")
public final class MessageHelper {

    /**
     * Guards showSnackbarMessage against stacking messages; it is static, so it applies across all
     * activities.
     */
    private static boolean isMessageShowing;

    static void setMessageShowing(boolean isShowing) {
        isMessageShowing = isShowing;
    }

    // region Message
    public static void showMessage(@NonNull Activity activity, ResultInfo resultInfo) {
        if (resultInfo == null) {
            return;
        }

        int code = resultInfo.getCode();

        // Status picks the presentation: 0 gives a Toast, 1 a dialog, 2 and 3 a colored Snackbar,
        // 4, 7 and 8 the custom Snackbar, and 6 SnackbarUtils.
        switch (resultInfo.getStatus()) {
            case 0:
                if (resultInfo.getTitle() != null) {
                    Toast.makeText(activity, resultInfo.getTitle(), Toast.LENGTH_SHORT).show();
                } else {
                    // The int overload of makeText treats code as a string resource id, so code
                    // must name an existing resource; the colored Snackbar uses it the same way.
                    Toast.makeText(activity, code, Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
            case 3:
                showColoredSnackbar(activity, resultInfo, code);
                break;
            case 1:
                showErrorDialog(activity, code);
                break;
            case 4:
            case 7:
            case 8:
                showSnackbarMessage(activity, resultInfo);
                break;
            case 6:
                SnackbarUtils.show(
                        activity.getWindow()
                                .getDecorView()
                                .findViewById(android.R.id.content),
                        resultInfo.getDescription(),
                        resultInfo.getPayload()
                );
                break;
            default:
                break;
        }
    }

    /**
     * messageRes is a string resource id; both buttons only close the dialog because their
     * handlers are empty.
     */
    public static void showErrorDialog(@NonNull Context context, int messageRes) {
        new MaterialAlertDialogBuilder(context, R.style.DarkDialogTheme)
                .setTitle("Error")
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.yes, MessageHelper::onPositiveClick)
                .setNegativeButton(android.R.string.no, MessageHelper::onNegativeClick)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    private static void showColoredSnackbar(@NonNull Activity activity, ResultInfo resultInfo, int code) {
        View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        // Shows nothing when the activity has no content view.
        if (rootView != null) {
            int backgroundColor = ContextCompat.getColor(activity, R.color.colorPrimary);
            Snackbar snackbar;
            if (resultInfo.getTitle() != null) {
                snackbar = Snackbar.make(rootView, resultInfo.getTitle(), Snackbar.LENGTH_LONG);
            } else {
                snackbar = Snackbar.make(rootView, code, Snackbar.LENGTH_LONG);
            }

            snackbar.getView().setBackgroundColor(backgroundColor);
            snackbar.setTextColor(ContextCompat.getColor(activity, R.color.input_text_color));

            snackbar.show();
        }
    }

    private static void onPositiveClick(DialogInterface dialog, int which) {
    }

    private static void onNegativeClick(DialogInterface dialog, int which) {
    }
    // endregion

    // region Snack
    private static void showSnackbarMessage(@NonNull Activity activity, @NonNull ResultInfo resultInfo) {
        if (isMessageShowing) {
            return;
        }

        isMessageShowing = true;

        // A nonzero code or result code is resolved as a string resource; zero falls back to the
        // plain title or error text.
        String title = resultInfo
                .getCode() != 0
                ? activity.getString(resultInfo.getCode())
                : resultInfo.getTitle();

        String message = resultInfo
                .getResultCode() != 0
                ? activity.getString(resultInfo.getResultCode())
                : resultInfo.getErrorText();

        // Prefers a layout_message container in the activity and otherwise uses the window's
        // content view as the Snackbar parent.
        ViewGroup layoutMainActivity = activity.findViewById(R.id.layout_message);
        if (layoutMainActivity == null) {
            layoutMainActivity =  (ViewGroup) activity.getWindow()
                    .getDecorView()
                    .findViewById(android.R.id.content);
        }

        // getMode supplies the duration; when an action is shown it is replaced by 0, which is
        // Snackbar.LENGTH_LONG.
        Snackbar snackbar = Snackbar.make(layoutMainActivity, "", resultInfo.getMode());
        MessageBinding binding = MessageBinding.inflate(LayoutInflater.from(activity), null, false);

        int textCode = resultInfo.getCount();
        ActionCallback actionCallback = resultInfo.getType();

        // The action button appears only when both an action text resource (getCount) and a
        // callback (getType) are present.
        if (textCode != 0 && actionCallback != null) {
            binding.actionView.setVisibility(View.VISIBLE);
            binding.setActionText(activity.getString(textCode));
            binding.setActionListener(view -> onActionClicked(actionCallback, snackbar, view));
            snackbar.setDuration(0);
        }

        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Top gravity is applied only for FrameLayout or CoordinatorLayout parents; other parents
        // keep their own placement.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.TOP;
        } else if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) layoutParams).gravity = Gravity.TOP;
        }

        binding.messageView.setText(message);
        binding.titleView.setText(title);

        // Removing the default Snackbar children and background leaves only the inflated message
        // view, which is added at index 0.
        layout.removeAllViews();
        layout.setBackground(null);

        layout.setLayoutParams(layoutParams);
        layout.addView(binding.getRoot(), 0);

        int status = resultInfo.getStatus();

        // Status 4 shows a success icon and 8 an error icon; other statuses, such as 7, keep the
        // icon as the layout inflates it.
        switch (status) {
            case 2:
                binding.iconView.setVisibility(View.GONE);
                binding.iconView.setImageResource(0);
                break;
            case 4:
                binding.iconView.setVisibility(View.VISIBLE);
                binding.iconView.setImageResource(R.drawable.ic_message_success);
                break;
            case 8:
                binding.iconView.setVisibility(View.VISIBLE);
                binding.iconView.setImageResource(R.drawable.ic_message_error);
                break;
        }

        // Clearing the flag on dismiss lets the next message through; if the Snackbar is never
        // dismissed, the flag stays set and later messages are skipped.
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);
                isMessageShowing = false;
            }

            @Override
            public void onShown(Snackbar transientBottomBar) {
                super.onShown(transientBottomBar);
            }
        });

        snackbar.show();
    }

    /**
     * Runs the callback before dismissing, so the flag clears only after the action has run.
     */
    private static void onActionClicked(ActionCallback callback, Snackbar snackbar, View view) {
        callback.onAction();
        snackbar.dismiss();
    }

    public interface ActionCallback {
        void onAction();
    }
    // endregion
}
