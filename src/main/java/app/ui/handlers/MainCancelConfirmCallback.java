package app.ui.handlers;

import app.download.ConfirmDeleteListener;

import com.cylerix.translate.ui.MainActivity;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

/**
 * Confirm asks Google Play services to make itself available for this activity; cancel does nothing.
 */
public class MainCancelConfirmCallback implements ConfirmDeleteListener {
    public final MainActivity activity;

    public MainCancelConfirmCallback(MainActivity activity) { this.activity = activity; }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        Task<Void> task = GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(activity);
        OnFailureListener failureListener = Throwable::printStackTrace;
        Executor executor = TaskExecutors.MAIN_THREAD;
        // Failures are only printed, and success goes to NoOpSuccessListener. Both run on
        // the same executor.
        task.addOnFailureListener(executor, failureListener);
        task.addOnSuccessListener(executor, NoOpSuccessListener.INSTANCE);
    }
}
