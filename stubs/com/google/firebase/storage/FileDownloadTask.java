// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served here): the task
// of a file download, whose result is a TaskSnapshot. It hands every call on to a play-services
// Task that holds the outcome.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class FileDownloadTask extends Task<FileDownloadTask.TaskSnapshot> {
    private final Task<TaskSnapshot> outcome;

    FileDownloadTask(Task<TaskSnapshot> outcome) {
        this.outcome = outcome;
    }

    @Override
    public Task<TaskSnapshot> addOnFailureListener(OnFailureListener listener) {
        outcome.addOnFailureListener(listener);
        return this;
    }

    @Override
    public Task<TaskSnapshot> addOnFailureListener(Activity activity, OnFailureListener listener) {
        outcome.addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public Task<TaskSnapshot> addOnFailureListener(Executor executor, OnFailureListener listener) {
        outcome.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public Task<TaskSnapshot> addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        outcome.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public Task<TaskSnapshot> addOnSuccessListener(Activity activity, OnSuccessListener<? super TaskSnapshot> listener) {
        outcome.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public Task<TaskSnapshot> addOnSuccessListener(Executor executor, OnSuccessListener<? super TaskSnapshot> listener) {
        outcome.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public Exception getException() {
        return outcome.getException();
    }

    @Override
    public TaskSnapshot getResult() {
        return outcome.getResult();
    }

    @Override
    public <X extends Throwable> TaskSnapshot getResult(Class<X> exceptionType) throws X {
        return outcome.getResult(exceptionType);
    }

    @Override
    public boolean isCanceled() {
        return outcome.isCanceled();
    }

    @Override
    public boolean isComplete() {
        return outcome.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return outcome.isSuccessful();
    }

    /** The state of a finished download; the project reads nothing from it. */
    public final class TaskSnapshot {
        private TaskSnapshot() {
        }
    }
}
