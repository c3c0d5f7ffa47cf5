/*
 * A foreground service that receives text through a start intent and hands it to TranslateTextTask
 * on the shared thread pool. Before that, onCreate builds the window manager, a TranslateOverlay,
 * a registry entry and a detached progress view with wrap-content layout params; onDestroy
 * reverses that setup. When the app may not draw overlays, the service opens MainActivity as a new
 * task instead of starting the task. The service never binds and is not restarted by the system
 * after being killed.
 */
package com.cylerix.translate.service;

import app.ui.binding.ProgressActionBarBinding;
import app.main.core.download.ServiceRegistry;
import app.billing2.TranslateOverlay;
import app.translate.service.TranslateTextTask;
import app.util.TranslateUtils;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.cylerix.translate.App;
import com.cylerix.translate.ui.MainActivity;

import java.lang.ref.WeakReference;

public class ProcessTextService extends Service {

	public static final int IDLE_STATE = 0;

	public WindowManager windowManager;
	public TranslateOverlay overlayController;

	public boolean isForeground = false;

	public View overlayView;
	public WindowManager.LayoutParams layoutParams;

	/**
	 * Detaches the loading view only while it has a parent, so repeated calls or calls before it
	 * was ever added do nothing; any window manager failure is printed and swallowed.
	 */
	public final void removeOverlayView() {
		try {
			if (overlayView != null && overlayView.getParent() != null) {
				windowManager.removeView(overlayView);
			}
		} catch (Throwable ignored) {
			ignored.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			// The flag keeps startForeground to a single call; if it throws, the flag stays false
			// and the rest of setup still runs.
			if (!isForeground) {
				// Create notification to be displayed while the service runs
				startForeground(1223,
						TranslateUtils.createForegroundNotification(this));
				isForeground = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		windowManager = (WindowManager) getSystemService(Service.WINDOW_SERVICE);
		overlayController = new TranslateOverlay(this);
		overlayController.stopServiceOnClose = true;
		App.instance.initialized = true;
		ServiceRegistry.register(this);

		// inflate view now
		overlayView =
				ProgressActionBarBinding.inflate(LayoutInflater.from(this), null, false).root;

		layoutParams = TranslateUtils
				.createLoadingParams(
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onDestroy() {
		isForeground = false;
		App.instance.initialized = false;
		// windowManager is only set in onCreate together with overlayController, so this check
		// also keeps the overlay call from running on a half-created service.
		if (windowManager != null) {
			overlayController.hideOverlay(true);
			removeOverlayView();
		}
		// Empties the whole registry, not just this service's entry.
		ServiceRegistry.services.clear();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String sourceText =
				intent.getStringExtra("sourceText");
		// Missing or empty text does nothing, and the service keeps running.
		if (!TextUtils.isEmpty(sourceText)) {
			if (TranslateUtils.canDrawOverlays(this)) {
				// The weak reference lets the service be destroyed while the task is still
				// running.
				new TranslateTextTask(new WeakReference<>(this), sourceText)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				// Without overlay permission, the text is dropped and the launcher entry of
				// MainActivity is opened with "showAds" set to true.
				Intent home = new Intent();
				home.setAction(Intent.ACTION_MAIN);
				home.addCategory(Intent.CATEGORY_LAUNCHER);
				home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
				home.putExtra("showAds", true);
				ComponentName componentName =
						new ComponentName(
								getApplicationContext().getPackageName(),
								MainActivity.class.getName());
				home.setComponent(componentName);
				getApplicationContext().startActivity(home);
			}
		}
		return START_NOT_STICKY;
	}

}
