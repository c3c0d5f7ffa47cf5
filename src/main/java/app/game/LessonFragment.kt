/*
 * Runs a type-the-word game screen. The constructor inflates the layout into a binding, restores
 * the saved position for the category, and starts a sync task given a weak reference to the
 * fragment. For each word, onWordAnswered fills in the translation, image and listeners.
 * checkAnswer then compares the typed text with the word and, after one second, posts either an
 * advance task or a style reset.
 */
package app.game

import android.app.Activity
import android.graphics.Color
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.download.ContentDownloader
import app.ui.binding.GameTypeItBinding
import app.util.TranslateUtils
import com.bumptech.glide.Glide
import com.cylerix.translate.R
import com.cylerix.translate.database.model.CategoryWord
import com.cylerix.translate.parcelable.FullDefinition
import com.cylerix.translate.parcelable.LearnWord
import com.cylerix.translate.parcelable.WordMeaning
import java.lang.ref.WeakReference

class LessonFragment(
    activity: Activity,
    words: ArrayList<CategoryWord>,
    hideProgress: Boolean
) : WordGame(activity, words, hideProgress) {
    /**
     * ButtonClickListener and checkAnswer reach the views through this binding.
     */
    @JvmField val binding: GameTypeItBinding

    init {
        val rootView: View = LayoutInflater.from(
            activity
        ).inflate(R.layout.game_type_it, null, false)

        // Looks up a view the layout must contain, failing with the missing id's resource name
        fun <T : View> requireView(id: Int): T = rootView.findViewById<T>(id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id)
            )

        // The root view must be a FrameLayout and every listed id must exist, or construction
        // throws.
        binding = GameTypeItBinding(
            rootView as FrameLayout,
            requireView<Button>(R.id.check),
            requireView<ProgressBar>(R.id.determinateBar),
            requireView<Button>(R.id.help),
            requireView<ImageView>(R.id.image),
            requireView<ProgressBar>(R.id.progressBar),
            requireView<EditText>(R.id.text1),
            requireView<FrameLayout>(R.id.transLayout),
            requireView<TextView>(R.id.transText)
        )
        // Progress is kept as a percentage from 0 to 100 of the words done, as set in
        // onWordAnswered.
        binding.determinateBar.setProgress(0)
        binding.determinateBar.setMax(100)
        if (hideProgress) {
            binding.determinateBar.setVisibility(View.INVISIBLE)
        }
        // With no words, the inherited index is kept and no sync task starts.
        if (!words.isEmpty()) {
            // The saved position is keyed by the category of the first word, and a missing key
            // yields -1, which becomes 0. For example, a stored 12 with only 10 words resets to 0.
            var categoryIndex: Int =
                preferences.getInt(("tig_" + words.get(0).getCategoryId()), -1)
            if (categoryIndex < 0) {
                categoryIndex = 0
            }
            currentIndex = categoryIndex
            if (currentIndex >= words.size) {
                currentIndex = 0
            }
            // Because the reference is weak, this reference alone does not keep the fragment
            // reachable.
            val `fragment`: WeakReference<LessonFragment> = WeakReference<LessonFragment>(this)
            TranslateUtils.startSyncTask(`fragment`, binding.progressBar)
        }
    }

    override fun onWordAnswered(categoryWord: CategoryWord, learnWord: LearnWord) {
        // The current word counts as done: index 2 of 8 words gives 300/8 = 37.5, which is
        // truncated to 37.
        binding.determinateBar.setProgress(
            (((currentIndex + 1) * 100).toFloat() / words!!.size).toInt()
        )
        // Every meaning's target across all definitions is joined with "; ", so targets a, b and c
        // give "a; b; c". No meanings leave the text empty.
        var sb = ""
        if (learnWord.definitions.size > 0) {
            sb = ""
            for (definition: FullDefinition in learnWord.definitions) {
                for (meaning: WordMeaning in definition.meanings) {
                    if (sb.length == 0) {
                        sb = meaning.target
                    } else {
                        sb += "; " + meaning.target
                    }
                }
            }
        }
        binding.transText.setText(sb)
        // Tapping the translation plays the word's pronunciation through kind 0.
        binding.transLayout.setOnClickListener(
            ButtonClickListener(
                0,
                this,
                learnWord
            )
        )
        // A photo starting with http loads directly, while other values resolve through
        // ContentDownloader, and a null result hides the image. A finishing activity hides the
        // image without loading.
        val str: String? = categoryWord.getPhoto()
        if ((str != null) && (str.length > 0) && !activity!!.isFinishing()) {
            binding.image.setVisibility(View.VISIBLE)
            if (str.startsWith("http")) {
                Glide.with(activity!!).load(str).into(binding.image)
            } else {
                val str2: String? = ContentDownloader.getImageUrl(str)
                if (str2 == null) {
                    binding.image.setVisibility(View.GONE)
                } else {
                    Glide.with(activity!!).load(str2).into(binding.image)
                }
            }
        } else {
            binding.image.setVisibility(View.GONE)
        }
        // Help fills in the answer through kind 1.
        binding.helpButton.setOnClickListener(
            ButtonClickListener(
                1,
                this,
                categoryWord
            )
        )
        // The check button and the IME done action both route through checkAnswer.
        binding.checkButton.setOnClickListener(View.OnClickListener { LessonFragment.checkAnswer(this, categoryWord, learnWord) })
        // This clears the previous attempt and restores the normal style, replacing any matched or
        // wrong style set by checkAnswer.
        binding.text1.setText("")
        val editText: EditText = binding.text1
        editText.setBackgroundResource(R.drawable.bg_game_button_normal)
        editText.setTextColor(activity!!.getResources().getColor(R.color.text2))
        binding.text1.setOnEditorActionListener(
            object : TextView.OnEditorActionListener {
                override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
                    // 6 is the IME "done" action
                    if (actionId != EditorInfo.IME_ACTION_DONE) {
                        // Returning false leaves other actions unconsumed.
                        return false
                    }
                    LessonFragment.checkAnswer(this@LessonFragment, categoryWord, learnWord)
                    return true
                }
            })
    }

    companion object {
        @JvmStatic
        fun checkAnswer(`fragment`: LessonFragment, categoryWord: CategoryWord, learnWord: LearnWord) {
            val editText: EditText = `fragment`.binding.text1
            // Surrounding whitespace is trimmed and case is ignored, so " Apple " matches "apple".
            if (`fragment`.binding.text1.getText().toString().trim()
                    .equals(categoryWord.getWord(), ignoreCase = true)
            ) {
                editText.setBackgroundResource(R.drawable.bg_game_button_matched)
                editText.setTextColor(Color.WHITE)
                // The matched style stays visible for 1000 ms before LessonAdvanceTask runs.
                `fragment`.handler.postDelayed(
                    LessonAdvanceTask(
                        `fragment`,
                        learnWord
                    ), 1000
                )
                return
            }
            // The wrong style is shown, and ButtonStyleUpdater receives the field 1000 ms later.
            editText.setBackgroundResource(R.drawable.bg_game_button_wrong)
            editText.setTextColor(Color.WHITE)
            `fragment`.handler.postDelayed(
                ButtonStyleUpdater(
                    `fragment`,
                    editText
                ), 1000
            )
        }
    }
}
