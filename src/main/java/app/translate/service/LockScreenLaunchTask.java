/*
 * Chooses what the lock screen service opens: the plain lock-screen activity, or a word game fed
 * up to five words from a randomly chosen saved category. The intent is built here and handed to
 * the service's mainHandler through StartActivityTask, which starts it. Any exception is caught
 * and logged, so a database failure drops only this launch.
 */
package app.translate.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cylerix.translate.App;
import com.cylerix.translate.database.AppDatabase;
import com.cylerix.translate.database.CategoryWordDatabase;
import com.cylerix.translate.database.model.CategoryWord;
import com.cylerix.translate.service.LockScreenService;
import com.cylerix.translate.ui.GameActivity;
import com.cylerix.translate.ui.LockScreenActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Launch the lock screen activity or the game activity. If there is no data in the local database
 * or some errors happened, do nothing.
 */
public final class LockScreenLaunchTask implements Runnable {
    public final LockScreenService service;

    public LockScreenLaunchTask(LockScreenService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        LockScreenService service = this.service;
        try {
            // A null random word means the word table is empty, so nothing is launched.
            if (AppDatabase.getInstance().getWordDao().getRandom() == null)
                return;
            Intent intent = new Intent();
            // NEW_TASK is required because the activity is started from a service context rather
            // than an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName componentName = null;
            SharedPreferences prefs = service.getSharedPreferences("settingsPref", Context.MODE_PRIVATE);
            // Holds category ids separated by semicolons. A missing or empty value means the plain
            // lock-screen activity is used.
            String lockIds = prefs.getString("categoryWordLockIds", null);
            if (TextUtils.isEmpty(lockIds)) {
                componentName = new ComponentName(service.getApplicationContext().getPackageName(),
                        LockScreenActivity.class.getName());
                intent.setComponent(componentName);
            } else {
                String[] idArray = lockIds.split(";");
                Random random = new Random();
                // One id is picked uniformly at random from the split list.
                String selectedId = idArray[random.nextInt(idArray.length)];
                int gameType = 0;
                List<CategoryWord> words = new ArrayList<>();
                File databaseFile = App.instance.getDatabasePath("category_word.db");

                // The category database is read only when its file exists and has content.
                // Otherwise words stays empty and the plain activity is chosen below.
                if (databaseFile != null && databaseFile.length() > 0) {
                    // Built lazily on first use and kept in the shared static instance.
                    if (CategoryWordDatabase.instance == null)
                        CategoryWordDatabase.instance = (CategoryWordDatabase) androidx.room.Room.databaseBuilder(App.instance, CategoryWordDatabase.class, "category_word.db").build();
                    List<CategoryWord> allWords = CategoryWordDatabase.instance.getCategoryWordDao().getWordsByCategory(selectedId);

                    // Fewer than six words are used as they are. From six words up, a run of five
                    // consecutive words is taken. For example, with 8 words nextInt(4) gives a
                    // start of 0 to 3, so the last index used is at most 7.
                    if (allWords.size() < 6)
                        words.addAll(allWords);
                    else {
                        int start = random.nextInt(allWords.size() - 4);
                        int end = start + 5;

                        for (int i = start; i < end; i++)
                            words.add(allWords.get(i));
                    }
                }

                // A roll of 0 (one chance in four) or an empty word list opens the plain activity.
                // Rolls 1, 2 and 3 map to game types 2, 3 and 4.
                int rand = random.nextInt(4);
                if (rand == 0 || words.size() <= 0) {
                    componentName = new ComponentName(service.getApplicationContext().getPackageName(),
                            LockScreenActivity.class.getName());
                    intent.setComponent(componentName);
                } else {
                    if (rand != 2)
                        gameType = rand == 3 ? 4 : 2;
                    else
                        gameType = 3;

                    componentName = new ComponentName(service.getApplicationContext().getPackageName(),
                            GameActivity.class.getName());
                    intent.setComponent(componentName);
                    // The cast holds because words is always created as an ArrayList.
                    intent.putParcelableArrayListExtra("categoryWords", (ArrayList<CategoryWord>) words);
                    intent.putExtra("learnLockScreen", true);
                    intent.putExtra("gameType", gameType);
                }
            }
            service.mainHandler.post(new StartActivityTask(service, intent));
        } catch (Throwable th){
            th.printStackTrace();
        }
    }
}
