/*
 * Room database backed by the words.sqlite file in the app's database folder, which it opens only
 * if that file already exists with content. getInstance builds one shared instance lazily and
 * throws IOException when the file is missing or empty; closeDatabase closes it and clears the
 * field so the next getInstance opens it afresh.
 */
package com.cylerix.translate.database;

import app.db.dao.WordDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cylerix.translate.App;

import java.io.File;
import java.io.IOException;

public abstract class AppDatabase extends RoomDatabase {
    /* properties */
    public static AppDatabase instance;

    /* static */
    public static boolean isDatabaseExisting() {
        File databaseFile = App.instance.getDatabasePath("words.sqlite");
        // File.length returns 0 for a missing file, so this one check covers both an absent and an
        // empty file.
        return (databaseFile != null && databaseFile.length() > 0);
    }

    public static AppDatabase getInstance() throws IOException {
        if (instance == null) {
            File databaseFile = App.instance.getDatabasePath("words.sqlite");
            if (databaseFile != null && databaseFile.length() > 0) {
                instance = Room.databaseBuilder(App.instance, AppDatabase.class, "words.sqlite").build();
            } else {
                throw new IOException("Database does not exist");
            }
        }
        return instance;
    }

    /* Interfaces */
    public abstract WordDao getWordDao();

    public void closeDatabase() {
        try {
            if (instance != null && instance.isOpen()) {
                // Close the shared instance under its write lock
                instance.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Cleared even if close threw, so the next getInstance always builds a new instance.
        instance = null;
    }
}
