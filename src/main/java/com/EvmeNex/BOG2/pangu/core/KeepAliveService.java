/*
 * Started service that puts the app in the foreground with a permanent "game running"
 * notification, so the process is less likely to be stopped while the game runs. It creates the
 * notification channel on Android 8 and later, posts the notification from onCreate, removes it in
 * onDestroy, and refuses binding.
 */
package com.EvmeNex.BOG2.pangu.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.EvmeNex.BOG2.pangu.R;
import com.evvavik.util.PGLog;

public class KeepAliveService extends Service {

    @Override
    public void onCreate(){
        super.onCreate();
        PGLog.e(">>>>create KeepAliveService");
        // startForeground rejects a notification id of 0, so 1 is used.
        startForeground(1,createForegroundNotification());
    }

    @Override
    public void onDestroy() {
        stopForeground(true);//移除服务的前台进程，会将 Notification 移除。
        super.onDestroy();
    }


    private Notification createForegroundNotification() {
        // 创建一个持久通知，告诉用户服务正在运行。需要 Android 8.0 或更高版本创建 NotificationChannel
        // 如果在较低版本上构建应用，仍需要提供 Notification
        final String CHANNEL_ID = "ForegroundService";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel
                    channel = new NotificationChannel(CHANNEL_ID, "Service",
                    NotificationManager.IMPORTANCE_HIGH );
            ((NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }

        // startForeground rejects a notification without a small icon. The ongoing flag stops the
        // user from swiping the notification away while the service runs.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle( getString(R.string.game_running) )
                .setContentText( getString(R.string.game_running) )
                .setTicker( getString(R.string.game_running) )
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        return builder.build();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
