/*
 * Loads the exam described by the activity's examFile on a background thread and hands it to
 * ExamActivity. onPreExecute captures examFile and shows the progress bar. doInBackground prefers
 * cached JSON in the "examPref" preferences, then a local file, and downloads a newer copy when
 * the remote version is higher. onPostExecute stores the result and any saved remaining time on
 * the activity, hides the progress bar, and then either opens StartExamFragment or shows an error
 * dialog that closes the activity. The activity is reached only through a weak reference, and each
 * callback checks that it is still alive and not finishing.
 */
package app.ui.handlers;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import app.download.ContentDownloader;
import app.download.SecurityUtils;
import app.exam.directions.StartExamFragment;
import app.util.TranslateUtils;

import com.cylerix.translate.App;
import com.cylerix.translate.R;
import com.cylerix.translate.model.Exam;
import com.cylerix.translate.model.RemoteFile;
import com.cylerix.translate.ui.ExamActivity;

import java.lang.ref.WeakReference;
import java.net.URL;

public final class LoadExamTask extends AsyncTask<Void, Exam, Exam> {
    /**
     * Held weakly so the task does not keep a closed activity alive; get() may return null by the
     * time a callback runs.
     */
    public final WeakReference activityRef;
    /**
     * Remaining time stored in "examPref"; -1 means none was stored, and onPostExecute then leaves
     * elapsedSeconds unchanged.
     */
    public int savedTime = -1;
    /**
     * Set in onPreExecute; it stays null if the activity was already gone, and doInBackground then
     * returns null.
     */
    public RemoteFile remoteFile;

    public LoadExamTask(WeakReference weakReference) {
        this.activityRef = weakReference;
    }

    @Override
    public final Exam doInBackground(Void[] voidArr) {
        RemoteFile remoteFile2 = this.remoteFile;
        String extractedPath = null;
        if (remoteFile2 != null) {
            Application app = App.instance;
            SharedPreferences examPrefs = app.getSharedPreferences("examPref", 0);

            String remoteFilePath = this.remoteFile.getFile();
            // A non-empty JSON string stored under the exam's file path wins over both the local
            // file and any download; an empty or missing entry falls through.
            String cachedExamJson = examPrefs.getString(remoteFilePath, null);
            // Read before the cache check, so a stored time is restored even when the exam comes
            // from a file or a download.
            this.savedTime = examPrefs.getInt("time" + remoteFilePath, -1);

            if (cachedExamJson != null && (cachedExamJson.length() > 0)) {
                return (Exam) new com.google.gson.Gson().fromJson(cachedExamJson, Exam.class);
            }

            RemoteFile examRef = this.remoteFile;
            Exam localExam = TranslateUtils.loadExam(examRef.getFile());

            if (localExam != null) {
                publishProgress(localExam);
            }

            // Example: remote version 3 against local version 2 triggers a download; equal
            // versions, or a local copy newer than the remote one, return the local exam.
            boolean needsDownload =
                    localExam == null || this.remoteFile.getVersion() > localExam.getVersion();
            if (!needsDownload) {
                return localExam;
            }

            RemoteFile info3 = this.remoteFile;
            String examFileName = info3.getFile();

            // Download the newer exam file
            String target = ContentDownloader.EXAM_MEDIA_DIR;

            try {
                URL examURL = new URL(SecurityUtils.decrypt("mygs8ymQyWBvpD0oZy2aRQ==;y7bqa0682f0hEw1j7EQ6y1FRnvSMGhxEvCuodjlGNeGmm60sQV7DUoRiElOT66sz"));
                // Only the protocol and authority of the decoded address are kept; the path is
                // replaced by the fixed exam folder plus the file name.
                String downloadUrl = examURL.getProtocol() + "://" + examURL.getAuthority() + "/translate/toeic/" + examFileName;
                // The destination is in an exam folder under the app-specific external files
                // directory, named after the remote file.
                String localDest = App.instance.getExternalFilesDir(null).getAbsolutePath()
                        + "/exam/" + examFileName;
                ContentDownloader.downloadFile(downloadUrl, localDest);
                // Reached only when downloadFile returns without throwing, so a non-empty path
                // marks a successful download.
                extractedPath = localDest;
            } catch (Throwable th) {
                th.printStackTrace();
            }

            if (extractedPath != null && (extractedPath.length() > 0)) {
                RemoteFile info4 = this.remoteFile;
                return TranslateUtils.loadExam(info4.getFile());
            }
            // A failed download falls back to the older local copy, which is null when none
            // existed.
            return localExam;
        }
        return null;
    }

    @Override
    public final void onPostExecute(Exam exam) {
        super.onPostExecute(exam);
        ExamActivity activity = (ExamActivity) this.activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.exam = exam;
            int i = this.savedTime;
            // Overwrites the activity's timer only when a saved value exists.
            if (i != -1) {
                activity.elapsedSeconds = i;
            }

            LinearLayout linearLayout = activity.getBinding().progressBar;
            linearLayout.setVisibility(View.GONE);
            // Null covers a missing examFile as well as no cached, local or downloaded exam; the
            // only way out is closing the activity through ExamExitCallback.
            if (exam == null) {
                TranslateUtils.showMessageDialog(activity, R.string.app_name, R.string.download_exam_error, new ExamExitCallback(activity));
                return;
            }

            androidx.fragment.app.FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // The exam is assigned to the activity above before this fragment replaces the
            // container.
            transaction.replace(R.id.container, new StartExamFragment());
            transaction.commit();
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        ExamActivity activity = (ExamActivity) this.activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            // Runs on the UI thread before doInBackground, so examFile is read here rather than
            // from the worker thread.
            this.remoteFile = activity.examFile;

            LinearLayout linearLayout = activity.getBinding().progressBar;
            linearLayout.setVisibility(View.VISIBLE);
        }
    }
}
