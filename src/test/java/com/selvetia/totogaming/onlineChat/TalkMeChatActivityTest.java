/*
 * Tests TalkMeChatActivity as opened from MainActivity's "Online chat" menu entry, by reading the
 * configuration text its chat view shows. chat() sets or clears the session user, builds the main
 * activity, picks the menu entry, and builds the chat activity from the intent the main activity
 * tried to start. The result is checked for a logged-in user, a guest, and an empty general
 * config.
 */
package com.selvetia.totogaming.onlineChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.selvetia.totogaming.application.main.MainActivity;
import com.selvetia.totogaming.model.rest.data.response.account.UserData;
import com.selvetia.totogaming.model.rest.data.response.config.GeneralConfig;
import com.sportbet.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.AppPreferences;
import app.core.AppSession;
import testing.Screens;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class TalkMeChatActivityTest {

    /** Opens the chat from the main screen's menu and returns what its chat view shows. */
    private static String chat(String user) throws Exception {
        // A null argument clears the user, which exercises the guest path.
        AppSession.getInstance().setUserData(user == null ? null : TestPlatform.MAPPER.readValue(user, UserData.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.menu(main, "Online chat");
        TalkMeChatActivity activity = Robolectric.buildActivity(TalkMeChatActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        return ((TextView) activity.findViewById(R.id.chat_view)).getText().toString();
    }

    @Test
    public void chatIsConfiguredFromTheBundledSettingsForTheUserOrTheDevice() throws Exception {
        String withUser = chat("{\"Username\":\"pia\",\"Email\":\"pia@example.com\",\"FullName\":\"Pia Lind\"}");
        // With a user, the text opens with domain, apiToken and id from the bundled settings, then
        // a clientInfo JSON carrying the user's full name and username.
        assertTrue(withUser, withUser.startsWith("domain: http://127.0.0.1:8090/chat\napiToken: sport-chat\nid: 1\nclientInfo: {"));
        assertTrue(withUser, withUser.contains("\"name\":\"Pia Lind\"") && withUser.contains("\"clientId\":\"pia\""));
        assertTrue(withUser, withUser.endsWith("clientId: pia\nloaded"));

        String guest = chat(null);
        // For a guest, the client id falls back to AppPreferences.getUniqueId().
        assertTrue(guest, guest.endsWith("clientId: " + AppPreferences.getUniqueId() + "\nloaded"));

        // With an empty general config, the chat view is expected to show nothing at all.
        AppSession.getInstance().setGeneralConfig(TestPlatform.MAPPER.readValue("{}", GeneralConfig.class));
        assertEquals("", chat(null));
    }
}
