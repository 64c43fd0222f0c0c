/*
 * Feeds two RemoteMessages to AppFirebaseMessagingService. It checks the system notifications
 * through Robolectric's NotificationManager shadow and the NotificationData posted to
 * NotificationCenter listeners. A message with only data keys must produce neither. A message that
 * also carries notification keys must produce one notification, which opens MainActivity, plus one
 * post built from its data keys.
 */
package com.selvetia.totogaming.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.selvetia.totogaming.application.main.MainActivity;
import com.selvetia.totogaming.model.rest.data.NotificationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import events.NotificationCenter;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class AppFirebaseMessagingServiceTest {

    @Test
    public void notificationsAreShownAndPostedButDataOnlyMessagesAreNot() throws Exception {
        List<NotificationData> posted = new ArrayList<>();
        // Collects every NotificationData the service posts; removed once the second message has
        // been handled.
        NotificationCenter.Listener listener = posted::add;
        NotificationCenter.getInstance().addListener(listener);
        AppFirebaseMessagingService service = Robolectric.setupService(AppFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Bundle dataOnly = new Bundle();
        dataOnly.putString("notificationId", "n1");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        // A condition that is already true still idles the main looper once, so work the service
        // posted runs before the "nothing shown" checks.
        TestPlatform.await(() -> true);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertTrue(posted.isEmpty());

        Bundle bundle = new Bundle();
        // The gcm.n.* keys give the RemoteMessage a notification part with this title and body;
        // the remaining keys stay as data.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Goal!");
        bundle.putString("gcm.n.body", "Navi 1 - 0 Vitality");
        bundle.putString("notificationId", "n2");
        bundle.putString("navigationType", "match");
        bundle.putString("navigationValue", "1001");
        service.onMessageReceived(new RemoteMessage(bundle));
        TestPlatform.await(() -> !posted.isEmpty());
        // NotificationCenter is reached through getInstance, so the listener is removed to keep it
        // from collecting posts in later tests.
        NotificationCenter.getInstance().removeListener(listener);

        // The test expects the service to use notification id 123 and the channel "channel_id".
        Notification notification = shadowOf(manager).getNotification(123);
        assertEquals("channel_id", notification.getChannelId());
        assertEquals("Goal!", shadowOf(notification).getContentTitle().toString());
        assertEquals("Navi 1 - 0 Vitality", shadowOf(notification).getContentText().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The posted data is serialised to check that the bundle's notificationId and
        // navigationValue were carried over under capitalised JSON names.
        String data = TestPlatform.MAPPER.writeValueAsString(posted.get(0));
        assertTrue(data, data.contains("\"NotificationId\":\"n2\"") && data.contains("\"NavigationValue\":\"1001\""));
    }
}
