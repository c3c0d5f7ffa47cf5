/*
 * Foreground service that, on the DOWNLOAD action, runs a WordDbPreloadTask with itself as
 * listener. When the task reports a file, it checks whether common.zip has been unpacked under the
 * word lock path; if not, it starts a WordListExtractTask whose listener finishes the work
 * instead. Either path starts LockScreenService when the wordLockScreen preference is on. Both
 * paths end in stopDownloadService, which clears the downloading flag and drops the foreground
 * notification.
 */
package com.cylerix.translate.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import app.util.TranslateUtils;
import app.data.loader.WordDbPreloadTask;
import app.data.loader.WordListExtractTask;

import androidx.core.app.NotificationCompat;

import com.cylerix.translate.R;

import java.io.File;

public class DownloadService extends Service implements WordDbPreloadTask.WordDbListener {
  public NotificationManager notificationManager = null;
  public NotificationCompat.Builder notificationBuilder = null;
  /**
   * Keeps repeated DOWNLOAD intents from starting a second preload while one runs; only
   * stopDownloadService resets it.
   */
  public boolean downloading = false;
  public SharedPreferences preferences = null;

  // Called once the default word list has been extracted.
  public final WordDbPreloadTask.WordDbListener downloadListener = new WordDbPreloadTask.WordDbListener() {
    @Override
    public void onStarted() {
    }

    @Override
    public void onFinished(String file) {
      // Whatever file is reported, the lock screen service starts when the setting is on, and this
      // service then stops.
      boolean enableLockScreen = preferences.getBoolean("wordLockScreen", false);
      if (enableLockScreen) {
        Intent lockScreenService = new Intent(DownloadService.this, LockScreenService.class);
        DownloadService.this.startService(lockScreenService);
      }

      stopDownloadService();
    }

    @Override
    public void onProgress() {
    }
  };

  @Override
  public void onStarted() {
  }

  @Override
  public void onFinished(String file) {
    // A null or empty file name skips the lock screen and stops the service at once.
    if (!TextUtils.isEmpty(file)) {
      boolean enableLockScreen = preferences.getBoolean("wordLockScreen", false);
      File wordsPath = new File(TranslateUtils.getWordLockPath("common.zip"));
      File[] files = wordsPath.listFiles();
      // An absent or empty directory counts as not yet extracted; the early return skips
      // stopDownloadService, so the foreground notification stays up during extraction.
      if (null == files || files.length < 1) {
        // The extract listener stops the service when extraction is done.
        WordListExtractTask extractTask = new WordListExtractTask(
            "common.zip", downloadListener);
        extractTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return;
      } else {
        if (enableLockScreen) {
          Intent lockScreenService = new Intent(this, LockScreenService.class);
          startService(lockScreenService);
        }
      }
    }

    stopDownloadService();
  }

  @Override
  public void onProgress() {
  }

  /**
   * Id 999 matches the one given to startForeground in onCreate, so cancel removes that same
   * notification.
   */
  public final void stopDownloadService() {
    downloading = false;
    notificationManager.cancel(999);
    stopForeground(true);
    this.stopSelf();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    preferences = getSharedPreferences("settingsPref",Context.MODE_PRIVATE);
    notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    // This channel id must match the channel created below for Android 8 and later.
    notificationBuilder = new NotificationCompat.Builder(this, "download_service");
    notificationBuilder.setContentTitle(getString(R.string.app_name));
    notificationBuilder.setContentText(getString(R.string.download_default_data_msg));
    notificationBuilder.setProgress(0, 0, true);
    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
    notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel("download_service",
          "Download Video",
          NotificationManager.IMPORTANCE_LOW);
      notificationBuilder.setChannelId("download_service");
      notificationManager.createNotificationChannel(channel);
    }
    // Puts the service in the foreground as soon as it is created, before any intent is handled.
    this.startForeground(999, notificationBuilder.build());
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Only the DOWNLOAD action starts work; null or other intents fall through to the default
    // return value.
    if (null != intent && "com.cylerix.translate.action.DOWNLOAD".equals(intent.getAction())) {
      if (!downloading) {
        downloading = true;
        WordDbPreloadTask preloadTask = new WordDbPreloadTask(this);
        preloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }
    }

    return super.onStartCommand(intent, flags, startId);
  }
}
