/*
 * Saves one RecentWord through the RecentWordDao of the shared RFPhraseDatabase, keyed by its
 * text. It inserts when no row with that text is found and updates otherwise.
 */
package app.ui.handlers;

import app.db.dao.RecentWordDao;

import com.cylerix.translate.database.RFPhraseDatabase;
import com.cylerix.translate.database.model.RecentWord;
import com.cylerix.translate.ui.TranslateActivity;

public final class SaveRecentWordTask implements Runnable {
    public final RecentWord word;
    public SaveRecentWordTask(RecentWord recentWord) { this.word = recentWord; }

    @Override
    public final void run() {
        RecentWord word = this.word;
        int i = TranslateActivity.MODE_DEFAULT;
        RecentWordDao recentWordDao = RFPhraseDatabase.instance.getRecentWordDao();
        // The lookup is by text, so a word entered again takes the update branch instead of adding
        // a second row.
        if (recentWordDao.findByText(word.getText()) == null) {
            recentWordDao.insert(word);
        } else {
            recentWordDao.update(word);
        }
    }
}
