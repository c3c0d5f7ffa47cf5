/*
 * Static helpers shared across the app, grouped by concern. They cover licence checks and usage
 * counters in settingsPref, word lookup and LearnWord building, and files under the external files
 * folder. Further groups handle OCR model downloads, exam helpers, the keyboard, overlay windows,
 * dialogs and native ads. Most methods stand alone; what they share are the preference keys
 * (isSubscription, nonAdsUses, nonAdsTotal, usedTries, sourceLang, targetLang, tessdata) and the
 * folders exam, images and wordlock. isSubscribed feeds both isUsageExhausted and
 * isTrialAvailable, so a subscription overrides both counters.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.cylerix.translate.App;
import com.cylerix.translate.R;
import com.cylerix.translate.database.model.DefinitionDetail;
import com.cylerix.translate.database.model.Word;
import com.cylerix.translate.database.model.WordDefinition;
import com.cylerix.translate.database.model.WordDetail;
import com.cylerix.translate.model.Exam;
import com.cylerix.translate.model.Language;
import com.cylerix.translate.model.TrainedModel;
import com.cylerix.translate.parcelable.FullDefinition;
import com.cylerix.translate.parcelable.LearnWord;
import com.cylerix.translate.parcelable.WordMeaning;
import com.cylerix.translate.ui.MainActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.google.mlkit.nl.languageid.LanguageIdentification;
import com.google.mlkit.nl.languageid.LanguageIdentifier;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.data.LanguageCodes;
import app.db.dao.LearnWordHelper;
import app.download.ConfirmDeleteListener;
import app.download.ContentDownloader;
import app.download.DismissCallbackListener;
import app.download.DownloadTask;
import app.download.ModelDownloadCallback;
import app.download.DialogClosedListener;
import app.download.SecurityUtils;
import app.download.TextRecognizer;
import app.download.TextTranslator;
import app.download.DrawPermissionListener;
import app.exam.directions.ExamFragment;
import app.exam.directions.ImageLoadListener;
import app.exam.directions.ImageReloadListener;
import app.exam.directions.MetadataLoader;
import app.game.SaveWordsTask;
import app.game.TranslateWordTask;
import app.game.WordGame;
import app.span.TranslateSpan;
import app.translate.listener.TranslationCallback;
import app.translator.core.download.DownloadCallback;
import app.ui.binding.ImageReloadBinding;
import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.listeners.OnParticleSystemUpdateListener;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * Static helpers shared by the screens, services and games. Where no Context is passed,
 * App.instance is used.
 */
public class TranslateUtils {

    /** True while a TranslateWordTask runs. */
    public static boolean taskRunning = false;

    /** Translations in a premium language that a user without a subscription may make. */
    public static final int FREE_TRIES = 10;

    /** Languages the on-device Latin text recogniser reads without a model download. */
    private static final List<String> LATIN_OCR_LANGUAGES = Arrays.asList(
            "af", "sq", "ca", "hr", "cs", "da", "nl", "en", "et", "fil", "tl", "fi", "fr", "de", "hu",
            "is", "id", "it", "lv", "lt", "ms", "no", "nb", "pl", "pt", "ro", "sk", "sl", "es", "sv", "tr");

    /**
     * Every subscription, counter and language key in this class lives in this one private file,
     * so methods that read and write the same key see each other's values.
     */
    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences("settingsPref", Context.MODE_PRIVATE);
    }

    // ---- Subscription, trial and ad-free uses (all kept in settingsPref) ----

    /**
     * Reads back the "isSubscription" value that PurchaseActivity stores as
     * Base64("translate_<millis>_<bool>_" + hash("translate_<millis>_<bool>")). True only when the
     * hash matches and the flag is true; a missing or altered value is false.
     */
    public static boolean isSubscribed() {
        String stored = settings(App.instance).getString("isSubscription", null);
        // A missing key gives null, and an empty string is treated the same way; both mean not
        // subscribed.
        if (TextUtils.isEmpty(stored)) {
            return false;
        }
        try {
            String text = new String(SecurityUtils.decode(stored), StandardCharsets.UTF_8);
            // The hash is taken from after the last underscore, so the value part may hold
            // underscores itself: "translate_123_true_<hash>" splits into "translate_123_true" and
            // the hash.
            int separator = text.lastIndexOf('_');
            if (separator < 0) {
                return false;
            }
            String value = text.substring(0, separator);
            if (!SecurityUtils.hash(value).equals(text.substring(separator + 1))) {
                return false;
            }
            // The flag must be the exact text true in the third field; a stored false, or a value
            // with more or fewer fields, fails.
            String[] parts = value.split("_");
            return parts.length == 3 && parts[0].equals("translate") && parts[2].equals("true");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Adds delta (negative to use one up) to the ad-free uses left, never going below 0. Bought uses
     * also count toward the total shown by getFreeAdsMax. Returns true once stored.
     */
    public static boolean addNonAdsUses(Context context, int delta) {
        SharedPreferences prefs = settings(context);
        SharedPreferences.Editor editor = prefs.edit();
        // The floor at 0 keeps spending from going negative: with 2 uses left, delta -5 stores 0.
        editor.putInt("nonAdsUses", Math.max(0, prefs.getInt("nonAdsUses", 0) + delta));
        // Only additions raise the total. With 0 left and a total of 4, delta 3 stores 3 and 7; a
        // later delta -1 stores 2 and leaves 7.
        if (delta > 0) {
            editor.putInt("nonAdsTotal", prefs.getInt("nonAdsTotal", 0) + delta);
        }
        // commit writes at once on the calling thread and reports whether the write reached
        // storage, unlike the apply used for usedTries.
        return editor.commit();
    }

    public static void updateTranslateCount(Context context, int delta) {
        // Alias of addNonAdsUses that drops the commit result.
        addNonAdsUses(context, delta);
    }

    /** Ad-free uses left. */
    public static int getShowAdsCount(Context context) {
        return settings(context).getInt("nonAdsUses", 0);
    }

    /** All ad-free uses bought so far. */
    public static int getFreeAdsMax(Context context) {
        return settings(context).getInt("nonAdsTotal", 0);
    }

    /** Without a subscription and without ad-free uses left, the services show ads. */
    public static boolean isUsageExhausted(Context context) {
        // The subscription is checked first, so a subscriber is never counted as exhausted
        // whatever the count; a non-subscriber is exhausted once the count reaches 0.
        return !isSubscribed() && getShowAdsCount(context) <= 0;
    }

    public static boolean shouldShowAds(Context context) {
        // Alias of isUsageExhausted.
        return isUsageExhausted(context);
    }

    /** Counts n translations made in a premium language. */
    public static void consumeTries(Context context, int n) {
        SharedPreferences prefs = settings(context);
        // apply updates the in-memory preferences at once and writes to storage later, so
        // isTrialAvailable sees the new count straight away.
        prefs.edit().putInt("usedTries", prefs.getInt("usedTries", 0) + n).apply();
    }

    public static void updateLanguageCount(Context context, int n) {
        // Alias of consumeTries.
        consumeTries(context, n);
    }

    /** Subscribers always, others until FREE_TRIES premium-language translations are used. */
    public static boolean isTrialAvailable(Context context) {
        // With FREE_TRIES at 10, a used count of 9 still allows a try and 10 does not.
        // isSubscribed runs first and, when true, skips reading the count.
        return isSubscribed() || settings(context).getInt("usedTries", 0) < FREE_TRIES;
    }

    public static boolean isTranslationAllowed(Context context) {
        // Alias of isTrialAvailable.
        return isTrialAvailable(context);
    }

    /** Premium languages use up tries (LanguageCodes.premiumLanguages). */
    public static boolean isTranslatableLanguage(String code) {
        // Case is ignored, so an upper-case code matches its lower-case entry; a null code matches
        // nothing and gives false.
        for (String premium : LanguageCodes.premiumLanguages) {
            if (premium.equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCountedLanguage(String code) {
        // Alias of isTranslatableLanguage.
        return isTranslatableLanguage(code);
    }

    /**
     * RSA (SHA1withRSA) check of a Google Play purchase against the Base64 X.509 public key. A key
     * that cannot be read throws IOException; a bad signature gives false.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        // Empty or null inputs return false before the key is parsed, so only a key that is
        // present but unreadable throws.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        PublicKey publicKey;
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            // Base64.decode throws IllegalArgumentException on malformed input, which is why that
            // exception is caught together with the key-spec errors and turned into IOException.
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            throw new IOException("Invalid public key", e);
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            // The signature is Base64 too; a malformed one lands in the catch below and gives
            // false rather than an exception.
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    // ---- Languages ----

    public static LanguageIdentifier createLanguageIdentifier() {
        // Each call gets the client from ML Kit's LanguageIdentification with its default options.
        return LanguageIdentification.getClient();
    }

    public static boolean supportsTextRecognition(String code) {
        // Locale.US keeps the lower-casing free of locale rules such as the Turkish dotted i, so
        // "EN" matches "en" on every device; null gives false.
        return code != null && LATIN_OCR_LANGUAGES.contains(code.toLowerCase(Locale.US));
    }

    /**
     * Swaps the saved source and target languages. Returns false, changing nothing, when both are
     * the same.
     */
    public static boolean swapSavedLanguages() {
        SharedPreferences prefs = settings(App.instance);
        // The two keys use different defaults: the source falls back to "en" and the target to the
        // device language. With nothing saved on an English device, both read "en" and nothing is
        // swapped.
        String source = prefs.getString("sourceLang", "en");
        String target = LanguageUtils.getPrefLang(prefs, "targetLang");
        // Example: source "en", no target saved and a device language of "fr" makes the target
        // read "fr", so the source becomes "fr" and the target "en".
        if (source.equalsIgnoreCase(target)) {
            return false;
        }
        // Both keys go in one commit, so they are never stored half swapped; the result is the
        // commit outcome.
        return prefs.edit().putString("sourceLang", target).putString("targetLang", source).commit();
    }

    // ---- Words ----

    /**
     * A word saved in learn.db for this language pair. The address of the remote dictionary is
     * not known, so fetchRemoteWord fails and unsaved words are not found.
     */
    public static LearnWord findOrFetchWord(String word, String sourceLang, String targetLang) {
        // The learn.db copy wins; the remote lookup runs only when no saved word matches both the
        // word and the language pair.
        LearnWord saved = LearnWordHelper.findWord(word, sourceLang, targetLang);
        return saved != null ? saved : fetchRemoteWord(sourceLang, targetLang, word);
    }

    /** The remote dictionary lookup. Its host is not known, so it always fails with null. */
    public static LearnWord fetchRemoteWord(String sourceLang, String targetLang, String word) {
        return null;
    }

    /**
     * Fallback lookup: a machine translation of the word as a single meaning, without examples.
     * Null when the translation fails.
     */
    public static LearnWord translateWord(String sourceLang, String targetLang, String word) {
        try {
            // Any failure in the translator, checked or not, is caught below and gives null, the
            // same as an empty translation.
            String translated = TextTranslator.translate(word, sourceLang, targetLang);
            if (TextUtils.isEmpty(translated)) {
                return null;
            }
            // The result holds one definition with one meaning whose target is the translation;
            // id, type and examples keep the defaults of LearnWord, FullDefinition and
            // WordMeaning.
            LearnWord learnWord = new LearnWord();
            learnWord.name = word;
            learnWord.sourceLang = sourceLang;
            FullDefinition definition = new FullDefinition();
            definition.targetLang = targetLang;
            WordMeaning meaning = new WordMeaning();
            meaning.sourceLang = sourceLang;
            meaning.source = word;
            meaning.targetLang = targetLang;
            meaning.target = translated;
            definition.meanings.add(meaning);
            learnWord.definitions.add(definition);
            return learnWord;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An English word built from its words.sqlite row, whose definition column holds a WordDetail
     * as JSON: one definition per namespace, one meaning (with its examples) per sense.
     */
    public static LearnWord buildLocalWord(Word dbWord) {
        LearnWord learnWord = new LearnWord();
        learnWord.id = dbWord.id;
        learnWord.name = dbWord.name;
        // Gson gives null for a null or empty definition column, and the word is then returned
        // with only its id and name.
        WordDetail detail = new Gson().fromJson(dbWord.definition, WordDetail.class);
        if (detail == null) {
            return learnWord;
        }
        // A null list in the JSON leaves the LearnWord's own pronunciations in place instead of
        // setting null.
        if (detail.pronunciations != null) {
            learnWord.pronunciations = detail.pronunciations;
        }
        if (detail.definitions != null) {
            for (WordDefinition group : detail.definitions) {
                FullDefinition definition = new FullDefinition();
                definition.wordId = dbWord.id;
                // The namespace becomes the definition type and both sides are marked English; no
                // target text is set on the meanings.
                definition.type = group.namespace;
                definition.targetLang = "en";
                // A group without senses still yields an empty definition, so there is always one
                // definition per group.
                if (group.definitions != null) {
                    for (DefinitionDetail sense : group.definitions) {
                        WordMeaning meaning = new WordMeaning();
                        meaning.sourceLang = "en";
                        meaning.source = sense.description;
                        if (sense.examples != null) {
                            meaning.examples.addAll(sense.examples);
                        }
                        definition.meanings.add(meaning);
                    }
                }
                learnWord.definitions.add(definition);
            }
        }
        return learnWord;
    }

    /** Marks a fetched word and its definitions as modified now, before it is saved. */
    public static void stampModifiedTime(LearnWord word) {
        // One clock reading is shared, so the word and every definition carry exactly the same
        // time.
        long now = System.currentTimeMillis();
        word.modifiedTime = now;
        for (FullDefinition definition : word.definitions) {
            definition.modifiedTime = now;
        }
    }

    /**
     * Would upload the words changed since modifiedSince. No upload host is known, so it fails
     * with an IOException and UploadWordsTask keeps its old time stamp for a later run.
     */
    public static boolean syncLearnWords(long modifiedSince) throws IOException {
        throw new IOException("No upload host for learned words");
    }

    public static void startSyncTask(WeakReference<? extends WordGame> gameRef, ProgressBar progressBar) {
        // The cast lets a reference to any WordGame subclass be passed; the task gets that same
        // reference.
        new TranslateWordTask((WeakReference<WordGame>) gameRef, progressBar).execute();
    }

    public static void startWordSyncTask(WeakReference<? extends WordGame> gameRef, ArrayList<LearnWord> words, String targetLang, int pageSize) {
        // SaveWordsTask takes its arguments in a different order from this method: words,
        // reference, pageSize, then targetLang.
        new SaveWordsTask(words, (WeakReference<WordGame>) gameRef, pageSize, targetLang).execute();
    }

    /** Plays the word's cached pronunciation; null when there is none or it cannot be played. */
    public static MediaPlayer playPronunciation(LearnWord word, MediaPlayer.OnCompletionListener onCompletion, MediaPlayer.OnErrorListener onError) {
        // Only the first file is played; a null array or a null first entry means nothing is
        // cached, and null is returned before any player is created.
        File[] files = ContentDownloader.getPronunciationFiles(word, false);
        if (files == null || files[0] == null) {
            return null;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(files[0].getAbsolutePath());
            player.setOnCompletionListener(onCompletion);
            player.setOnErrorListener(onError);
            // prepare runs synchronously on the calling thread, so a large file delays the return;
            // the listeners are set first so that completion and errors reach the caller.
            player.prepare();
            player.start();
            return player;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the player is released here, so a null result never leaves a player open;
            // on success the caller must release it.
            player.release();
            return null;
        }
    }

    // ---- Files ----

    /** Folder of an unpacked word-lock pack: "common.zip" and "common" give .../wordlock/common. */
    public static String getWordLockPath(String packFile) {
        // The .zip test ignores case, but the name keeps its own case: "Common.ZIP" gives
        // .../wordlock/Common.
        String name = packFile.toLowerCase(Locale.US).endsWith(".zip") ? packFile.substring(0, packFile.length() - 4) : packFile;
        return App.instance.getExternalFilesDir(null).getAbsolutePath() + "/wordlock/" + name;
    }

    /** Where an exam audio file is cached: exam/media/ plus the URL's last path segment. */
    public static File getLocalFileFromUrl(String url) {
        File mediaDir = new File(App.instance.getExternalFilesDir(null), ContentDownloader.EXAM_MEDIA_DIR);
        // getLastPathSegment drops any query string, so ".../a/q1.mp3?v=2" maps to q1.mp3, and two
        // URLs ending in the same name share one file.
        return new File(mediaDir, Uri.parse(url).getLastPathSegment());
    }

    /** The exam JSON downloaded to exam/<file>, or null if it is absent or unreadable. */
    public static Exam loadExam(String file) {
        File examFile = new File(App.instance.getExternalFilesDir(null), "exam/" + file);
        // An empty file is treated like a missing one, so a download that wrote nothing gives
        // null.
        if (!examFile.exists() || examFile.length() <= 0) {
            return null;
        }
        try {
            return new Gson().fromJson(readTextFile(examFile.getAbsolutePath()), Exam.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String readTextFile(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            // The buffer is sized from the file length up front, and the loop fills it until it is
            // full or the stream ends. Only the bytes actually read are decoded, so a file that
            // shrank in the meantime yields the shorter text.
            byte[] data = new byte[(int) new File(path).length()];
            int offset = 0;
            int count;
            while (offset < data.length && (count = in.read(data, offset, data.length - offset)) != -1) {
                offset += count;
            }
            return new String(data, 0, offset, StandardCharsets.UTF_8);
        }
    }

    /**
     * Each word gets its own folder, named by its id, under images in the external files folder.
     */
    private static File imageCacheDir(String wordId) {
        return new File(App.instance.getExternalFilesDir(null), "images/" + wordId);
    }

    /**
     * Replaces the word's cached pictures. Each URL or data URI is written to its own file, which
     * readTextFile reads back.
     */
    public static void saveImageCache(List<String> urls, String wordId) throws Exception {
        File dir = imageCacheDir(wordId);
        // Old files are removed first so a shorter list leaves no stale higher-numbered file
        // behind: 5 earlier entries followed by 3 new ones leave only files 0 to 2.
        File[] old = dir.listFiles();
        if (old != null) {
            for (File file : old) {
                file.delete();
            }
        }
        dir.mkdirs();
        // Files are named 0, 1, 2 ... with no gap, which listCachedImages needs because it stops
        // at the first missing number; each file holds the URL text, not image bytes.
        for (int i = 0; i < urls.size(); i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, String.valueOf(i)))) {
                out.write(urls.get(i).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** Paths of the files written by saveImageCache, in saved order; empty when there are none. */
    public static List<String> listCachedImages(String wordId) {
        List<String> paths = new ArrayList<>();
        // The loop ends at the first index with no file, so if writing stopped after file 1, only
        // files 0 and 1 are listed.
        for (int i = 0; ; i++) {
            File file = new File(imageCacheDir(wordId), String.valueOf(i));
            if (!file.exists()) {
                return paths;
            }
            paths.add(file.getAbsolutePath());
        }
    }

    public static void copyUriToFile(Uri uri, String destPath) throws IOException {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        // Missing parent folders are made first so FileOutputStream can create the destination.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = App.instance.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(dest)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            // The copy runs through an 8 KB buffer; both streams are closed by try-with-resources
            // whether or not the copy succeeds.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }

    /** The file behind a file:// Uri, or the _data column of a content Uri; null if unknown. */
    public static String getFilePathFromUri(Context context, Uri uri) {
        // A file Uri needs no lookup; its path is returned as is, and the scheme's case is
        // ignored.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // A null cursor is allowed in try-with-resources, which skips closing it; a null or empty
        // cursor falls through to return null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }

    /**
     * Entry names are resolved under outputDir and directories are created as they appear. Parents
     * are also created for files, since a zip may omit directory entries. Closing the
     * ZipInputStream also closes input.
     */
    public static void unzip(InputStream input, File outputDir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(input)) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(outputDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    int count;
                    // read returns -1 at the end of the current entry, not the whole archive, so
                    // each file gets exactly its entry's bytes.
                    while ((count = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        }
    }

    public static Uri getUriForFile(Context context, File file) {
        // The authority must match the FileProvider declared in the manifest, and the file must
        // lie under one of its configured paths, or FileProvider throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, "com.cylerix.translate.fileprovider", file);
    }

    // ---- OCR model downloads ----

    /** The traineddata URL listed for the language in the "tessdata" setting, or null. */
    private static String findModelUrl(Language language) {
        try {
            // An absent setting defaults to empty and yields null, as does a parse error caught
            // below.
            String json = settings(App.instance).getString("tessdata", "");
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            for (TrainedModel model : TextRecognizer.parseModels(json)) {
                // Either the two-letter or the three-letter code matches, ignoring case; the first
                // matching model in the list wins.
                if (model.code.equalsIgnoreCase(language.code) || model.code.equalsIgnoreCase(language.getIso3())) {
                    return model.url;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Downloads the language's traineddata. The callback gets onComplete() once the download is
     * under way, then onResult(path of the model), or onResult(null) when it failed or no URL is
     * known.
     */
    public static void downloadTrainedData(Language language, TranslationCallback callback) {
        String url = findModelUrl(language);
        // Without a URL the callback gets only onResult(null); onComplete is skipped.
        if (url == null) {
            callback.onResult(null);
            return;
        }
        callback.onComplete();
        // The file is named from the three-letter code plus .traineddata, and
        // ModelDownloadCallback gets the original callback and language to report the end.
        new DownloadTask(App.instance, url, language.name, App.instance.getString(R.string.downloading),
                language.getIso3().concat(".traineddata"), new ModelDownloadCallback(callback, language)).start();
    }

    public static void downloadTessModel(Language language, final DownloadCallback callback) {
        // Adapts TranslationCallback to DownloadCallback: onComplete becomes onStarted and
        // onResult becomes onFinished, so the order and the null result of downloadTrainedData
        // carry over.
        downloadTrainedData(language, new TranslationCallback() {
            @Override
            public void onResult(String path) {
                callback.onFinished(path);
            }

            @Override
            public void onComplete() {
                callback.onStarted();
            }
        });
    }

    // ---- Exams ----

    /** Reloads the exam list off the UI thread (MetadataLoader). */
    public static void loadExamList(WeakReference<ExamFragment> fragmentRef) {
        // Exam metadata settings come from dataPref, a different file from the settingsPref used
        // elsewhere in this class; the loader receives only a weak reference to the fragment.
        SharedPreferences prefs = App.instance.getSharedPreferences("dataPref", Context.MODE_PRIVATE);
        new Thread(new MetadataLoader(prefs, new kotlin.jvm.internal.Ref.ObjectRef(), fragmentRef)).start();
    }

    public static boolean isImageUrl(String url) {
        if (url == null) {
            return false;
        }
        String path = url.toLowerCase(Locale.US);
        // Only the end of the lower-cased string is tested, so "photo.PNG" matches while
        // "photo.png?x=1" does not.
        return path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png") || path.endsWith(".gif") || path.endsWith(".webp");
    }

    public static boolean isMp3Url(String url) {
        // Same rule as isImageUrl: a trailing query string makes the test fail.
        return url != null && url.toLowerCase(Locale.US).endsWith(".mp3");
    }

    /** Loads the picture; the reload button, shown after a failure, loads it again. */
    public static void loadImageInto(Activity activity, String url, ImageReloadBinding imageLayout) {
        // Visibility is reset on every call, so a reused layout that last showed the reload button
        // starts again in the loading state.
        imageLayout.frame.setVisibility(View.VISIBLE);
        imageLayout.progress.setVisibility(View.VISIBLE);
        imageLayout.reloadButton.setVisibility(View.GONE);
        // The reload listener is replaced each time, so it always reloads the latest url;
        // ImageLoadListener receives Glide's result.
        imageLayout.reloadButton.setOnClickListener(new ImageReloadListener(imageLayout, activity, url));
        // The same empty drawable serves as placeholder and error image, so a failed load shows no
        // broken-image icon.
        Glide.with(activity).load(url).listener(new ImageLoadListener(imageLayout))
                .placeholder(R.drawable.empty).error(R.drawable.empty).into(imageLayout.image);
    }

    /** TOEIC section score for a count of correct answers: 5 per answer, from 5 to 495. */
    public static int sectionScore(int correctAnswers) {
        // Examples: 0 correct still gives the floor of 5, 60 gives 300, and 100 gives 500, which
        // is capped to 495.
        return Math.max(5, Math.min(495, correctAnswers * 5));
    }

    /** "mm:ss" of a time in milliseconds, e.g. 83000 gives "01:23". */
    public static String formatDuration(long millis) {
        // Only whole seconds count and minutes do not wrap into hours, so 3,600,000 ms gives
        // "60:00" and 999 ms gives "00:00".
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // ---- Text and keyboard ----

    public static String buildImageSearchUrl(String query) throws UnsupportedEncodingException {
        // URLEncoder uses form encoding, so "red apple" becomes "red+apple"; every Java platform
        // supports UTF-8, so the declared exception is not expected.
        return "https://www.google.com/search?tbm=isch&q=" + URLEncoder.encode(query, "UTF-8");
    }

    /** One TranslateSpan per word, on the word's place in text; the words become tappable. */
    public static void setClickableWords(String text, TextView textView, String[] words, TranslateSpan[] spans) {
        SpannableString spannable = new SpannableString(text);
        int from = 0;
        for (int i = 0; i < words.length; i++) {
            // spans[i] pairs with words[i], so spans needs at least as many entries as words. The
            // search resumes after the previous match, so repeated words land on successive
            // places: in "to go to", words {"to", "to"} get spans at 0 and 6. Matching is by
            // substring, so a short word can land inside a longer one.
            int start = text.indexOf(words[i], from);
            // An empty word, or one that is not found, gets no span and leaves the search start
            // where it was.
            if (words[i].length() > 0 && start >= 0) {
                spannable.setSpan(spans[i], start, start + words[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = start + words[i].length();
            }
        }
        textView.setText(spannable);
        // Spans only receive taps when the TextView uses LinkMovementMethod, hence this call after
        // setText.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void showKeyboard(EditText editText) {
        // Focus comes first because showSoftInput acts on the focused view; SHOW_IMPLICIT marks
        // the request as not explicitly made by the user.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Focus with the cursor after the text, and the keyboard shown. */
    public static void focusInput(EditText editText) {
        editText.setSelection(editText.getText().length());
        showKeyboard(editText);
    }

    public static void hideKeyboard(View view) {
        // Any view attached to the window works here, since only its window token is used.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---- Overlay permission and windows ----

    public static boolean canDrawOverlays(Context context) {
        // Below M the overlay permission is granted at install, so the check is true there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void requestOverlayPermission(Activity activity, int requestCode) {
        // Below M nothing starts, so no result for requestCode ever reaches onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The app's page in the system settings, where its permissions can be changed. */
    public static void openPermissionSettings(Activity activity) {
        // The catch swallows a missing settings screen or any other start failure, so this call
        // never throws.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared builder for every overlay window below; each public variant differs only in flags and
     * gravity.
     */
    private static WindowManager.LayoutParams windowParams(int width, int height, int flags, int gravity) {
        // From O, app overlays must use TYPE_APPLICATION_OVERLAY, while older versions use
        // TYPE_PHONE. TRANSLUCENT lets the windows keep see-through areas.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, type, flags, PixelFormat.TRANSLUCENT);
        // TOP | START gravity makes x and y offsets from the top-left corner; with CENTER they
        // shift from the middle.
        params.gravity = gravity;
        return params;
    }

    /** Full-screen lock-screen window, shown over the keyguard. */
    public static WindowManager.LayoutParams createWindowParams(int width, int height) {
        // Without FLAG_NOT_FOCUSABLE this window takes focus and key input, unlike the other
        // windows built here.
        return windowParams(width, height, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN, Gravity.TOP | Gravity.START);
    }

    /** Arrow, trash, draw layer and result windows; x and y are screen positions. */
    public static WindowManager.LayoutParams createOverlayParams(int width, int height) {
        // NOT_FOCUSABLE sends keys to the app beneath, and LAYOUT_NO_LIMITS lets x and y place a
        // window partly off screen.
        return windowParams(width, height, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, Gravity.TOP | Gravity.START);
    }

    /** Translation windows laid over the source text, and the dictionary popup. */
    public static WindowManager.LayoutParams createBottomOverlayParams(int width, int height) {
        // Same as createOverlayParams but without FLAG_LAYOUT_IN_SCREEN.
        return windowParams(width, height, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, Gravity.TOP | Gravity.START);
    }

    /** Centred progress window that lets touches through. */
    public static WindowManager.LayoutParams createLoadingParams(int width, int height) {
        // NOT_TOUCHABLE passes every touch to the windows below, so the progress window never
        // blocks input.
        return windowParams(width, height, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, Gravity.CENTER);
    }

    public static Notification createForegroundNotification(Service service) {
        // The same channel id names the channel and the builder; creating an existing channel
        // again is allowed, so every call can do it.
        String channelId = "process_text_service";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from O; low importance posts the notification without sound.
            manager.createNotificationChannel(new NotificationChannel(channelId, service.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(service, MainActivity.class);
        // FLAG_IMMUTABLE exists from M and later releases require a mutability flag; request code
        // 0 makes every call reuse the same PendingIntent for MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        return new NotificationCompat.Builder(service, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText(service.getString(R.string.core_process_text_running))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
    }

    // ---- Dialogs ----

    /** OK/Cancel dialog: OK calls onConfirm, Cancel or closing calls onCancel. */
    public static void showConfirmDialog(Activity activity, CharSequence title, CharSequence message, final ConfirmDeleteListener listener) {
        // The Cancel button dismisses rather than cancels, so onCancel runs exactly once whichever
        // way the dialog is left without OK. Back press and outside touch arrive through
        // setOnCancelListener.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.core_ok, (dialog, which) -> listener.onConfirm())
                .setNegativeButton(R.string.core_cancel, (dialog, which) -> listener.onCancel())
                .setOnCancelListener(dialog -> listener.onCancel())
                .show();
    }

    public static void showResourceDialog(Activity activity, int titleRes, int messageRes, ConfirmDeleteListener listener) {
        // Both strings are resolved from the activity before the dialog is built.
        showConfirmDialog(activity, activity.getString(titleRes), activity.getString(messageRes), listener);
    }

    public static void showConfirmDialog(Activity activity, int titleRes, int messageRes, ConfirmDeleteListener listener) {
        // Overload taking resource ids; passing ints selects this form over the CharSequence one.
        showResourceDialog(activity, titleRes, messageRes, listener);
    }

    /** One-button dialog; its button closes it and then calls listener.onDismiss (if any). */
    public static void showSimpleDialog(Activity activity, String title, String message, DialogClosedListener listener) {
        Dialog dialog = new Dialog(activity);
        // requestWindowFeature must come before setContentView, or the platform throws; with no
        // title bar, the layout's own title view is the only heading.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_message, null);
        ((TextView) view.findViewById(R.id.dialogTitle)).setText(title);
        ((TextView) view.findViewById(R.id.dialogMessage)).setText(message);
        view.findViewById(R.id.dialogButton).setOnClickListener(new DismissCallbackListener(dialog, listener));
        dialog.setContentView(view);
        // Not cancelable, so back press and outside touches are ignored; only the button, through
        // DismissCallbackListener, closes the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void showMessageDialog(Activity activity, int titleRes, int messageRes, DialogClosedListener listener) {
        showSimpleDialog(activity, activity.getString(titleRes), activity.getString(messageRes), listener);
    }

    /** Guide shown before the floating translator asks for the overlay permission (mode 0). */
    public static void showMagicGuideDialog(Activity activity, DialogClosedListener listener, int mode) {
        // Shows the guide text through showMessageDialog, and the listener hears when its button
        // closes it.
        showMessageDialog(activity, R.string.guide, R.string.core_magic_guide_msg, listener);
    }

    /**
     * Asks for the draw-over-other-apps permission (message null: the standard text). The caller
     * shows the returned dialog.
     */
    public static Dialog createRequireDrawDialog(Activity activity, String message, final DrawPermissionListener listener) {
        // Only create is called, so nothing appears here. Allow passes true to
        // onRequestPermission, Help calls onShowHelp, and Cancel has no listener, so it just
        // closes the dialog.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.core_require_draw_title)
                .setMessage(message != null ? message : activity.getString(R.string.core_require_draw_msg))
                .setPositiveButton(R.string.core_require_draw_allow, (dialog, which) -> listener.onRequestPermission(true))
                .setNeutralButton(R.string.core_require_draw_help, (dialog, which) -> listener.onShowHelp())
                .setNegativeButton(R.string.core_cancel, null)
                .create();
    }

    /** Confetti over a congratulation; the listener hears when the confetti starts and ends. */
    public static void showCongratulationDialog(Activity activity, OnParticleSystemUpdateListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_congratulation, null);
        final KonfettiView konfettiView = view.findViewById(R.id.konfettiView);
        // The listener is set before any particles exist, so it hears the system start.
        konfettiView.setOnParticleSystemUpdateListener(listener);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        // Posting waits for layout, because getWidth is 0 before the view is measured and the
        // emitter line would collapse. The line runs from 50 px left of the view to 50 px past its
        // right edge, 50 px above the top. Directions from 0 to 359 degrees send particles every
        // way; each particle lives 2000 ms and fades, while the stream emits 300 per second for
        // 3000 ms.
        konfettiView.post(() -> konfettiView.build()
                .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA, Color.CYAN)
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE)
                .addSizes(new Size(12, 5f))
                .setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f)
                .streamFor(300, 3000L));
    }

    /** Fills the native ad layout (ad_unified) with the ad's texts and icon. */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Each asset view is both filled and registered with the NativeAdView, so the ads SDK can
        // track clicks on it.
        TextView headline = adView.findViewById(R.id.ad_headline);
        headline.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headline);
        TextView body = adView.findViewById(R.id.ad_body);
        body.setText(nativeAd.getBody());
        adView.setBodyView(body);
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        callToAction.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(callToAction);
        ImageView icon = adView.findViewById(R.id.ad_app_icon);
        // With no icon the view is hidden but still registered, and GONE makes it take no space in
        // the layout.
        if (nativeAd.getIcon() != null) {
            icon.setImageDrawable(nativeAd.getIcon().getDrawable());
        } else {
            icon.setVisibility(View.GONE);
        }
        adView.setIconView(icon);
        // setNativeAd comes last, after every asset view is registered, as the ads SDK requires
        // for those views to be tracked.
        adView.setNativeAd(nativeAd);
    }
}
