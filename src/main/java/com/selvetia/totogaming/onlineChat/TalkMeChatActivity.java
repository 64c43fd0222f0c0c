/*
 * Opens a chat screen whose web chat view is set up from the live-chat settings in the session's
 * general config. For a signed-in user, the name, phone, email, username, platform and app version
 * are sent as a JSON client-info object, and the username is used as the client id. Without a
 * user, the stored unique id from AppPreferences is used instead. If the config or its live-chat
 * part is missing, the view is never loaded.
 */
package com.selvetia.totogaming.onlineChat;

import android.os.Bundle;


import com.selvetia.totogaming.model.rest.data.response.account.UserData;
import com.selvetia.totogaming.model.rest.data.response.config.GeneralConfig;
import com.selvetia.totogaming.model.rest.data.response.config.LiveChat;
import com.sofit.onlinechatsdk.ChatActivity;
import com.sportbet.sport.R;

import app.core.AppPreferences;
import app.core.AppSession;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import databinding.ViewOnlineChatBinding;

public class TalkMeChatActivity extends ChatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the content view set by the parent with this screen's own layout after the
        // parent's onCreate runs.
        ViewOnlineChatBinding binding = ViewOnlineChatBinding.setContentView(this);

        GeneralConfig generalConfig = AppSession.getInstance().getGeneralConfig();

        // With no general config or no live-chat settings, the screen stays on the blank chat view
        // and load is never called.
        if (generalConfig != null) {
            LiveChat liveChat = generalConfig.getLiveChat();
            if (liveChat != null) {
                binding.chatView.setDomain(liveChat.getChatUrl());
                binding.chatView.setApiToken(liveChat.getAccountKey());
                binding.chatView.setId(liveChat.getLicenceIdString());
                final UserData userData = AppSession.getInstance().getUserData();

                if (userData != null) {
                    // Top-level name, phone and email, plus a nested "custom" object with the same
                    // contact details, the username and platform and version tags.
                    final JSONObject extraField = new JSONObject();
                    try {
                        extraField.put("name", userData.getFullName());
                        extraField.put("phone", userData.getSecondaryPhone());
                        extraField.put("email", userData.getEmail());

                        final JSONObject custom = new JSONObject();
                        custom.put("clientId", userData.getUsername());
                        custom.put("platform", "Android");
                        // Locale.US keeps the digits ASCII, giving "1.1.12 ( 12 )".
                        custom.put("version", String.format(Locale.US, "%s ( %d )",
                                "1.1.12", 12));
                        custom.put("clientPhone", userData.getSecondaryPhone());
                        custom.put("clientEmail", userData.getEmail());
                        extraField.put("custom", custom);
                    } catch (JSONException e) {
                        // Wrapping in an unchecked exception makes a JSON failure end onCreate
                        // instead of loading a chat without client info.
                        throw new RuntimeException(e);
                    }
                    // The client info is passed before the client id is set and before load is
                    // called.
                    binding.chatView.callJsSetClientInfo(extraField.toString());

                    binding.chatView.setClientId(userData.getUsername());
                    binding.chatView.load();
                } else {
                    // Without a signed-in user, the chat is identified by the device-level unique
                    // id.
                    binding.chatView.setClientId(AppPreferences.getUniqueId());
                    binding.chatView.load();
                }
            }
        }
    }
}
