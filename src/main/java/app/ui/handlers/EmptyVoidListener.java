package app.ui.handlers;

/** No-op success listener for a void task. */
public final class EmptyVoidListener implements com.google.android.gms.tasks.OnSuccessListener<Object> {
    /**
     * Shared instance; it has no state, so one object serves every task.
     */
    public static final EmptyVoidListener instance = new EmptyVoidListener();

    @SuppressWarnings("unused")
    @Override
    public final void onSuccess(Object result) {
        // Intentionally no-op
    }
}
