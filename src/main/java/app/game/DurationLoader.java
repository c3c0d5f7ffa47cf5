/*
 * Finds the total length of an AudioPlayer's audio in the background and shows it in the player's
 * song-time label. onPreExecute copies the URL and shows the spinner on the UI thread.
 * doInBackground downloads the file to its local path if that copy is missing or empty, then reads
 * the duration metadata. onPostExecute hides the spinner and shows the formatted result. The
 * player is held weakly, so both UI callbacks skip one that has been collected.
 */
package app.game;

import app.download.ContentDownloader;
import app.util.TranslateUtils;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylerix.translate.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class DurationLoader extends AsyncTask<Void, Void, Long> {

    public final WeakReference<AudioPlayer> activityRef;
    public String audioUrl = "";

    public DurationLoader(WeakReference<AudioPlayer> activityRef) {
        super();
        this.activityRef = activityRef;
    }

    @Override
    public Long doInBackground(Void... params) {
        try {
            File localFile = TranslateUtils.getLocalFileFromUrl(this.audioUrl);
            // A zero-length file is treated the same as no file and is downloaded again.
            boolean missing = !localFile.exists() || localFile.length() < 1L;
            if (missing) {
                File parentDir = localFile.getParentFile();
                if (parentDir != null) {
                    parentDir.mkdirs();
                }

                ContentDownloader.downloadFile(audioUrl, localFile.getAbsolutePath());
            }

            // Extract duration using MediaMetadataRetriever
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // The downloaded copy is also what AudioPlayer's play tap prefers over streaming.
                if (localFile.exists() && localFile.length() > 0L) {
                    retriever.setDataSource(localFile.getAbsolutePath());
                } else {
                    // When no usable local file exists, the metadata is read straight from the
                    // URL; the empty map adds no request headers.
                    retriever.setDataSource(this.audioUrl, new HashMap());
                }
                String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // A missing duration key yields null, which parseLong rejects. That, and any
                // download or retriever error, reaches the catch and returns 0, which is then
                // shown as a zero duration.
                long dur = Long.parseLong(durationText);
                return dur;
            } finally {
                retriever.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return 0L;
        }
    }

    @Override
    public void onPostExecute(Long result) {
        long duration = result;
        super.onPostExecute(result);
        AudioPlayer ap = (AudioPlayer) this.activityRef.get();
        if (ap != null) {
            View progressView = ap.view.findViewById(R.id.progressBar);
            ProgressBar progressBar = (ProgressBar) progressView;
            View songTimeView = ap.view.findViewById(R.id.txtSongTime);
            TextView totalTimeText = (TextView) songTimeView;
            progressBar.setVisibility(View.GONE);
            totalTimeText.setText(TranslateUtils.formatDuration(duration));
        }

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        AudioPlayer ap = activityRef.get();
        if (ap != null) {
            audioUrl = ap.audioUrl;
            View progressView = ap.view.findViewById(R.id.progressBar);
            ProgressBar progressBar = (ProgressBar) progressView;
            progressBar.setVisibility(View.VISIBLE);
        }

    }
}
