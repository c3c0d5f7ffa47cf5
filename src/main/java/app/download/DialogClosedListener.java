/*
 * A single callback with no arguments, run after the dialog is dismissed.
 */
package app.download;

/**
 * Called once a one-button guide or message dialog has been closed (DismissCallbackListener).
 */
public interface DialogClosedListener {
    void onDismiss();
}
