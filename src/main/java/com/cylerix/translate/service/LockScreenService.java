/*
 * Foreground service that listens for screen on, screen off and user present broadcasts and, on
 * screen on, starts a LockScreenLaunchTask on a new thread. The notification from
 * buildNotification carries an exit button whose pending intent sends LOCK_SCREEN_EXIT back to
 * this service. onStartCommand handles that action by leaving the foreground and stopping. The
 * receiver is registered in onCreate and unregistered in onDestroy. START_STICKY asks the system
 * to restart the service if it is killed.
 */
package com.cylerix.translate.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.RemoteViews;

import app.translate.service.LockScreenLaunchTask;
import app.billing2.DictionaryPopup;

import androidx.core.app.NotificationCompat;

import com.cylerix.translate.App;
import com.cylerix.translate.R;
import com.cylerix.translate.ui.MainActivity;

import java.io.File;

public class LockScreenService extends Service {
  public static final int DEFAULT_CODE = 0;
  public NotificationManager notificationManager;
  public Handler mainHandler;
  /**
   * Set once startForeground succeeds and cleared on the exit action; onCreate checks it before
   * building the notification.
   */
  public boolean foregroundStarted = false;
  public RemoteViews notificationView = null;
  public RemoteViews smallNotificationView = null;
  public KeyguardManager keyguardManager;
  public Notification notification;

  public final Notification buildNotification() {
    notificationView = new RemoteViews(getPackageName(), R.layout.notification_controller);
    smallNotificationView = new RemoteViews(getPackageName(), R.layout.notification_controller_small);
    // This action string must equal the one compared in onStartCommand; setClass makes the intent
    // explicit, so the pending intent reaches this service rather than any receiver of the action.
    Intent actionIntent = new Intent("com.minapp.translate.action.LOCK_SCREEN_EXIT");
    actionIntent.setClass(this, LockScreenService.class);
    PendingIntent stopIntent = PendingIntent.getService(this, 102, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    notificationView.setOnClickPendingIntent(R.id.exitButton, stopIntent);
    smallNotificationView.setOnClickPendingIntent(R.id.exitButton, stopIntent);

    notificationView.setTextViewText(R.id.detailView, getString(R.string.word_lock_screen));
    smallNotificationView.setTextViewText(R.id.appTitleView, getString(R.string.word_lock_screen));

    notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    Intent notificationIntent = new Intent(this, MainActivity.class);
    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    // Reorder-to-front brings an already running MainActivity to the front of its task instead of
    // starting another one when the notification is tapped.
    PendingIntent contentIntent = PendingIntent.getActivity(getBaseContext(), 0, notificationIntent, 0);
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "notification_controller_service");
    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
    notificationBuilder.setAutoCancel(true);
    notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
    // The same two custom views are set here on the builder and again below on the built
    // notification's own view fields.
    notificationBuilder.setCustomBigContentView(notificationView);
    notificationBuilder.setCustomContentView(smallNotificationView);
    notificationBuilder.setContentTitle(getString(R.string.word_lock_screen));
    notificationBuilder.setSilent(true);
    notificationBuilder.setContentIntent(contentIntent);
    // Ongoing keeps the user from swiping the notification away.
    notificationBuilder.setOngoing(true);
    notificationBuilder.setWhen(System.currentTimeMillis());
    notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel("notification_controller_service",
          "NOTIFICATION_CHANNEL_NAME",
          NotificationManager.IMPORTANCE_LOW);
      notificationBuilder.setChannelId("notification_controller_service");
      notificationManager.createNotificationChannel(channel);
    }
    notification = notificationBuilder.build();
    notification.bigContentView = notificationView;
    notification.contentView = smallNotificationView;
    notification.defaults |= 0x20;
    notification.flags |= Notification.FLAG_AUTO_CANCEL;

    return notification;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    mainHandler = new Handler(getMainLooper());
    try {
      // startForeground sits inside the try, so a failure there still lets the receiver be
      // registered below; foregroundStarted then stays false.
      if (!foregroundStarted) {
        notification = buildNotification();
        startForeground(1234, notification);
        foregroundStarted = true;
      }
    } catch(Exception e) {
      e.printStackTrace();
    }

    WindowManager windowManager = (WindowManager)(this.getSystemService(Context.WINDOW_SERVICE));
    keyguardManager = (KeyguardManager)this.getSystemService(Context.KEYGUARD_SERVICE);
    DictionaryPopup dictionaryPopup = new DictionaryPopup(this);

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_SCREEN_ON);
    intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
    intentFilter.addAction(Intent.ACTION_USER_PRESENT);
    intentFilter.setPriority(10000000);
    registerReceiver(screenReceiver, intentFilter);
  }

  @Override
  public void onDestroy() {
    // Matches the registration in onCreate, so the receiver does not outlive the service.
    unregisterReceiver(screenReceiver);
    super.onDestroy();
  }

  public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (TextUtils.isEmpty(action)) {
        return;
      }

      if (Intent.ACTION_SCREEN_ON.equals(action)) {
        // Skips the launch while App reports a positive gameActivityCount or
        // lockScreenActivityCount.
        boolean shouldLaunch = !(App.instance.gameActivityCount > 0)
            && !(App.instance.lockScreenActivityCount > 0);
        if (shouldLaunch) {
          // Only launch when the word database is present.
          File databaseFile = App.instance.getDatabasePath("words.sqlite");
          // Checking the length as well as the existence means a file of zero bytes also blocks
          // the launch.
          if (!(databaseFile.exists() && databaseFile.length() > 0)) {
            return;
          }

          LockScreenLaunchTask launchTask = new LockScreenLaunchTask(LockScreenService.this);
          // The task runs on a plain new thread, keeping its work off the main thread that
          // delivers this broadcast.
          new Thread(launchTask).start();
        }
      } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
      } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
        if (!keyguardManager.isKeyguardSecure()) {
        }
      }
    }
  };

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    super.onStartCommand(intent, flags, startId);
    // A null intent, as delivered on a sticky restart, is ignored and the service keeps running.
    if (null != intent) {
      String action = intent.getAction();
      if ("com.minapp.translate.action.LOCK_SCREEN_EXIT".equals(action)) {
        // Leaving the foreground with true also removes the notification; stopSelf then ends the
        // service, and onDestroy unregisters the receiver.
        stopForeground(true);
        foregroundStarted = false;
        this.stopSelf();
      }
    }

    return Service.START_STICKY;
  }
}
