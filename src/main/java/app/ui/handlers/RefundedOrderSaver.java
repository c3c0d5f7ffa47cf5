/*
 * Decrypts a fixed value, fetches text with it through ContentDownloader, and stores the reply
 * under refundedOrder in dataPref. A shared singleton instance is exposed.
 */
package app.ui.handlers;

import android.content.SharedPreferences;

import com.cylerix.translate.App;

import app.download.ContentDownloader;
import app.download.SecurityUtils;

/** Stores the refunded-order value in the data preferences. */
public final class RefundedOrderSaver implements Runnable {
    public static final RefundedOrderSaver instance = new RefundedOrderSaver();

    @Override
    public final void run() {
        // Any Throwable from decryption, fetching or preferences is caught and logged, so run
        // never throws. The fetch runs on whichever thread calls run.
        try {
            SharedPreferences sharedPreferences = App.instance.getSharedPreferences("dataPref", 0);
            String decoded = SecurityUtils
                    .decrypt("SFyXXWgIrtkG13xZ24N6Qw==;OxtVSde74rQp3Sc46k/uBV9Dp2+01rPvHaWu0YYo98HCiPg9v1LqwgXXCr7ixWQY");
            String result = ContentDownloader.fetchText(decoded);
            // A null or empty reply writes nothing, so any value stored earlier is kept.
            if (result != null && result.length() > 0) {
                sharedPreferences
                        .edit()
                        .putString("refundedOrder", result)
                        .apply();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
