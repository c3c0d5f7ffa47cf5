/*
 * Shows a flash card for each word in a category, using a saved position and a lock flag kept in
 * preferences. The constructor binds the required views and checks that each is present. For a
 * non-empty list it restores that category's index, sets the lock box and starts a sync task for
 * the current word. onWordAnswered then fills the card with the word, its joined meanings,
 * pronunciation, image and navigation listeners. NavClickListener moves currentIndex and starts
 * the same task again.
 */
package app.game;

import app.download.ContentDownloader;
import app.ui.binding.GameViewItBinding;
import app.util.TranslateUtils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cylerix.translate.R;
import com.cylerix.translate.database.model.CategoryWord;
import com.cylerix.translate.parcelable.FullDefinition;
import com.cylerix.translate.parcelable.LearnWord;
import com.cylerix.translate.parcelable.WordMeaning;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Класс отображает карточку слова
 */
public final class GameWordCard extends WordGame {
    /**
     * ViewBinding объект
     */
    public final GameViewItBinding binding;

    /**
     * With an empty list only the binding and the progress bar are set up: no position, lock state
     * or sync task.
     */
    public GameWordCard(Activity activity, ArrayList<CategoryWord> words) {
        super(activity, words, false);

        // Разметка привязывается вручную; при отсутствии обязательного элемента бросается исключение
        final View view = LayoutInflater.from(activity).inflate(R.layout.game_view_it, null, false);
        // findViewById returns null when the layout has no view with that ID, so each lookup is
        // checked below before it is used.
        final ProgressBar determinateBar = (ProgressBar) view.findViewById(R.id.determinateBar);
        final FrameLayout enLayout = (FrameLayout) view.findViewById(R.id.enLayout);
        final TextView enText = (TextView) view.findViewById(R.id.enText);
        final ImageView image = (ImageView) view.findViewById(R.id.image);
        final CheckBox lockCheckBox = (CheckBox) view.findViewById(R.id.lockCheckBox);
        final TextView next = (TextView) view.findViewById(R.id.next);
        final TextView previous = (TextView) view.findViewById(R.id.previous);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        final TextView text1 = (TextView) view.findViewById(R.id.text1);

        // Only the first missing view, in the order looked up, is reported; 0 means every view was
        // found.
        int missingId = 0;
        if (determinateBar == null)
            missingId = R.id.determinateBar;
        else if (enLayout == null)
            missingId = R.id.enLayout;
        else if (enText == null)
            missingId = R.id.enText;
        else if (image == null)
            missingId = R.id.image;
        else if (lockCheckBox == null)
            missingId = R.id.lockCheckBox;
        else if (next == null)
            missingId = R.id.next;
        else if (previous == null)
            missingId = R.id.previous;
        else if (progressBar == null)
            missingId = R.id.progressBar;
        else if (text1 == null)
            missingId = R.id.text1;

        if (missingId != 0)
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(missingId)));

        // The inflated root is cast to FrameLayout, so the layout's root element must be a
        // FrameLayout or a ClassCastException is thrown.
        this.binding = new GameViewItBinding((FrameLayout) view, determinateBar, enLayout, enText, image,
                lockCheckBox, next, previous, progressBar, text1);

        // The bar counts in percent from 0 to 100 and is filled in onWordAnswered.
        binding.determinateBar.setProgress(0);
        binding.determinateBar.setMax(100);

        if (!words.isEmpty()) {
            // The category of the first word stands for the whole list; the key is "vig_" plus
            // that ID, and -1 is returned when nothing is saved.
            final String index = preferences.getInt("vig_" + words.get(0).getCategoryId(), -1) + "";
            currentIndex = Integer.parseInt(index);

            // Saved values out of range, such as -1 or 7 for a 5-word list, restart at the first
            // word.
            if (currentIndex < 0)
                currentIndex = 0;

            if (currentIndex >= words.size())
                currentIndex = 0;

            // Previous is hidden on the first word and next on the last, so with a single word
            // both are hidden.
            if (currentIndex == 0)
                binding.previous.setVisibility(View.INVISIBLE);
            else if (currentIndex > 0)
                binding.previous.setVisibility(View.VISIBLE);

            if (currentIndex < (words.size() - 1))
                binding.next.setVisibility(View.VISIBLE);
            else
                binding.next.setVisibility(View.INVISIBLE);

            binding.lockCheckBox.setChecked(false);

            // The box starts checked when the category ID matches any stored entry, ignoring case.
            final String lockIds = preferences.getString("categoryWordLockIds", null);

            // Идентификаторы заблокированных категорий хранятся через ";"
            if (lockIds != null && lockIds.length() > 0) {
                final List<String> idsList = Arrays.asList(lockIds.split(";", -1));
                final String categoryId = words.get(0).getCategoryId();

                for (final String id : idsList) {
                    if (categoryId != null && categoryId.equalsIgnoreCase(id))
                        binding.lockCheckBox.setChecked(true);
                }
            }

            // Each toggle rereads the stored list, so later changes to the preference are seen.
            binding.lockCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                final String categoryId = words.get(0).getCategoryId();
                final String lockIds1 = preferences.getString("categoryWordLockIds", null);

                // The first lock creates the list holding just this category ID.
                if (lockIds1 == null && isChecked)
                    preferences.edit().putString("categoryWordLockIds", categoryId).apply();
                else if (lockIds1 != null && lockIds1.length() > 0) {
                    String newIds;

                    if (isChecked) {
                        // The duplicate check is case-sensitive, unlike the match used to set the
                        // box.
                        if (Arrays.asList(lockIds1.split(";", -1)).contains(categoryId)) return;
                        newIds = lockIds1 + ";" + categoryId;
                        preferences.edit().putString("categoryWordLockIds", newIds).apply();
                    } else {
                        // Only the first whole ID is cut, and a trailing separator is dropped.
                        // For example, removing "b" from "ab;b" gives "ab;" and then "ab".
                        int startIndex = (";" + lockIds1 + ";").indexOf(";" + categoryId + ";");
                        // An ID that is not in the list leaves the preference unchanged.
                        if (startIndex < 0) return;

                        // The leading ";" shifts the padded string by one, so the found index is
                        // where the ID starts in the unpadded list; for "a;b" and "b", ";b;" is
                        // found at 2 in ";a;b;", and "b" starts at 2 in "a;b".
                        startIndex += categoryId.length();
                        final StringBuilder builder = new StringBuilder(lockIds1);
                        newIds = builder.delete(startIndex - categoryId.length(), startIndex).toString();

                        if (newIds.endsWith(";")) newIds = newIds.substring(0, newIds.length() - 1);

                        // Removing the last ID deletes the key, so the next check creates the list
                        // again.
                        if (newIds.length() == 0)
                            preferences.edit().remove("categoryWordLockIds").apply();
                        else
                            preferences.edit().putString("categoryWordLockIds", newIds).apply();
                    }
                }
            });

            // A WeakReference does not keep the card from being garbage-collected while the task
            // runs.
            final WeakReference<WordGame> weakReference = new WeakReference<>(this);
            TranslateUtils.startSyncTask(weakReference, binding.progressBar);
        }
    }

    @Override
    public void onWordAnswered(CategoryWord categoryWord, final LearnWord learnWord) {
        // Progress is the 1-based position as a percentage, e.g. index 2 of 5 words gives 300/5 =
        // 60.
        binding.determinateBar.setProgress((int) ((100f * (currentIndex + 1)) / (float) words.size()));

        String description = "";

        // Every meaning of every definition is joined with "; ", e.g. "dog; hound"; with no
        // definitions the text is empty.
        if (learnWord.definitions.size() > 0) {
            for (final FullDefinition definition : learnWord.definitions)
                for (final WordMeaning mean : definition.meanings) {
                    if (description.length() == 0)
                        description = mean.target;
                    else
                        description += "; " + mean.target;
                }
        }

        binding.enText.setText(categoryWord.getWord());
        binding.text1.setText(description);

        // A tap replays the pronunciation; the old player is released first so only one plays at a
        // time.
        binding.enLayout.setOnClickListener(v -> {
            releasePlayer();
            mediaPlayer = TranslateUtils.playPronunciation(learnWord, null, null);
        });

        // The pronunciation also plays by itself each time a word is shown.
        releasePlayer();
        mediaPlayer = TranslateUtils.playPronunciation(learnWord, null, null);

        final String photo = categoryWord.getPhoto();

        if (photo != null && photo.length() > 0) {
            binding.image.setVisibility(View.VISIBLE);
            // Photos starting with "http" load as given; others are resolved through
            // ContentDownloader, and the image is hidden when no URL comes back.
            if (photo.startsWith("http"))
                Glide.with(activity).load(photo).into(binding.image);
            else {
                final String imageUrl = ContentDownloader.getImageUrl(photo);
                if (imageUrl == null)
                    binding.image.setVisibility(View.GONE);
                else
                    Glide.with(activity).load(imageUrl).into(binding.image);
            }
        } else
            binding.image.setVisibility(View.GONE);

        // The listeners are set again for each word: direction 0 is previous and 1 is next.
        binding.previous.setOnClickListener(new NavClickListener(0, this));
        binding.next.setOnClickListener(new NavClickListener(1, this));
    }
}
