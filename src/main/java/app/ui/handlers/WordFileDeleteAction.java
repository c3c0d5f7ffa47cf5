/*
 * Confirmation callback that, on confirm, deletes the word file's lock directory and its direct
 * children, then refreshes WordFileActivity's list adapter; cancel does nothing.
 */
package app.ui.handlers;

import androidx.recyclerview.widget.RecyclerView;

import app.download.ConfirmDeleteListener;
import app.util.TranslateUtils;

import com.cylerix.translate.parcelable.WordFile;
import com.cylerix.translate.ui.WordFileActivity;

import java.io.File;

public class WordFileDeleteAction implements ConfirmDeleteListener {
    public final WordFileActivity activity;
    public final WordFile wordFile;

    public WordFileDeleteAction(WordFileActivity activity, WordFile wordFile) {
        this.activity = activity;
        this.wordFile = wordFile;
    }

    @Override // app.download.ConfirmDeleteListener
    public void onCancel() {
    }

    @Override // app.download.ConfirmDeleteListener
    public void onConfirm() {
        File file = new File(TranslateUtils.getWordLockPath(this.wordFile.file));
        // listFiles returns null when the path is not a directory or cannot be read, and then the
        // loop is skipped.
        File[] fileArr = file.listFiles();
        if (fileArr != null) {
            for (File file2 : fileArr) {
                file2.delete();

            }
        }
        // Deleting a directory succeeds only once it is empty, which is why the children are
        // removed first.
        file.delete();
        RecyclerView.Adapter adapter = this.activity.adapter;
        if (adapter != null) {
            // The adapter may be null; when present, the whole list is redrawn rather than a
            // single row.
            adapter.notifyDataSetChanged();
        }
    }
}
