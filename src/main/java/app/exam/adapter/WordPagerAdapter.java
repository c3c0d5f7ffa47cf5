/*
 * Builds ten lock-screen word pages for a ViewPager. Each page inflates a word layout, picks a
 * random downloaded word pack, and either binds a LearnWord already in wordCache or starts a
 * WordLoadTask thread to load one. bindWordViews fills the background picture, word, examples,
 * translations and up to two pronunciations, then tells the lock screen that the word is loaded.
 * Tapping a pronunciation plays cached audio through the shared MediaPlayer, or starts a
 * PronunciationLoadTask thread first. The code casts itself to LockScreenContext to reach
 * lockScreen, so every concrete subclass must implement that type.
 */
package app.exam.adapter;

import app.download.ContentDownloader;
import app.game.LockScreenContext;
import app.ui.binding.FragmentWordBinding;
import app.util.TranslateUtils;

import com.cylerix.translate.App;
import com.cylerix.translate.R;
import com.cylerix.translate.database.model.Pronunciation;
import com.cylerix.translate.parcelable.FullDefinition;
import com.cylerix.translate.parcelable.LearnWord;
import com.cylerix.translate.parcelable.WordMeaning;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public abstract class WordPagerAdapter extends PagerAdapter {
    /**
     * Holds at most one player; playFile releases the old one before creating the next.
     */
    public MediaPlayer player;

    public Context context;

    /**
     * Bound to the main looper of the given context, so any work posted to it runs on the UI
     * thread.
     */
    public Handler handler;

    /**
     * Keyed by page position, so a page recreated after destroyItem binds its cached word instead
     * of starting another load.
     */
    public SparseArray<LearnWord> wordCache = new SparseArray<>();

    public WordPagerAdapter(Context context) {
        this.context = context;
        this.handler = new Handler(context.getMainLooper());
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // The page object returned by instantiateItem is its root view, so removing that view is
        // the whole cleanup; the cached word stays.
        viewGroup.removeView((View) obj);
    }

    @Override
    public int getCount() {
        // Fixed page count; positions 0 to 9 are also the wordCache keys.
        return 10;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(final ViewGroup viewGroup, final int i) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.fragment_word, viewGroup, false);
        // Every view of the page layout is required
        FragmentWordBinding meaningCallback = null;
        // missingId always names the view looked up last, so when a lookup fails, the exception
        // below reports exactly that id.
        int missingId = R.id.arrow;
        ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
        if (arrow != null) {
            missingId = R.id.example;
            TextView example = (TextView) view.findViewById(R.id.example);
            if (example != null) {
                missingId = R.id.phonetic1;
                TextView phonetic1 = (TextView) view.findViewById(R.id.phonetic1);
                if (phonetic1 != null) {
                    missingId = R.id.phonetic2;
                    TextView phonetic2 = (TextView) view.findViewById(R.id.phonetic2);
                    if (phonetic2 != null) {
                        missingId = R.id.phonetic_container;
                        FlexboxLayout phoneticContainer = (FlexboxLayout) view.findViewById(R.id.phonetic_container);
                        if (phoneticContainer != null) {
                            missingId = R.id.translation;
                            TextView translation = (TextView) view.findViewById(R.id.translation);
                            if (translation != null) {
                                missingId = R.id.translationLayout;
                                LinearLayout translationLayout = (LinearLayout) view.findViewById(R.id.translationLayout);
                                if (translationLayout != null) {
                                    missingId = R.id.word;
                                    TextView word = (TextView) view.findViewById(R.id.word);
                                    if (word != null) {
                                        missingId = R.id.wordLayout;
                                        LinearLayout wordLayout = (LinearLayout) view.findViewById(R.id.wordLayout);
                                        if (wordLayout != null) {
                                            meaningCallback = new FragmentWordBinding((RelativeLayout) view, arrow, example,
                                                    phonetic1, phonetic2, phoneticContainer, translation,
                                                    translationLayout, word, wordLayout);
                                            viewGroup.addView(meaningCallback.root);
                                            // Tapping the translation area hands this page's
                                            // position to MeaningClickListener.
                                            translationLayout.setOnClickListener(new MeaningClickListener(this, i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (meaningCallback == null) {
            // Reached when a required view is absent; the lookup chain stops at the first missing
            // view, and the message carries its full resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        // The default pack, used when no downloaded pack directory qualifies, including when the
        // wordlock folder does not exist and listFiles returns null.
        String packFile = "common.zip";
        File externalFilesDir=App.instance.getExternalFilesDir(null);
        String wordLockDir = externalFilesDir.getAbsolutePath() + "/" + "wordlock";
        File[] listFiles = new File(wordLockDir).listFiles();
        if (listFiles != null) {
            ArrayList arrayList = new ArrayList();
            for (File file : listFiles) {
                if (file.isDirectory()) {
                    File[] packFiles = file.listFiles();
                    // A pack directory counts only when it holds more than one entry; empty and
                    // single-file folders are passed over.
                    if (packFiles != null && packFiles.length > 1) {
                        arrayList.add(file);
                    }
                }
            }
            if (arrayList.size() > 0) {
                // Picks one qualifying directory uniformly at random and appends ".zip" to its
                // name, so a folder named animals gives "animals.zip". Each page may therefore
                // draw from a different pack.
                packFile = ((File) arrayList.get((new Random().nextInt(arrayList.size())))).getName() + ".zip";
            }
        }
        LearnWord learnWord;
        // The load threads write the cache, so reads and writes hold its lock.
        synchronized (this.wordCache) {
            learnWord = this.wordCache.get(i);
        }
        // A cached word is bound at once with this page's newly chosen pack, which supplies the
        // background picture path.
        if (learnWord != null) {
            bindWordViews(meaningCallback, learnWord, packFile);
            return meaningCallback.root;
        }
        File[] wordFiles = new File(TranslateUtils.getWordLockPath(packFile)).listFiles();
        // A load needs at least one entry in the chosen pack's folder, and the loader thread gets
        // the files, position, binding and pack name. Otherwise the lock screen is told that no
        // word is available.
        if (wordFiles != null && wordFiles.length >= 1) {
            new Thread(new WordLoadTask(this, wordFiles, i, meaningCallback, packFile)).start();
        } else {
            ((LockScreenContext) this).lockScreen.onWordUnavailable();
        }
        // Returned at once, so on a cache miss the page is shown before any word is bound to it.
        return meaningCallback.root;
    }

    /**
     * Plays a pronunciation by file name. An empty name does nothing, a cached file plays at once,
     * and a missing one shows a toast and starts a PronunciationLoadTask thread with the name.
     */
    public final void playSound(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Audio is always looked up as .ogg, whatever the case of the extension; for example,
            // "hello.MP3" becomes "hello.ogg". Other extensions are kept.
            if (str.toLowerCase( Locale.US).endsWith(".mp3")) {
                str = str.substring(0, str.length() - 4) + ".ogg";
            }
            File cachedAudio = ContentDownloader.getCachedAudio(str);
            if (cachedAudio == null) {
                if (!TextUtils.isEmpty(str)) {
                    Toast.makeText(this.context.getApplicationContext()
                            , this.context.getString(R.string.downloading)
                            , Toast.LENGTH_SHORT).show();
                    new Thread(new PronunciationLoadTask(this, str)).start();
                }
            } else {
                playFile(cachedAudio);
            }
        }
    }

    /**
     * Replaces the current player with a new one for the given file. Errors while releasing the
     * old player or playing the new file are logged and swallowed.
     */
    public final void playFile(File file) {
        try {
            MediaPlayer mediaPlayer = this.player;
            if (mediaPlayer != null) {
                mediaPlayer.release();
                this.player = null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // prepare() runs synchronously on the calling thread, so start() follows only once the
        // file is ready.
        try {
            this.player = new MediaPlayer();
            this.player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build());
            this.player.setDataSource(file.getAbsolutePath());
            this.player.prepare();
            this.player.start();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Does nothing for a null word. Otherwise it fills the page from the word and the pack. The
     * background is read from the lowercased word plus ".jpg" in the folder that getWordLockPath
     * gives for the pack, so "Apple" reads apple.jpg there.
     */
    public final void bindWordViews(FragmentWordBinding meaningCallback, LearnWord learnWord, String packFile) {
        if (learnWord != null) {
            String wordLockPath = TranslateUtils.getWordLockPath(packFile);
            String lowerCase = learnWord.name.toLowerCase(Locale.US);
            // When no picture can be read, createFromPath returns null, which leaves the page
            // without a background.
            meaningCallback.root.setBackground(Drawable.createFromPath(wordLockPath + "/" + lowerCase + ".jpg"));
            meaningCallback.word.setText(learnWord.name);
            String examples = "";
            int i = 0;
            // First example of each definition, at most two of them
            Iterator<FullDefinition> it = learnWord.definitions.iterator();
            while (it.hasNext()) {
                for (WordMeaning wordMeaning : it.next().meanings) {
                    // Meanings without examples are skipped, so a definition can still contribute
                    // the first example of a later meaning.
                    if (wordMeaning.examples.size() <= 0) {
                        continue;
                    }
                    i++;
                    if (TextUtils.isEmpty(examples)) {
                        examples = wordMeaning.examples.get(0);
                    } else {
                        examples = examples + "\n" + wordMeaning.examples.get(0);
                    }
                    break;
                }
                // i counts the collected examples, and after the second one the outer loop stops.
                // Three definitions that each have examples therefore yield lines from the first
                // two only.
                if (i > 1) {
                    break;
                }
            }
            meaningCallback.example.setText(examples);
            String translations = "";
            // Translations are joined per definition: the part of speech in parentheses, then its
            // target words. For example, types noun and verb with targets a, b and c give "(noun)
            // a, b; (verb) c".
            for (FullDefinition fullDefinition : learnWord.definitions) {
                if (!TextUtils.isEmpty(fullDefinition.type)) {
                    if (TextUtils.isEmpty(translations)) {
                        translations = "(" +fullDefinition.type;
                    } else {
                        translations = translations + "; (" + fullDefinition.type;
                    }
                    translations = translations + ")";
                }
                for (WordMeaning wordMeaning : fullDefinition.meanings) {
                    if (!TextUtils.isEmpty(wordMeaning.target)) {
                        if (TextUtils.isEmpty(translations)) {
                            translations = wordMeaning.target;
                        } else {
                            // A space follows a closing parenthesis, and a comma separates words
                            // otherwise; a target that itself ends in ")" is also followed by only
                            // a space.
                            translations = translations + (translations.endsWith(")") ? " " : ", ") + wordMeaning.target;
                        }
                    }
                }
            }
            meaningCallback.translation.setText(translations);
            List<Pronunciation> list = learnWord.pronunciations;
            if (list != null && list.size() > 0) {
                Pronunciation pronunciation = learnWord.pronunciations.get(0);
                // The first pronunciation is labelled UK when its prefix is BrE in any letter
                // case, and US for every other prefix, including null; a tap plays it through
                // PronunciationPlayClickListener.
                meaningCallback.phonetic1.setText(("BrE".equalsIgnoreCase(pronunciation.prefix) ? "UK" : "US") + " /" + pronunciation.ipa + "/");
                meaningCallback.phonetic1.setOnClickListener(new PronunciationPlayClickListener(this, pronunciation));
                if (learnWord.pronunciations.size() > 1) {
                    Pronunciation pronunciation2 = learnWord.pronunciations.get(1);
                    // The second pronunciation uses the same UK/US rule but a
                    // PronunciationClickListener; when there is only one pronunciation, phonetic2
                    // is left unset.
                    meaningCallback.phonetic2.setText((!"BrE".equalsIgnoreCase(pronunciation2.prefix) ? "US" : "UK") + " /" + pronunciation2.ipa + "/");
                    meaningCallback.phonetic2.setOnClickListener(new PronunciationClickListener(this, pronunciation2));
                }
            }
            ((LockScreenContext) this).lockScreen.onWordLoaded();
        }
    }
}
