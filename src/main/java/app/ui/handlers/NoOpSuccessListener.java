/*
 * Shared success listener for Play services tasks that yield no value, for callers that must pass
 * a listener but need no follow-up.
 */
package app.ui.handlers;

import com.google.android.gms.tasks.OnSuccessListener;

public final class NoOpSuccessListener implements OnSuccessListener<Void> {

    public static final NoOpSuccessListener INSTANCE = new NoOpSuccessListener();

    @Override
    public final void onSuccess(Void unused) {
    }
}
