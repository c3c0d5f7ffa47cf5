package com.cylerix.translate.database;

import app.db.dao.LearnWordDao;

import c.i.b.e_2;
import c.t.k;

import com.cylerix.translate.App;

public abstract class LearnWordDatabase extends k {
    public static LearnWordDatabase instance;

    /**
     * Builds learn.db on first call and reuses it afterwards. Unlike AppDatabase, there is no
     * check that a file already exists.
     */
    public static LearnWordDatabase getInstance() {
        if (instance == null) {
            instance = (LearnWordDatabase) e_2.u(App.instance, LearnWordDatabase.class, "learn.db").b();
        }
        return instance;
    }

    public abstract LearnWordDao getLearnWordDao();
}
