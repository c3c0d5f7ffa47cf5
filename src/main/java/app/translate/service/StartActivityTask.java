/*
 * Starts a prepared intent from the lock screen service's application context.
 * LockScreenLaunchTask posts it to the service's mainHandler, and a failed launch is only logged.
 */
package app.translate.service;

import android.app.Service;
import android.content.Intent;

import com.cylerix.translate.service.LockScreenService;

/**
 * Starts the given activity.
 */
public final class StartActivityTask implements Runnable {
    public final LockScreenService service;
    public final Intent intent;

    public StartActivityTask(LockScreenService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public final void run() {
        Service service = this.service;
        Intent intent = this.intent;
        try {
            service.getApplicationContext().startActivity(intent);
        } catch (Throwable th){
            th.printStackTrace();
        }
    }
}
