/*
 * Dialog listener whose cancel branch does nothing. Confirming asks Google Play services to make
 * itself available for MainActivity and attaches listeners to the resulting Task.
 */
package app.ui.handlers;

import app.download.ConfirmDeleteListener;

import com.cylerix.translate.ui.MainActivity;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

/**
 * Runs the availability task on confirm; failures are printed,
 * success is ignored.
 */
public class ConsentRequester implements ConfirmDeleteListener {
    public final MainActivity activity;

    public ConsentRequester(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // makeGooglePlayServicesAvailable may show system UI to install, enable or update Play
        // services. The Task completes once that attempt ends.
        Task<Void> task = GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(activity);
        OnFailureListener failureListener = Throwable::printStackTrace;
        // Both listeners run on this one executor.
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnFailureListener(executor, failureListener);
        // A shared no-op listener is attached on success, so only failures leave a trace.
        task.addOnSuccessListener(executor, EmptyVoidListener.instance);
    }
}
