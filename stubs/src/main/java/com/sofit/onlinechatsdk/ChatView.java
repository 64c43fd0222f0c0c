/*
 * Stand-in for the online chat SDK's ChatView (com.sofit.onlinechatsdk is not served here): it
 * keeps the account and client it is given and, once loaded, shows them as text in place of the
 * chat page the SDK would open.
 */
package com.sofit.onlinechatsdk;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.LinkedHashMap;
import java.util.Map;

public class ChatView extends AppCompatTextView {

    private final Map<String, String> settings = new LinkedHashMap<>();

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDomain(String domain) {
        settings.put("domain", domain);
    }

    public void setApiToken(String apiToken) {
        settings.put("apiToken", apiToken);
    }

    public void setId(String id) {
        settings.put("id", id);
    }

    public void setClientId(String clientId) {
        settings.put("clientId", clientId);
    }

    public void callJsSetClientInfo(String clientInfo) {
        settings.put("clientInfo", clientInfo);
    }

    /** Opens the chat: here, shows what it was given. */
    public void load() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : settings.entrySet()) {
            text.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
        }
        setText(text.append("loaded"));
    }
}
