package com.cylerix.translate.database;

import app.db.dao.WordDao;

import c.i.b.e_2;
import c.t.i_2;
import c.t.k;

import com.cylerix.translate.App;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.locks.Lock;

/**
 * Shared handle to the words.sqlite file. It never opens when that file is missing or empty.
 */
public abstract class AppDatabase extends k {
    /* properties */
    public static AppDatabase instance;

    /* static */
    public static boolean isDatabaseExisting() {
        // A zero-length file counts as missing, the same test getInstance applies.
        File databaseFile = App.instance.getDatabasePath("words.sqlite");
        return (databaseFile != null && databaseFile.length() > 0);
    }

    /**
     * Throws IOException while the file is absent or empty. The instance is cached only after it
     * opens.
     */
    public static AppDatabase getInstance() throws IOException {
        if (instance == null) {
            File databaseFile = App.instance.getDatabasePath("words.sqlite");
            if (databaseFile != null && databaseFile.length() > 0) {
                instance = (AppDatabase) e_2.u(App.instance, AppDatabase.class, "words.sqlite").b();
            } else {
                throw new IOException("Database does not exist");
            }
        }
        return instance;
    }

    /* Interfaces */
    public abstract WordDao getWordDao();

    /**
     * The shared instance is cleared even if closing throws, so the next getInstance opens the
     * file again.
     */
    public void close() {
        try {
            if (instance != null && instance.l()) {
                // Close the shared instance under its write lock
                AppDatabase database = instance;
                if (database.l()) {
                    Lock lock = database.h.writeLock();
                    lock.lock();
                    try {
                        i_2 tracker = database.d;
                        tracker.d();
                        database.c_4.close();
                    } finally {
                        lock.unlock();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        instance = null;
    }
}
