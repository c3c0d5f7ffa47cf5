package app.ui.handlers;

import app.download.ConfirmDeleteListener;

import com.cylerix.translate.ui.MainActivity;

import java.util.concurrent.Executor;

/**
 * Confirm starts a task from e_2.e for this activity; cancel does nothing.
 */
public class MainCancelConfirmCallback implements ConfirmDeleteListener {
    public final MainActivity activity;

    public MainCancelConfirmCallback(MainActivity activity) { this.activity = activity; }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        int versionCode = a.f.b.c.e.e_2.c_4;
        a.f.b.c.l.j<Void> task = a.f.b.c.e.e_2.e.e(activity);
        a.f.b.c.l.f_2 failureListener = Throwable::printStackTrace;
        a.f.b.c.l.j0 taskImpl = (a.f.b.c.l.j0) task;
        Executor executor = a.f.b.c.l.l.a;
        // Failures are only printed, and success goes to PlayServicesSuccessListener. Both run on
        // the same executor.
        taskImpl.e(executor, failureListener);
        taskImpl.g(executor, PlayServicesSuccessListener.INSTANCE);
    }
}
