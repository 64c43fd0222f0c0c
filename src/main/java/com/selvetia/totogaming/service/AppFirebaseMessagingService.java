/*
 * Receives Firebase Cloud Messaging messages, logs each one and turns those with a notification
 * part into a high-priority system notification that opens MainActivity. The same step posts the
 * message's data fields to NotificationCenter as NotificationData for in-app listeners. Data-only
 * messages are logged but produce no notification and no NotificationCenter post. Refreshed tokens
 * are only logged.
 */
package com.selvetia.totogaming.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import events.NotificationCenter;

import com.selvetia.totogaming.application.main.MainActivity;
import com.selvetia.totogaming.model.rest.data.NotificationData;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sportbet.sport.R;

import app.sport.support.LogStubs;

public final class AppFirebaseMessagingService extends FirebaseMessagingService {

    private void showNotification(RemoteMessage remoteMessage) {

        // Data-only messages carry no notification part
        if (remoteMessage.getNotification() == null) {
            return;
        }

        final Intent intent = new Intent(this, MainActivity.class);

        // Android S and later require a mutability flag on PendingIntent, so FLAG_IMMUTABLE is
        // used there and no flags below S.
        final PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE) :
                PendingIntent.getActivity(this, 0, intent, 0);

        // The channel id must match the channel created below for the notification to show on Oreo
        // and later.
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "channel_id")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setFullScreenIntent(pendingIntent, true)
                .setPriority(NotificationCompat.PRIORITY_MAX);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            String CHANNEL_ID = "channel_id";
            CharSequence name = "Channel human readable title";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            notificationManager.createNotificationChannel(mChannel);
            notificationBuilder.setChannelId(CHANNEL_ID);
            notificationBuilder.setAutoCancel(true);
        }

        // Each field is read by key from the data payload, so a missing key gives null in
        // NotificationData.
        NotificationCenter.getInstance().postNotification(new NotificationData(
                remoteMessage.getData().get("notificationId"),
                remoteMessage.getData().get("clientId"),
                remoteMessage.getData().get("navigationType"),
                remoteMessage.getData().get("navigationValue"),
                remoteMessage.getData().get("url")
        ));

        // A fixed id means each new notification replaces any earlier one still shown.
        notificationManager.notify(123, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        LogStubs.logError("From: " + remoteMessage.getFrom());
        LogStubs.logError("Message data payload: " + remoteMessage.getData());

        // The notification is built before the body is logged, so logging never delays it.
        showNotification(remoteMessage);

        if (remoteMessage.getNotification() != null) {
            LogStubs.logError("Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        // The token is neither stored nor sent anywhere, only logged.
        LogStubs.logError("Refreshed token received");
    }

}
