package app.ui.handlers;

import app.download.ConfirmDeleteListener;

import com.cylerix.translate.ui.MainActivity;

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
        a.f.b.c.l.j<Void> task = a.f.b.c.e.e_2.e.e(activity);
        a.f.b.c.l.f_2 failureListener = Throwable::printStackTrace;
        a.f.b.c.l.j0 taskImpl = (a.f.b.c.l.j0) task;
        // Both listeners run on this one executor; the cast above throws ClassCastException for
        // any other task type.
        Executor executor = a.f.b.c.l.l.a;
        taskImpl.e(executor, failureListener);
        taskImpl.g(executor, EmptyVoidListener.instance);
    }
}
