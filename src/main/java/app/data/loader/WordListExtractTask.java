/*
 * Downloads a named archive, unpacks it into a "wordlock" folder under the app's external files
 * directory, deletes the archive and hands the unpacked file's path to the listener on the main
 * thread. The listener's onProgress serves as the start signal, and onFinished receives the path
 * or null.
 */
package app.data.loader;

import app.download.ContentDownloader;

import android.os.AsyncTask;

import com.cylerix.translate.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class WordListExtractTask
        extends AsyncTask<Void, Void, String>
{
    public WordDbPreloadTask.WordDbListener listener;
    public String fileName;

    public WordListExtractTask(String fileName, WordDbPreloadTask.WordDbListener listener)
    {
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    public String doInBackground(Void... params)
    {
        String filePath = null;
        try {
            String zipPath = ContentDownloader.downloadWordLock(this.fileName);
            String extractPath = App.instance.getExternalFilesDir(null).getAbsolutePath().concat("/").concat("wordlock");
            File output = new File(extractPath);
            if (!output.exists()) {
                output.mkdirs();
            }
            File zipFile = new File(zipPath);
            InputStream inStream = new FileInputStream(zipFile);
            app.util.TranslateUtils.unzip(inStream, output);
            String dbName = fileName;
            // The archive is removed once unpacked. Example: fileName "fr.zip" gives
            // ".../wordlock/fr". Any exception, including a name shorter than four characters,
            // returns null.
            new File(zipPath).delete();
            // The extracted file is named after the archive without its extension
            filePath = output.getAbsolutePath().concat("/").concat(dbName.substring(0, dbName.length() - 4));
        }  catch (Throwable e) {
            e.printStackTrace();
        }
        return filePath;
    }

    @Override
    public void onPostExecute(String result)
    {
        super.onPostExecute(result);
        if (this.listener != null) {
            this.listener.onFinished(result);
        }

    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
        if (this.listener != null) {
            this.listener.onProgress();
        }

    }

}
