/*
 * Failure listener that prints the exception's stack trace when a ListenerMarker was supplied and
 * otherwise ignores the failure. The marker's own methods are never called.
 */
package app.download;

import app.translate.listener.ListenerMarker;

public final class PrintingFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public final ListenerMarker callback;

    public PrintingFailureListener(ListenerMarker callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception exception) {
        if (callback != null) {
            exception.printStackTrace();
        }
    }
}
