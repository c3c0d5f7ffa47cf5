// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served here): a file
// in the storage bucket. There is no Firebase server here, so a download ends in failure and the
// destination file is left as it was.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;

public final class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(Tasks.forException(
                new IOException("No Firebase Storage server is available to download " + path)));
    }
}
