/*
 * Static, process-wide list of services; register only appends with no duplicate check, so
 * registering one service twice stores it twice.
 */
package app.main.core.download;

import android.app.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * The running overlay services (ProcessTextService, TranslateService). Each registers itself in
 * onCreate, and onDestroy clears the whole list.
 */
public class ServiceRegistry {
    public static final List<Service> services = new ArrayList<>();

    public static void register(Service service) {
        services.add(service);
    }
}
