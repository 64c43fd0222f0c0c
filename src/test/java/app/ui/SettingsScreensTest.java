/*
 * Drives two settings screens inside a full MainActivity through the menu helpers in Screens. The
 * odd-format screen opens with the session's format checked and writes the chosen format back to
 * the session. The quick-bet screen starts disabled, is enabled by its switch, saves the amount
 * when the field loses focus, and shows the stored state again when reopened.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckedTextView;
import android.widget.EditText;

import com.selvetia.totogaming.application.main.MainActivity;
import com.sportbet.sport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.AppPreferences;
import app.core.AppSession;
import testing.Screens;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // setup runs the activity through create, start and resume, so the menu is usable.
        // tearDown lets pending work settle before taking it down through pause, stop and destroy.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        TestPlatform.settle();
        controller.pause().stop().destroy();
    }

    @Test
    public void oddFormatOpensOnTheSessionsOneAndTheChoiceIsKept() throws Exception {
        // Format 1 shows as Fractional; picking American and saving stores 2 in the session.
        AppSession.getInstance().setOddFormat(activity, 1);
        Screens.menu(activity, "Odd format");
        assertTrue(((CheckedTextView) Screens.find(activity, "Fractional")).isChecked());
        Screens.find(activity, "American").performClick();
        Screens.find(activity, "Save").performClick();
        assertEquals(2, AppSession.getInstance().getOddFormat());
        // The screen closes after Save, which is checked by waiting until American is off screen
        // before reopening it.
        TestPlatform.await(() -> !Screens.texts(activity).contains("American"));

        Screens.menu(activity, "Odd format");
        assertTrue(((CheckedTextView) Screens.find(activity, "American")).isChecked());
    }

    @Test
    public void quickBetTogglesAndValidAmountsAreKept() throws Exception {
        Screens.menu(activity, "Quick bet");
        EditText amount = activity.findViewById(R.id.amount_input);
        // Quick bet starts off, so the amount field is disabled and shows 50.0.
        assertFalse(amount.isEnabled());
        assertEquals("50.0", amount.getText().toString());
        activity.findViewById(R.id.quick_bet_switch).performClick();
        assertTrue(amount.isEnabled());
        assertTrue(AppPreferences.getQuickBet().isOn());
        amount.setText("25");
        // The amount is saved when the field loses focus, so the listener is called directly. 25
        // is stored, while abc, not a number, leaves 25 in place.
        amount.getOnFocusChangeListener().onFocusChange(amount, false);
        amount.setText("abc");
        amount.getOnFocusChangeListener().onFocusChange(amount, false);
        assertEquals("25", AppPreferences.getQuickBet().getAmount());

        activity.onBackPressed();
        Screens.menu(activity, "Quick bet");
        // Waits for the reopened screen to show 25, then checks that the switch state was kept by
        // confirming the field is still enabled.
        TestPlatform.await(() -> "25".equals(((EditText) activity.findViewById(R.id.amount_input)).getText().toString()));
        assertTrue(activity.findViewById(R.id.amount_input).isEnabled());
    }
}
