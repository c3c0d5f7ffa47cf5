package app.exam.adapter;

import a.f.b.c.l.g_2;

/**
 * Result callback that ignores whatever result it is given.
 */
public final class NoOpResultListener implements g_2<Void> {

    public static final NoOpResultListener INSTANCE = new NoOpResultListener();

    @Override
    public final void b(Void result) {
        int defaultValue = LanguageAdapter.DEFAULT_VALUE;
    }
}
