/*
 * Builds a word card inside the given LinearLayout from a LearnWord and serves the actions its
 * views trigger. renderDefinitions clears the container and adds a header row for each definition,
 * with the word, its type and up to two pronunciations. Each header is followed by one detail row
 * per meaning. It also keeps the first header's image view in the image field, which setImages and
 * showImageData then fill, so renderDefinitions must run first. playAudio plays a cached audio
 * file through playFile, or starts a background download when none is cached. mediaPlayer holds
 * the one current player, which is released before each new one.
 */
package app.game;

import app.download.ContentDownloader;
import app.util.LanguageUtils;
import app.ui.binding.MeaningHeaderBinding;
import app.ui.binding.TextRowBinding;
import app.util.TranslateUtils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayout;
import com.cylerix.translate.R;
import com.cylerix.translate.database.model.Pronunciation;
import com.cylerix.translate.parcelable.FullDefinition;
import com.cylerix.translate.parcelable.LearnWord;
import com.cylerix.translate.parcelable.WordMeaning;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class WordCardBuilder {
    /**
     * Player last created by playFile, or null; it is released before a new one is made, so at
     * most one is held.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Set by renderDefinitions to the first header's image view; it stays null before that or when
     * there are no definitions, and setImages then does nothing.
     */
    public ImageView image;
    public LearnWord learnWord;
    public Activity activity;
    public LinearLayout container;
    /**
     * May be null if the service lookup returns nothing; copyText checks this before use.
     */
    public ClipboardManager clipboard;

    public WordCardBuilder(Activity activity, LinearLayout container, LearnWord word) {
        learnWord = word;
        this.activity = activity;
        this.container = container;
        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public final void playAudio(String audioUrl) {
        if (TextUtils.isEmpty(audioUrl)) return;

        // A trailing .mp3 in any letter case is swapped for .ogg before the cache lookup: the last
        // four characters are cut and ".ogg" appended, so "a/word.MP3" becomes "a/word.ogg".
        if (audioUrl.toLowerCase(Locale.US).endsWith(".mp3")) {
            audioUrl = audioUrl.substring(0, audioUrl.length() - 4).concat(".ogg");
        }

        File audio = ContentDownloader.getCachedAudio(audioUrl);
        // A null result means nothing is cached yet: a short toast is shown and AudioDownloadTask
        // runs on a new thread with this builder and the rewritten URL, keeping the download off
        // the calling thread.
        if (audio == null) {
            if (activity != null && !TextUtils.isEmpty(audioUrl)) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.downloading),
                        Toast.LENGTH_SHORT).show();
                new Thread(new AudioDownloadTask(this, audioUrl)).start();
            }
        } else {
            playFile(audio);
        }

    }

    /**
     * Copies only non-empty text, labelled with the app name, and confirms with a toast; any
     * exception, including one from the clipboard service, is printed and swallowed.
     */
    public final void copyText(TextView resultText) {
        try {
            CharSequence text = resultText.getText();
            if (text != null && text.length() > 0) {
                ClipData clip = ClipData.newPlainText(activity.getString(R.string.app_name), text);
                ClipboardManager clipboard = this.clipboard;
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(this.activity.getApplicationContext(), R.string.copied_text_msg,
                            Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * A failure while releasing the old player is printed and playback of the new file still goes
     * ahead.
     */
    public final void playFile(File file) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Throwable e) {

            try {
                e.printStackTrace();
            } catch (Throwable e2) {
                e2.printStackTrace();
                return;
            }
        }

        try {
            mediaPlayer = new MediaPlayer();
            AudioAttributes.Builder builder = new AudioAttributes.Builder();
            builder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
            builder.setUsage(AudioAttributes.USAGE_MEDIA);
            mediaPlayer.setAudioAttributes(builder.build());
            mediaPlayer.setDataSource(file.getAbsolutePath());
            // prepare() is synchronous, so it blocks the calling thread until the local file is
            // ready, and it must come before start(); any failure here is printed and nothing
            // plays.
            mediaPlayer.prepare();
            mediaPlayer.start();
            return;
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Same data-URI and URL handling as PhotoFragment.showImage, but into the image field, and
     * here an http URL also returns true; false means the string matched neither prefix. image
     * must be non-null.
     */
    public final boolean showImageData(String data) {
        if (data.startsWith("data:image")) {
            // Payload is everything after the first comma; with no comma the whole string is
            // decoded.
            String src = data.substring(data.indexOf(",") + 1);
            byte[] chunk = android.util.Base64.decode(src, android.util.Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(chunk, 0, chunk.length);
            image.setImageBitmap(bitmap);
            return true;
        } else if (data.startsWith("http")) {
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(activity);
            requestManager.load(data).into(image);
            return true;
        }

        return false;
    }

    /**
     * Rebuilds the card from scratch: returns at once when learnWord is null, otherwise empties
     * the container and resets image so the first new header claims it. If any required view is
     * absent, it throws a NullPointerException naming that view's id.
     */
    public void renderDefinitions() {
        if (learnWord == null) return;
        container.removeAllViews();
        image = null;
        Pronunciation pron1;
        Pronunciation pron2;
        int index = 0;
        for (int size = learnWord.definitions.size(); index < size; ++index) {
            // Definition n shows pronunciations n and n + 1
            int pronIndex = index;
            // Example: 2 definitions and 3 pronunciations give definition 0 the pair p0, p1 and
            // definition 1 the pair p1, p2; with only 1 pronunciation, definition 0 shows p0 alone
            // and definition 1 hides both phonetic views.
            if (pronIndex < learnWord.pronunciations.size()) pron1 = learnWord.pronunciations.get(pronIndex);
            else pron1 = null;

            pronIndex++;
            if (pronIndex < learnWord.pronunciations.size()) pron2 = learnWord.pronunciations.get(pronIndex);
            else pron2 = null;

            FullDefinition defn = learnWord.definitions.get(index);
            boolean showDivider = index > 0;
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.meaning_header, null, false);
            // missingId is always set to the id about to be looked up, so the throw after these
            // nested checks names the first view not found.
            int missingId = R.id.dividerLine;
            View dividerLine = view.findViewById(R.id.dividerLine);
            if (dividerLine != null) {
                missingId = R.id.image;
                ImageView imageView = view.findViewById(R.id.image);
                if (imageView != null) {
                    missingId = R.id.phonetic1;
                    TextView phonetic1 = view.findViewById(R.id.phonetic1);
                    if (phonetic1 != null) {
                        missingId = R.id.phonetic2;
                        TextView phonetic2 = view.findViewById(R.id.phonetic2);
                        if (phonetic2 != null) {
                            missingId = R.id.phonetic_container;
                            FlexboxLayout phoneticContainer = view.findViewById(R.id.phonetic_container);
                            if (phoneticContainer != null) {
                                missingId = R.id.word;
                                TextView word = view.findViewById(R.id.word);
                                if (word != null) {
                                    missingId = R.id.wordType;
                                    TextView wordType = view.findViewById(R.id.wordType);
                                    if (wordType != null) {
                                        MeaningHeaderBinding headerBinding = new MeaningHeaderBinding((LinearLayout) view,
                                                dividerLine, imageView, phonetic1, phonetic2, phoneticContainer, word, wordType);
                                        LinearLayout headerRoot = (LinearLayout) view;
                                        // Only the first definition's header hands its image view
                                        // to the image field and makes it visible; later headers
                                        // keep the layout's own visibility for theirs.
                                        if (image == null) {
                                            image = imageView;
                                            imageView.setVisibility(View.VISIBLE);
                                        }

                                        word.setText(learnWord.name);
                                        wordType.setText(defn.type);
                                        if (showDivider) {
                                            dividerLine.setVisibility(View.VISIBLE);
                                        } else {
                                            dividerLine.setVisibility(View.GONE);
                                        }

                                        String color;
                                        StringBuilder content;
                                        if (pron1 != null) {
                                            // The UK/US label is only shown for English source words
                                            content = LanguageUtils.joinBuilder(!TextUtils.isEmpty(learnWord.sourceLang) && !learnWord.sourceLang.equalsIgnoreCase("en") ? "" :
                                                    ("BrE".equalsIgnoreCase(pron1.prefix) ? "UK" : "US"), " /");
                                            // The label is empty when sourceLang is set and not
                                            // English, otherwise UK for a BrE prefix and US for
                                            // anything else, a null prefix included; the IPA and a
                                            // closing slash go after the builder joinBuilder made
                                            // from the label and " /".
                                            phonetic1.setText(content.append(pron1.ipa).append("/").toString());
                                            phonetic1.setOnClickListener(new FirstPhoneticClickListener(this, pron1));
                                            phonetic1.setOnLongClickListener(new FirstPhoneticLongClickListener(this, headerBinding));
                                        } else {
                                            phonetic1.setVisibility(View.GONE);
                                        }

                                        if (pron2 != null) {
                                            // Unlike the first, the second pronunciation always
                                            // gets a UK or US label, whatever the source language.
                                            if ("BrE".equalsIgnoreCase(pron2.prefix)) {
                                                color = "UK";
                                            } else {
                                                color = "US";
                                            }

                                            content = LanguageUtils.joinBuilder(color, " /");
                                            phonetic2.setText(content.append(pron2.ipa).append("/").toString());
                                            phonetic2.setOnClickListener(new SecondPhoneticClickListener(this, pron2));
                                            phonetic2.setOnLongClickListener(new SecondPhoneticLongClickListener(this, headerBinding));
                                        } else {
                                            phonetic2.setVisibility(View.GONE);
                                        }

                                        // The header goes in before its meaning rows, so each
                                        // definition reads as header first, then its meanings in
                                        // list order.
                                        container.addView(headerRoot);
                                        Iterator meanings = defn.meanings.iterator();

                                        while (meanings.hasNext()) {
                                            WordMeaning meaning = (WordMeaning) meanings.next();
                                            view = inflater.inflate(R.layout.meaning_detail, null, false);
                                            missingId = R.id.englishMeaning;
                                            TextView englishMeaning = view.findViewById(R.id.englishMeaning);
                                            if (englishMeaning != null) {
                                                missingId = R.id.examples;
                                                TextView examples = view.findViewById(R.id.examples);
                                                if (examples != null) {
                                                    missingId = R.id.translatedMeaning;
                                                    TextView translatedMeaning = view.findViewById(R.id.translatedMeaning);
                                                    if (translatedMeaning != null) {
                                                        TextRowBinding rowBinding = new TextRowBinding((LinearLayout) view,
                                                                englishMeaning, examples, translatedMeaning);
                                                        englishMeaning.setText(meaning.source);
                                                        translatedMeaning.setText(meaning.target);
                                                        color = "";

                                                        String example;
                                                        // The for update clause appends each example after
                                                        // the body fetches it, so ["a", "b"] builds "•
                                                        // a\n\n• b\n\n", which trim cuts to "• a\n\n• b";
                                                        // color is only reused as the text buffer.
                                                        for (Iterator examplesIterator = meaning.examples.iterator(); examplesIterator.hasNext();
                                                             color = color.concat("\u2022 ").concat(example).concat("\n\n")) {
                                                            example = (String) examplesIterator.next();
                                                        }

                                                        examples.setText(color.trim());
                                                        // With no examples the string stays empty, so the
                                                        // examples view is hidden rather than left as a
                                                        // blank gap.
                                                        if (TextUtils.isEmpty(color)) {
                                                            examples.setVisibility(View.GONE);
                                                        }

                                                        container.addView(rowBinding.root);
                                                        // By the binding's constructor order, firstText is
                                                        // the English meaning, secondText the examples and
                                                        // thirdText the translation, and each gets its own
                                                        // long-click listener.
                                                        rowBinding.firstText.setOnLongClickListener(new EnglishMeaningLongClickListener(this, rowBinding));
                                                        rowBinding.thirdText.setOnLongClickListener(new TranslatedMeaningLongClickListener(this, rowBinding));
                                                        rowBinding.secondText.setOnLongClickListener(new ExamplesLongClickListener(this, rowBinding));
                                                        // Moves on to the next meaning; the throw below is
                                                        // reached only when a detail view is missing.
                                                        continue;
                                                    }
                                                }
                                            }

                                            String resourceName = view.getResources().getResourceName(missingId);
                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                        }
                                        // All meanings are added, so go to the next definition;
                                        // the throw after these nested checks runs only when a
                                        // header view is missing.
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * Shows only the first entry of imageUrls in the card image and attaches listener to it; a
     * null or empty list hides the image instead, and with no image view nothing happens.
     */
    public void setImages(List<String> imageUrls, View.OnClickListener listener) {
        if (image != null) {
            if (imageUrls != null && !imageUrls.isEmpty()) {
                image.setVisibility(View.VISIBLE);
                String data = imageUrls.get(0);
                // Source picked by prefix: http loads through Glide, data:image decodes in place,
                // and any other string is a file path whose text goes to showImageData, so that
                // file must hold a data URI or URL.
                if (data.startsWith("http")) {
                    com.bumptech.glide.Glide.with(activity).load(data).into(image);
                } else if (data.startsWith("data:image")) {
                    showImageData(data);
                } else {
                    try {
                        String content = TranslateUtils.readTextFile(data);
                        showImageData(content);
                    } catch (IOException e) {
                        // A read failure is only printed; the image stays visible, possibly empty,
                        // and still gets the click listener.
                        e.printStackTrace();
                    }
                }

                image.setOnClickListener(listener);
                return;
            }

            image.setVisibility(View.GONE);
        }

    }
}
