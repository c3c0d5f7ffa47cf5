/*
 * Runnable wrapper that calls the observer service's showProgress when run, so the call can be
 * posted or scheduled.
 */
package app.translate.service;

import com.cylerix.translate.service.ObserverService;

public final class ObserverResetTask implements Runnable {
    public final ObserverService service;

    public ObserverResetTask(ObserverService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.showProgress();
    }
}
