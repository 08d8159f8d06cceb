/*
 * Tracks new chat messages and shows them as a single status-bar notification, then rings and
 * vibrates. Each incoming message adds its sender to the sender set and raises the message count.
 * show() then asks the NotifierProvider for the title, subtitle, text, icon and intent, and falls
 * back to app strings where the provider returns null. Every post reuses the same id, so the
 * notification is replaced rather than stacked. reset() clears the counters and removes the
 * notification, so the next message starts the totals again from one.
 */
package com.drasato.llxue.chat.sdk.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.drasato.llxue.R;
import com.drasato.llxue.chat.sdk.model.NotifierProvider;
import com.easemob.chat.EMMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Posts one status-bar notification for new chat messages, with the texts and intent of the
 * NotifierProvider, and plays the alert.
 */
public class MessageNotifier {
    /**
     * One fixed id makes each show() replace the previous notification. It is also the request
     * code of the PendingIntent.
     */
    private static final int NOTIFICATION_ID = 341;
    private static final String CHANNEL_ID = "chat_messages";

    private final Context context;
    private final NotifierProvider provider;
    private final NotificationManager manager;
    /**
     * Distinct sender ids since the last reset. Its size is passed to the provider and to the
     * default subtitle as the sender count.
     */
    private final Set<String> senders = new HashSet<String>();
    /**
     * Counts every message since the last reset, including repeats from the same sender.
     */
    private int messageCount;
    /**
     * Time of the last alert that actually played, in epoch milliseconds. It starts at 0, so the
     * first alert always plays.
     */
    private long lastAlert;

    MessageNotifier(Context context, NotifierProvider provider) {
        this.context = context;
        this.provider = provider;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. On those versions a notification posted to
        // a channel id that was never created is not shown.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.chat_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public synchronized void onNewMessage(EMMessage message) {
        count(message);
        show(message);
        playNotification(message);
    }

    /**
     * A batch is counted in full but shown and rung only once, using its last message. The empty
     * check keeps get(size() - 1) from reading index -1.
     */
    public synchronized void onNewMessages(List<EMMessage> messages) {
        if (messages.isEmpty()) {
            return;
        }
        for (EMMessage message : messages) {
            count(message);
        }
        // For example, messages from A, B, A give messageCount 3 and 2 senders, and the
        // notification shows the third message.
        EMMessage last = messages.get(messages.size() - 1);
        show(last);
        playNotification(last);
    }

    public synchronized void reset() {
        senders.clear();
        messageCount = 0;
        manager.cancel(NOTIFICATION_ID);
    }

    /** Vibrates and rings, at most once a second. */
    public void playNotification(EMMessage message) {
        // The gap is measured from the last alert that played, not from the last call. Calls at 0
        // ms and 600 ms give one alert, and a call at 1200 ms plays again.
        long now = System.currentTimeMillis();
        if (now - lastAlert < 1000) {
            return;
        }
        lastAlert = now;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // The pattern is: start at once, vibrate 180 ms, pause 80 ms, vibrate 120 ms. The -1
            // plays it once without repeating.
            vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
        }
        Ringtone ringtone = RingtoneManager.getRingtone(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    private void count(EMMessage message) {
        senders.add(message.getFrom());
        messageCount++;
    }

    private void show(EMMessage message) {
        String title = provider.getMessageTitle(message);
        if (title == null) {
            title = context.getString(R.string.app_name);
        }
        String subtitle = provider.getMessageSubtitle(message, messageCount, senders.size());
        if (subtitle == null) {
            // The fallback subtitle fills the resource's format arguments with the sender count
            // first and the message count second.
            subtitle = context.getString(R.string.chat_notification_summary, senders.size(), messageCount);
        }
        String text = provider.getNotificationText(message);
        // Because the request code is fixed, FLAG_UPDATE_CURRENT puts the newest message's intent
        // extras into the existing PendingIntent instead of keeping the first one.
        PendingIntent intent = PendingIntent.getActivity(context, NOTIFICATION_ID,
                provider.createNotificationIntent(message),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(provider.getNotificationIcon(message))
                .setContentTitle(title)
                .setContentText(text)
                .setSubText(subtitle)
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(intent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
