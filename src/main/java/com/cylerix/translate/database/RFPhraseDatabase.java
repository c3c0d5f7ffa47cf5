/*
 * Room database in rfphrases.db offering favorite and recent word DAOs; the instance is built
 * eagerly when the class initializes, reading App.instance at that moment, so first use must come
 * after Application.onCreate.
 */
package com.cylerix.translate.database;

import app.db.dao.FavoriteWordDao;
import app.db.dao.RecentWordDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cylerix.translate.App;

public abstract class RFPhraseDatabase extends RoomDatabase {
    public abstract FavoriteWordDao getFavoriteWordDao();

    public abstract RecentWordDao getRecentWordDao();

    /* static object */

    public static final RFPhraseDatabase instance =
            Room.databaseBuilder(App.instance, RFPhraseDatabase.class, "rfphrases.db")
                    .build();
}
