package app.main.core.download;

import android.app.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * The running overlay services (ProcessTextService, TranslateService). Each registers itself in
 * onCreate, and onDestroy clears the whole list.
 */
public class DownloadRegistry {
    public static final List<Service> entries = new ArrayList<>();

    public static void register(Service service) {
        entries.add(service);
    }
}
