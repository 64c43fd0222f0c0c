/*
 * Sets the main layout, puts the e-sport upcoming list in the content container on a first start,
 * and shows each message posted through MessageSender once. The options menu maps items to new
 * screens opened over the content container, to the login in its own container, or to the chat
 * activity. As the SettingsListener, it stores the odd format in the session and the quick bet
 * settings in preferences.
 */
package com.selvetia.totogaming.application.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.selvetia.totogaming.application.authentication.phone.LoginFragment;
import com.selvetia.totogaming.application.esport.types.soon.ESportSoonFragment;
import com.selvetia.totogaming.application.esport.types.today.ESportTodayFragment;
import com.selvetia.totogaming.application.myprofile.attachdocument.AttachDocumentFragment;
import com.selvetia.totogaming.application.myprofile.change.password.ChangePasswordFragment;
import com.selvetia.totogaming.application.settings.model.SettingsOption;
import com.selvetia.totogaming.onlineChat.TalkMeChatActivity;
import com.sportbet.sport.R;

import java.util.ArrayList;

import app.calendar.LiveCalendarFragment;
import app.core.AppPreferences;
import app.core.AppSession;
import app.core.MessageHelper;
import app.sport.support.FragmentNavigator;
import app.sport.support.ResultInfo;
import app.sport.support.UrlBuilder;
import app.ui.OddFormatFragment;
import app.ui.QuickBetFragment;
import app.ui.SettingsListener;
import app.withdrawal.WithdrawalWebFragment;
import messages.MessageSender;
import model.QuickBetSettings;

/**
 * The app's one activity: it holds the screens' containers, opens the e-sport upcoming list and,
 * from its menu, the other screens; it keeps what the settings screens save.
 */
public class MainActivity extends AppCompatActivity implements SettingsListener {

    /**
     * Starts the app's main screen with a deep link; with newTask it starts afresh, else it comes
     * back to the front.
     */
    public static void launch(Context context, boolean newTask, String deepLinkData) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("deep_link_data", deepLinkData);
        // NEW_TASK with CLEAR_TASK clears the task and starts a new instance. CLEAR_TOP with
        // SINGLE_TOP removes the activities above an existing instance, and when that instance is
        // on top it receives the intent through onNewIntent instead of being recreated.
        intent.addFlags(newTask ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                : Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a restore, the fragment manager brings back its own fragments; replacing again
        // would discard the restored screen.
        if (savedInstanceState == null) {
            FragmentNavigator.replace(ESportSoonFragment.newInstance(), getSupportFragmentManager(),
                    R.id.child_content_holder, false);
        }
        // getContentIfNotHandled gives the message once and null afterwards, so an observer
        // registered again after recreation does not show it a second time.
        MessageSender.getMessages().observe(this, event -> {
            ResultInfo message = event.getContentIfNotHandled();
            if (message != null) {
                MessageHelper.showMessage(this, message);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /** Screens open on top of the first one, the login in its own container, the chat on its own. */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        Fragment screen = createScreen(item.getItemId());
        if (screen != null) {
            // createScreen is tried first, so the login and chat branches handle only items it
            // returns null for.
            FragmentNavigator.open(screen, getSupportFragmentManager(), R.id.child_content_holder, true, 1);
        } else if (item.getItemId() == R.id.menu_log_in) {
            FragmentNavigator.open(new LoginFragment(), getSupportFragmentManager(), R.id.container_login, true, 1);
        } else if (item.getItemId() == R.id.menu_online_chat) {
            startActivity(new Intent(this, TalkMeChatActivity.class));
        } else {
            // Unknown items go to the base class. Handled items return true to consume the event.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private Fragment createScreen(int itemId) {
        switch (itemId) {
            case R.id.menu_e_sport_today:
                return ESportTodayFragment.newInstance();
            case R.id.menu_live_calendar:
                return LiveCalendarFragment.newInstance();
            case R.id.menu_odd_format:
                // The options are rebuilt on each open, so the screen shows the session's current
                // format.
                return OddFormatFragment.newInstance(getOddFormatOptions());
            case R.id.menu_quick_bet:
                return QuickBetFragment.newInstance(AppPreferences.getQuickBet());
            case R.id.menu_change_password:
                return ChangePasswordFragment.newInstance();
            case R.id.menu_attach_document:
                return AttachDocumentFragment.newInstance();
            case R.id.menu_withdraw:
                return WithdrawalWebFragment.newInstance(UrlBuilder.getWithdrawalMethodsUrl(), 0);
            default:
                // null sends onOptionsItemSelected on to the login and chat checks.
                return null;
        }
    }

    /** The odd formats by their number, the session's one selected. */
    private ArrayList<SettingsOption> getOddFormatOptions() {
        String[] titles = getResources().getStringArray(R.array.odd_formats);
        ArrayList<SettingsOption> options = new ArrayList<>();
        // The index is the format number. With three titles and a session format of 1, only the
        // second option is marked selected.
        for (int i = 0; i < titles.length; i++) {
            options.add(new SettingsOption(i, titles[i], i == AppSession.getInstance().getOddFormat()));
        }
        return options;
    }

    @Override
    public void onOddFormatSelected(int oddFormat) {
        // The activity is passed as the context the session stores the new format with.
        AppSession.getInstance().setOddFormat(this, oddFormat);
    }

    @Override
    public void onQuickBetChanged(String amount, boolean on) {
        // A new settings object is built on each save and replaces the stored one as a whole.
        QuickBetSettings settings = new QuickBetSettings();
        settings.setAmount(amount);
        settings.setOn(on);
        AppPreferences.saveQuickBet(settings);
    }
}
