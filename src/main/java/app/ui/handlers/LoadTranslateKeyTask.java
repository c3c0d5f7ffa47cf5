/*
 * A single shared Runnable fetches translation keys through ContentDownloader and stores them on
 * App.instance.translateKey. Any exception is printed and swallowed.
 */
package app.ui.handlers;

import app.download.ContentDownloader;

import com.cylerix.translate.App;
import com.cylerix.translate.model.TranslateKey;
import com.cylerix.translate.ui.MainActivity;

/** Fetches the translation keys and stores them in App. */
public final class LoadTranslateKeyTask implements Runnable {
    public static final LoadTranslateKeyTask INSTANCE = new LoadTranslateKeyTask();

    @Override
    public final void run() {
        String tag = MainActivity.TAG;
        try {
            TranslateKey keys = ContentDownloader.fetchTranslateKeys();
            // A thrown failure skips this assignment, so the keys stored before are kept.
            App.instance.translateKey = keys;
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
