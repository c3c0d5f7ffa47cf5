/*
 * Runnable wrapper that makes the observer service show its floating icon view again.
 */
package app.translate.service;

import com.cylerix.translate.service.ObserverService;

public final class ObserverRefreshTask implements Runnable {
    public final ObserverService service;

    public ObserverRefreshTask(ObserverService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.showIconView();
    }
}
