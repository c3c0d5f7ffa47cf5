/*
 * An exam screen. It reads a RemoteFile from the "examMetadata" extra and loads the exam through
 * LoadExamTask. The options menu holds a submit item and up to seven part items, and their
 * visibility follows canSubmit and partsEnabled whether the menu exists before or after those
 * flags change. Picking a part sets currentPart and swaps in a DirectionsFragment. A confirmed
 * submit calls showResult, which ends the timer and shows ToeicExamFragment. A confirmed back
 * press stores the exam as JSON, plus elapsedSeconds, in the "examPref" preferences, or deletes
 * both once the exam is finished.
 */
package com.cylerix.translate.ui;

import app.main.core.binding.ActivityExamBinding;
import app.exam.directions.DirectionsFragment;
import app.exam.directions.ToeicExamFragment;
import app.download.ConfirmDeleteListener;
import app.main.core.handlers.BaseExamActivity;
import app.ui.handlers.LoadExamTask;
import com.google.gson.Gson;
import app.util.TranslateUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cylerix.translate.R;
import com.cylerix.translate.model.Exam;
import com.cylerix.translate.model.RemoteFile;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class ExamActivity extends BaseExamActivity {
	public Exam exam;
	/**
	 * Part number from 1 to 7, changed only by the part menu items.
	 */
	public int currentPart = 1;
	public RemoteFile examFile;
	public ActivityExamBinding binding;
	public MenuItem submitItem;
	/**
	 * Scheduled on timerExecutor outside this class; cancelled with interruption in onDestroy and
	 * showResult.
	 */
	public ScheduledFuture<?> timerFuture;
	public final ArrayList<MenuItem> partItems = new ArrayList<>();
	public boolean canSubmit;
	public boolean partsEnabled;
	public boolean resultVisible;
	public boolean isFinished;
	/**
	 * Starts at -1 and is saved under "time" plus the file key when leaving an unfinished exam.
	 */
	public int elapsedSeconds = -1;
	/**
	 * A single scheduler thread; after shutdown in showResult or onDestroy it rejects new tasks
	 * for the rest of this activity.
	 */
	public ScheduledExecutorService timerExecutor =
			Executors.newScheduledThreadPool(1);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityExamBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		Intent intent = getIntent();
		examFile = intent.getParcelableExtra("examMetadata");
		if (examFile != null) {
			setTitle(examFile.getTitle());
			new LoadExamTask(new WeakReference<>(this)).execute();
		}
		// At this point the menu usually does not exist yet, so these only matter if it was
		// already built; onCreateOptionsMenu applies the same flags later.
		if (submitItem != null) {
			submitItem.setVisible(canSubmit);
		}
		for (MenuItem partItem : partItems) {
			partItem.setVisible(partsEnabled);
		}
	}

	@Override
	public void onDestroy() {
		if (timerFuture != null) {
			timerFuture.cancel(true);
		}
		timerExecutor.shutdown();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.exam, menu);
		submitItem = menu == null ? null : menu.findItem(R.id.action_submit);
		// Only ids actually found in the menu are kept, in order part1 to part7.
		for (int itemId : new Integer[]{R.id.part1, R.id.part2, R.id.part3,
				R.id.part4, R.id.part5, R.id.part6, R.id.part7}) {
			MenuItem item = menu != null ? menu.findItem(itemId) : null;
			if (item != null) {
				partItems.add(item);
			}
		}
		if (submitItem != null) {
			submitItem.setVisible(canSubmit);
		}
		for (MenuItem partItem : partItems) {
			partItem.setVisible(partsEnabled);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The event is consumed right away; showResult runs only if the dialog is confirmed.
		if (id == R.id.action_submit) {
			TranslateUtils.showResourceDialog(this, R.string.app_name,
					R.string.confirm_see_result,
					new ConfirmDeleteListener() {
						@Override
						public void onCancel() {
						}

						@Override
						public void onConfirm() {
							ExamActivity.this.showResult();
						}
					});
			return true;
		}
		// Any other item leaves currentPart unchanged but still falls through to replace the
		// container with a new DirectionsFragment.
		switch (item.getItemId()) {
			case R.id.part1:
				currentPart = 1;
				break;
			case R.id.part2:
				currentPart = 2;
				break;
			case R.id.part3:
				currentPart = 3;
				break;
			case R.id.part4:
				currentPart = 4;
				break;
			case R.id.part5:
				currentPart = 5;
				break;
			case R.id.part6:
				currentPart = 6;
				break;
			case R.id.part7:
				currentPart = 7;
				break;
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction =
				fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.container,
				new DirectionsFragment());
		fragmentTransaction.commit();
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds HH:MM:SS by taking whole hours, then whole minutes from the remainder. For example,
	 * 3725 gives 1 hour, leaving 125, which gives 2 minutes and 5 seconds, so the result is
	 * "01:02:05". Hours above 99 keep all their digits.
	 */
	public final String formatTime(int second) {
		int hours;
		int minutes;
		int seconds;
		int temp = second;
		hours = temp / 3600;
		temp -= hours * 3600;
		minutes = temp / 60;
		temp -= minutes * 60;
		seconds = temp;
		String result = hours < 10 ? "0" + hours : String.valueOf(hours);
		result += (minutes < 10 ? ":0" : ":") + minutes;
		result += (seconds < 10 ? ":0" : ":") + seconds;
		return result;
	}

	@Override
	public void onBackPressed() {
		TranslateUtils.showResourceDialog(this, R.string.app_name,
				R.string.confirm_exit_exam,
				new ConfirmDeleteListener() {
					@Override
					public void onCancel() {
					}

					@Override
					public void onConfirm() {
						// If the exam has not loaded yet, nothing is saved, but the activity still
						// closes.
						if (exam != null) {
							String examDataStr = new Gson().toJson(exam);
							SharedPreferences examPref =
									getSharedPreferences("examPref", Context.MODE_PRIVATE);
							// The remote file name keys the exam JSON, and the same name prefixed
							// with "time" keys the elapsed seconds.
							String key = examFile.getFile();
							if (isFinished) {
								examPref.edit()
										.remove(key)
										.apply();
								examPref.edit()
										.remove("time" + key)
										.apply();
							} else {
								examPref.edit()
										.putString(key, examDataStr)
										.apply();
								examPref.edit()
										.putInt("time" + key,
												elapsedSeconds)
										.apply();
							}
						}
						// Leaving happens only on confirm; cancel keeps the exam open.
						ExamActivity.super.onBackPressed();
					}
				});
	}

	public final void showResult() {
		// Marks the exam finished first, so a later back press deletes the saved progress instead
		// of storing it.
		isFinished = true;
		setPartItemsVisible(false);
		binding.clockView.setVisibility(View.GONE);
		if (timerFuture != null) timerFuture.cancel(true);
		timerExecutor.shutdown();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction =
				fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.container,
				new ToeicExamFragment());
		fragmentTransaction.commit();
	}

	/**
	 * The single argument drives both the submit item and every part item together.
	 */
	public final void setPartItemsVisible(boolean canSubmit) {
		this.canSubmit = canSubmit;
		this.partsEnabled = canSubmit;
		if (submitItem != null) {
			submitItem.setVisible(canSubmit);
		}
		for (MenuItem partItem : partItems) {
			partItem.setVisible(this.partsEnabled);
		}
	}

	public final ActivityExamBinding getBinding() {
		return binding;
	}
}
