package app.exam.adapter;

import a.f.b.c.h.h.t3;
import a.f.b.c.l.j;
import a.f.f.a.d.o.i_2;

import android.widget.Toast;

import com.cylerix.translate.R;
import com.cylerix.translate.model.Language;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

/**
 * Marks the language as downloading when the set already has a model with its mapped code.
 * Otherwise it requests a download. A null mapped code does nothing.
 */
public final class ModelDownloadSuccessListener implements a.f.b.c.l.g_2 {
    public ModelDownloadSuccessListener(LanguageAdapter languageAdapter, Language language, a.f.f.a.c.d_2 modelManager) {
        this.owner = languageAdapter;
        this.language = language;
        this.modelManager = modelManager;
    }

    @Override
    public final void b(Object obj) {
        LanguageAdapter languageAdapter = this.owner;
        Language language = this.language;
        a.f.f.a.c.d_2 manager = this.modelManager;
        Set set = (Set) obj;
        Objects.requireNonNull(languageAdapter);
        String iso2 = a.f.f.b.b.a_2.a(language.getIso2());
        boolean found = false;
        if (iso2 != null) {
            Iterator it = set.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                a.f.f.b.b.b_2 model = (a.f.f.b.b.b_2) it.next();
                String str = model.e;
                // Codes are compared ignoring case. A match only sets the flag and shows no toast
                // and no refresh.
                if (str != null && str.equalsIgnoreCase(iso2)) {
                    language.downloading = true;
                    found = true;
                    break;
                }
            }
        }
        if (iso2 != null && !found) {
            Toast.makeText(languageAdapter.context, R.string.downloading, 0).show();
            language.downloading = true;
            a.f.f.b.b.b_2 remoteModel = new a.f.f.b.b.b_2(iso2);
            a.f.f.a.c.b_2 conditions = new a.f.f.a.c.b_2(false, false);
            Objects.requireNonNull(manager);
            a.f.b.c.c.a_2.i(remoteModel, "RemoteModel cannot be null");
            a.f.b.c.c.a_2.i(conditions, "DownloadConditions cannot be null");
            j task;
            // Without a provider registered for the model class, the task fails with this message,
            // and the failure is only logged.
            if (manager.a_5.containsKey(a.f.f.b.b.b_2.class)) {
                a.f.d.s.b_2 provider = manager.a_5.get(a.f.f.b.b.b_2.class);
                Objects.requireNonNull(provider, "null reference");
                task = ((i_2) provider.get()).a(remoteModel, conditions);
            } else {
                task = t3.d(new a.f.f.a.a_2(String.format("Feature model '%s' doesn't have a corresponding modelmanager registered.", new Object[]{a.f.f.b.b.b_2.class.getSimpleName()}), 13));
            }
            task.f(NoOpResultListener.INSTANCE).d(Throwable::printStackTrace);
            // The refresh runs right after the request, so the list shows the downloading state
            // before the download finishes.
            languageAdapter.notifyDataSetChanged();
        }
    }


    public final LanguageAdapter owner;
    public final Language language;
    public final a.f.f.a.c.d_2 modelManager;
}
