/*
 * Success listener for tasks whose result is Void; its single shared instance does nothing when
 * the task succeeds.
 */
package app.exam.adapter;

import com.google.android.gms.tasks.OnSuccessListener;

public final class NoOpResultListener implements OnSuccessListener<Void> {

    public static final NoOpResultListener INSTANCE = new NoOpResultListener();

    @Override
    public final void onSuccess(Void result) {
        int defaultValue = LanguageAdapter.DEFAULT_VALUE;
    }
}
