/*
 * Drives MessageHelper.showMessage on a bare AppCompatActivity and checks what each ResultInfo
 * status turns into: a toast for 0, an alert dialog for 1, text in the view tree for 3, a top bar
 * with title, message, icon and action for 4, and a retry bar for 6. Visible text is read by
 * idling the main looper and then walking the decor view. setUp clears the message-showing flag,
 * because while a message is marked as showing, later ones are dropped.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.sportbet.sport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.sport.support.ResultInfo;

@RunWith(RobolectricTestRunner.class)
public class MessageHelperTest {

    private AppCompatActivity activity;

    @org.junit.After
    public void tearDown() {
        testing.TestPlatform.settle();
    }

    @Before
    public void setUp() {
        // Built through setup so its window and decor view exist for the view walks below.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MessageHelper.setMessageShowing(false);
    }

    /**
     * Runs posted main-looper work first, so messages shown through a post are in the tree before
     * the walk.
     */
    private List<String> texts() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Depth-first walk that adds the text of each TextView that isShown. This leaves out views
     * hidden by themselves or by an ancestor, and children of a ViewGroup are visited in index
     * order.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void toastDialogAndColouredSnackbar() {
        // A null result is passed first. The call must not throw, and the toasts that follow must
        // still appear.
        MessageHelper.showMessage(activity, null);
        // Status 0 toasts the title. With no title, the text of the code's string resource is used
        // instead.
        MessageHelper.showMessage(activity, ResultInfo.newBuilder().setStatus(0).setTitle("Saved").build());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        MessageHelper.showMessage(activity, ResultInfo.newBuilder().setStatus(0).setCode(R.string.retry).build());
        assertEquals("Retry", ShadowToast.getTextOfLatestToast());

        // Status 1 shows an AlertDialog whose message is the code's string. This open dialog does
        // not stop the status 3 message that follows it.
        MessageHelper.showMessage(activity, ResultInfo.newBuilder().setStatus(1).setCode(R.string.text_pending).build());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Pending", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        MessageHelper.showMessage(activity, ResultInfo.newBuilder().setStatus(3).setTitle("Bet placed").build());
        assertTrue(texts().contains("Bet placed"));
    }

    @Test
    public void topSnackbarShowsTitleMessageIconAndAction() {
        AtomicInteger actions = new AtomicInteger();
        // Status 4 uses the code's string as the title and errorText as the message. The Runnable
        // given to setType is the action's click handler.
        MessageHelper.showMessage(activity, ResultInfo.newBuilder().setStatus(4).setCode(R.string.text_approved)
                .setErrorText("Your withdrawal is on its way").setCount(R.string.retry)
                .setType(actions::incrementAndGet).build());
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("Approved"));
        assertTrue(texts.contains("Your withdrawal is on its way"));
        ImageView icon = activity.findViewById(R.id.icon_view);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertNotNull(icon.getDrawable());

        // A second message is dropped while the first shows.
        MessageHelper.showMessage(activity, ResultInfo.newBuilder().setStatus(8).setTitle("Other").build());
        assertTrue(!texts().contains("Other"));

        // Clicking action_view runs that callback exactly once.
        activity.findViewById(R.id.action_view).performClick();
        assertEquals(1, actions.get());
    }

    @Test
    public void retrySnackbarGoesThroughSnackbarUtils() {
        // Status 6 shows the no-connection text with a Retry action; the description is set to
        // login here.
        MessageHelper.showMessage(activity, ResultInfo.newBuilder().setStatus(6).setDescription("login").build());
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("No connection to the server"));
        assertTrue(texts.contains("Retry"));
        // Clicking Retry must dismiss the bar, so its text is gone once the looper idles.
        clickText(activity.getWindow().getDecorView(), "Retry");
        assertTrue(!texts().contains("Retry"));
    }

    /**
     * Clicks every TextView in the tree whose text matches exactly, not just the first one found.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
