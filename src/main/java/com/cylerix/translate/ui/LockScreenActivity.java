/*
 * An activity meant to appear over the lock screen. It hides the navigation bar in immersive mode,
 * shows itself when locked and turns the screen on, using separate code paths before and from
 * Android 8.1. Its content is the swipe layout of a LockScreenOverlay. The pager adapter is set
 * and the overlay shown only when the app database exists. On each resume it closes the bottom
 * swipe panel and finishes if a phone call is in progress; onDestroy closes the database.
 */
package com.cylerix.translate.ui;

import app.game.LockScreenContext;
import app.game.LockScreenOverlay;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.swipe.SwipeLayout;
import com.cylerix.translate.database.AppDatabase;

import java.io.IOException;

public class LockScreenActivity extends AppCompatActivity {

	public LockScreenOverlay binding;

	/**
	 * Reapplied in onResume and whenever focus returns, because the hidden navigation bar can come
	 * back after user interaction.
	 */
	public final void hideSystemUi() {
		try {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //hide navigation bar
							| View.SYSTEM_UI_FLAG_IMMERSIVE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			);
		} catch (Throwable ignored) {
			ignored.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideSystemUi();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		// From Android 8.1 the activity methods replace the window flags, and the keyguard
		// dismissal is requested with no callback, so its outcome is ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
			setShowWhenLocked(true);
			setTurnScreenOn(true);
			KeyguardManager keyguardManager =
					(KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
			if (keyguardManager != null) {
				keyguardManager.requestDismissKeyguard(this, null);
			}
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
					| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		}
		binding = new LockScreenOverlay(this);
		SwipeLayout root = binding.binding.getRoot();
		setContentView(root);
		// Without the database the swipe layout is still shown, but the pager gets no adapter and
		// show is not called.
		if (AppDatabase.isDatabaseExisting()) {
			LockScreenContext adapter = new LockScreenContext(binding, binding.context);
			binding.adapter = adapter;
			binding.binding.pager.setAdapter(adapter);
			binding.show();
		}
	}

	@Override
	public void onDestroy() {
		try {
			AppDatabase.getInstance().closeDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Closes the bottom panel without animation, so each return starts with it shut.
		binding.binding.swipeBottom.close(false);
		hideSystemUi();
		TelephonyManager telephonyManager =
				(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Both ringing and off-hook count as a call, and either one finishes the activity so it
		// does not cover the call.
		boolean isIncall = telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
		if (isIncall) {
			finish();
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) hideSystemUi();
	}
}
