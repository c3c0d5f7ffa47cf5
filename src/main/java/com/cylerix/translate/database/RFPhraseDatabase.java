package com.cylerix.translate.database;

import app.db.dao.FavoriteWordDao;
import app.db.dao.RecentWordDao;

import c.i.b.e_2;
import c.t.k;

import com.cylerix.translate.App;

/**
 * The instance field is built when this class first loads and reads App.instance then, so load it
 * only after App.onCreate has run.
 */
public abstract class RFPhraseDatabase extends k {
    public abstract FavoriteWordDao getPhraseDao();

    public abstract RecentWordDao getDefinitionDao();

    /* static object */

    public static final RFPhraseDatabase instance =
            (RFPhraseDatabase) e_2.u(App.instance, RFPhraseDatabase.class, "rfphrases.db")
                    .b();
}
