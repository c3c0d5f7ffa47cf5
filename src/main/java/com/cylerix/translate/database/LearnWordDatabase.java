/*
 * Room database stored as learn.db, built on the first getInstance call and reused after;
 * getInstance is synchronized so racing first calls build only one, and it needs App.instance
 * already set.
 */
package com.cylerix.translate.database;

import app.db.dao.LearnWordDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cylerix.translate.App;

public abstract class LearnWordDatabase extends RoomDatabase {
    public static LearnWordDatabase instance;

    public static synchronized LearnWordDatabase getInstance() {
        if (instance == null) {
            instance = Room.databaseBuilder(App.instance, LearnWordDatabase.class, "learn.db").build();
        }
        return instance;
    }

    public abstract LearnWordDao getLearnWordDao();
}
