/*
 * Two-way answer callback: onConfirm for OK, onCancel for Cancel.
 */
package app.download;

/**
 * Answer of an OK/Cancel dialog (TranslateUtils.showResourceDialog / showConfirmDialog).
 */
public interface ConfirmDeleteListener {
    void onConfirm();

    void onCancel();
}
