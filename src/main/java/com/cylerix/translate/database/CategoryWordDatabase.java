/*
 * Room database whose generated subclass supplies the category word DAO; its static instance field
 * starts null.
 */
package com.cylerix.translate.database;

import app.db.dao.CategoryWordDao;

import androidx.room.RoomDatabase;

public abstract class CategoryWordDatabase extends RoomDatabase {
    /* properties */
    public static CategoryWordDatabase instance;

    public abstract CategoryWordDao getCategoryWordDao();
}
