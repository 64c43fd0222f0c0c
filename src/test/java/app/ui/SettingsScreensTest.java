package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.selvetia.totogaming.application.main.MainActivity;
import com.selvetia.totogaming.application.settings.model.SettingsOption;
import com.sportbet.sport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.sport.support.FragmentNavigator;
import model.QuickBetSettings;
import testing.Screens;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /** A parent screen that receives what the settings screens save. */
    public static class Host extends Fragment implements SettingsListener {
        final List<String> reports = new ArrayList<>();

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            frame.setId(R.id.event_child_container + 1);
            return frame;
        }

        @Override
        public void onOddFormatSelected(int oddFormat) {
            reports.add("odd " + oddFormat);
        }

        @Override
        public void onQuickBetChanged(String amount, boolean on) {
            reports.add(amount + " " + on);
        }
    }

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        FragmentNavigator.open(host, activity.getSupportFragmentManager(), R.id.container_login, false, 0);
        TestPlatform.await(() -> host.getView() != null);
    }

    @After
    public void tearDown() {
        TestPlatform.settle();
        controller.pause().stop().destroy();
    }

    private void show(Fragment settings) throws InterruptedException {
        FragmentNavigator.replace(settings, host.getChildFragmentManager(), R.id.event_child_container + 1, false);
        TestPlatform.await(() -> settings.getView() != null);
    }

    @Test
    public void oddFormatSelectionIsReportedAndTheScreenCloses() throws Exception {
        OddFormatFragment screen = OddFormatFragment.newInstance(new ArrayList<>(Arrays.asList(
                new SettingsOption(0, "Decimal", true), new SettingsOption(1, "Fractional", false))));
        show(screen);
        Screens.find(activity, "Odd format");
        Screens.find(activity, "Fractional").performClick();
        Screens.find(activity, "Save").performClick();
        assertEquals(Arrays.asList("odd 1"), host.reports);
        TestPlatform.await(() -> !screen.isAdded());
    }

    @Test
    public void quickBetTogglesAndValidAmountsAreReported() throws Exception {
        QuickBetSettings settings = new QuickBetSettings();
        settings.setAmount("50.0");
        QuickBetFragment screen = QuickBetFragment.newInstance(settings);
        show(screen);
        EditText amount = screen.getView().findViewById(R.id.amount_input);
        assertFalse(amount.isEnabled());
        screen.getView().findViewById(R.id.quick_bet_switch).performClick();
        assertTrue(amount.isEnabled());
        amount.setText("25");
        amount.getOnFocusChangeListener().onFocusChange(amount, false);
        amount.setText("abc");
        amount.getOnFocusChangeListener().onFocusChange(amount, false);
        amount.getOnFocusChangeListener().onFocusChange(amount, true);
        assertEquals(Arrays.asList("50.0 true", "25 true", "25 true"), host.reports);
    }
}
