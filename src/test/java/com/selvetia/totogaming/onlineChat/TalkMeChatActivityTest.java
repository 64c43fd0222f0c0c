package com.selvetia.totogaming.onlineChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.selvetia.totogaming.model.rest.data.response.account.UserData;
import com.selvetia.totogaming.model.rest.data.response.config.GeneralConfig;
import com.sportbet.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.AppPreferences;
import app.core.AppSession;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class TalkMeChatActivityTest {

    private static String chat(String config, String user) throws Exception {
        AppSession.getInstance().setGeneralConfig(TestPlatform.MAPPER.readValue(config, GeneralConfig.class));
        AppSession.getInstance().setUserData(user == null ? null : TestPlatform.MAPPER.readValue(user, UserData.class));
        TalkMeChatActivity activity = Robolectric.buildActivity(TalkMeChatActivity.class).setup().get();
        return ((TextView) activity.findViewById(R.id.chat_view)).getText().toString();
    }

    @Test
    public void chatIsConfiguredForTheUserOrTheDevice() throws Exception {
        String config = "{\"LiveChat\":{\"ChatUrl\":\"chat.example\",\"AccountKey\":\"key-1\",\"LicenceIdString\":\"77\"}}";
        String withUser = chat(config, "{\"Username\":\"pia\",\"Email\":\"pia@example.com\",\"FullName\":\"Pia Lind\"}");
        assertTrue(withUser, withUser.startsWith("domain: chat.example\napiToken: key-1\nid: 77\nclientInfo: {"));
        assertTrue(withUser, withUser.contains("\"name\":\"Pia Lind\"") && withUser.contains("\"clientId\":\"pia\""));
        assertTrue(withUser, withUser.endsWith("clientId: pia\nloaded"));

        String guest = chat(config, null);
        assertTrue(guest, guest.endsWith("clientId: " + AppPreferences.getUniqueId() + "\nloaded"));

        assertEquals("", chat("{}", null));
    }
}
