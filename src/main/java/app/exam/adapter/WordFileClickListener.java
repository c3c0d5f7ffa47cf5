/*
 * Handles a tap on a word-file row through the adapter's listener, which is cast to
 * WordFileActivity. A downloaded file that is not downloading gets a delete confirmation. A file
 * that is not downloaded and not downloading is marked as downloading, added to the activity's
 * downloadingFiles, redrawn, and fetched with a DownloadTask.
 */
package app.exam.adapter;

import app.download.ContentDownloader;
import app.download.DownloadTask;
import app.ui.handlers.WordFileDeleteAction;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.translate.R;
import com.cylerix.translate.parcelable.WordFile;
import com.cylerix.translate.ui.WordFileActivity;

public final class WordFileClickListener implements View.OnClickListener {

    public final WordFileAdapter adapter;

    public final WordFile wordFile;

    public WordFileClickListener(WordFileAdapter adapter, WordFile wordFile) {
        this.adapter = adapter;
        this.wordFile = wordFile;
    }

    @Override
    public final void onClick(View view) {
        WordFileAdapter adapter = this.adapter;
        WordFile wordFile = this.wordFile;
        // With no listener set the tap is ignored; any listener that is not a WordFileActivity
        // fails the cast.
        WordFileAdapter.WordFileClickListener wordFileListener = adapter.listener;
        if (wordFileListener != null) {
            WordFileActivity wordFileActivity = (WordFileActivity) wordFileListener;
            try {
                // A downloaded file that is not marked downloading asks for delete confirmation.
                // A file already downloading is left to its download; any other starts one.
                if (wordFile.isDownloaded() && !wordFile.downloading) {
                    if (wordFile.isDownloaded()) {
                        app.util.TranslateUtils.showConfirmDialog(wordFileActivity, wordFileActivity.getString(R.string.app_name), wordFileActivity.getString(R.string.delete_word_msg), new WordFileDeleteAction(wordFileActivity, wordFile));
                        return;
                    }
                    return;
                }
                if (wordFile.downloading) {
                    return;
                }
                // Setting the flag first makes later taps return at the downloading check until
                // the download task resets it.
                wordFile.downloading = true;
                // Removing before adding stops the same file from being listed twice in
                // downloadingFiles.
                wordFileActivity.downloadingFiles.remove(wordFile);
                wordFileActivity.downloadingFiles.add(wordFile);
                // The redraw lets the row show its downloading state at once.
                RecyclerView.Adapter listAdapter = wordFileActivity.adapter;
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                // The download URL is built from the file name, and the same name is handed to the
                // task as the file to fetch.
                String wordLockUrl = ContentDownloader.getWordLockUrl(wordFile.file);
                new DownloadTask(wordFileActivity, wordLockUrl, wordFile.title, wordFileActivity.getString(R.string.downloading), wordFile.file, wordFileActivity).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
