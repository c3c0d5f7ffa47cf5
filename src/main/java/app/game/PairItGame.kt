/*
 * Runs a matching game in which up to five words of a category appear in a left column and their
 * translations, shuffled, in a right column, and the player pairs them by tapping. The constructor
 * inflates the layout, restores a saved batch position from preferences and calls loadBatch, which
 * picks the next five words and passes them to a lookup task. bindWords then fills both columns
 * from learnWordsByText and attaches the tap listeners. Both listener types share the selection
 * fields and the matched flag on the game, and once both sides are chosen checkPair colors the
 * pair and posts a runnable one second later.
 */
package app.game

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import app.download.ContentDownloader
import app.ui.binding.GameLayoutBinding
import com.bumptech.glide.Glide
import com.cylerix.translate.R
import com.cylerix.translate.database.model.CategoryWord
import com.cylerix.translate.parcelable.LearnWord
import java.lang.ref.WeakReference

class PairItGame(activity: Activity, words: ArrayList<CategoryWord>, finishOnComplete: Boolean) : WordGame(activity, words, finishOnComplete) {
    /**
     * Holds every view the game touches; built once in init.
     */
    @JvmField val binding : GameLayoutBinding
    /**
     * Left-column text view currently picked, or null when no word is picked.
     */
    @JvmField var selectedWordView: TextView? = null
    /**
     * Right-column layout currently picked and tinted, or null when no translation is picked.
     */
    @JvmField var selectedTranslationView: ViewGroup? = null
    /**
     * Maps a word's text to its LearnWord. bindWords shows only words that have an entry here, and
     * checkPair judges answers against it, so it must be filled before bindWords runs.
     */
    @JvmField val learnWordsByText = HashMap<String, LearnWord>()
    /**
     * Set by checkPair and checked first by both listeners, so taps are ignored while a result is
     * on screen.
     */
    @JvmField var matched = false

    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.game_pairit, null, false)

        // Fails at once with the resource name of a missing view instead of passing null into the
        // binding.
        fun<T: View> findViewById(id: Int): T = view.findViewById(id) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        // Arguments are positional, so their order must match the GameLayoutBinding constructor
        // parameters.
        binding = GameLayoutBinding(
            view as FrameLayout,
            findViewById(R.id.determinateBar),
            findViewById(R.id.image10),
            findViewById(R.id.image2),
            findViewById(R.id.image4),
            findViewById(R.id.image6),
            findViewById(R.id.image8),
            findViewById(R.id.progressBar),
            findViewById(R.id.text1),
            findViewById(R.id.text10),
            findViewById(R.id.text2),
            findViewById(R.id.text3),
            findViewById(R.id.text4),
            findViewById(R.id.text5),
            findViewById(R.id.text6),
            findViewById(R.id.text7),
            findViewById(R.id.text8),
            findViewById(R.id.text9),
            findViewById(R.id.translate1),
            findViewById(R.id.translate2),
            findViewById(R.id.translate3),
            findViewById(R.id.translate4),
            findViewById(R.id.translate5),
            findViewById(R.id.word1),
            findViewById(R.id.word2),
            findViewById(R.id.word3),
            findViewById(R.id.word4),
            findViewById(R.id.word5))

        // Progress is a percentage, so the max stays 100 whatever the word count.
        binding.determinateBar.progress = 0
        binding.determinateBar.max = 100

        // In finish-on-complete mode, the progress bar is hidden but keeps its layout space.
        if(finishOnComplete) binding.determinateBar.visibility = View.INVISIBLE
        if(words.isNotEmpty()) {
            val read =
                preferences.getInt("pig_" + words[0].categoryId.toString(), -1)
            val resume = read >= 0
            // Example: a saved value of 2 resumes at word 10, but with only 8 words that is past
            // the end and play restarts at 0.
            currentIndex = if (resume) read * 5 else 0
            if (currentIndex >= words.size) currentIndex = 0
            loadBatch(currentIndex)
        }
    }

    /**
     * Takes up to five consecutive words starting at from, leaving currentIndex on the last word
     * taken. If from is already past the end, the batch is empty, currentIndex is unchanged and no
     * lookup starts.
     */
    fun loadBatch(from: Int): ArrayList<CategoryWord> {
        val length = words.size
        var index = from
        val batch = ArrayList<CategoryWord>()
        if (index < length) {
            currentIndex = index
            batch.add(words[index])
        }

        if (++index < length) {
            currentIndex = index
            batch.add(words[index])
        }

        if (++index < length) {
            currentIndex = index
            batch.add(words[index])
        }

        if (++index < length) {
            currentIndex = index
            batch.add(words[index])
        }

        if (++index < length) {
            currentIndex = index
            batch.add(words[index])
        }

        // Example: with 12 words and from = 10, only words 10 and 11 are taken, currentIndex
        // becomes 11 and progress is 1200 / 12 = 100. With from = 5, currentIndex becomes 9 and
        // 1000 / 12 truncates to 83.
        binding.determinateBar.progress = ((((currentIndex + 1) * 100).toFloat() / words.size.toFloat()).toInt())
        if(batch.size > 0) {
            // The task gets the game only through a WeakReference, so a pending lookup does not
            // keep the game reachable.
            LookupWordsTask(WeakReference(this), batch).execute()
        }

        return batch
    }

    /**
     * Fills both columns for one batch and wires the taps. It rewrites gameWords in place,
     * dropping words that have no LearnWord, so the caller and the listeners see only the words
     * shown.
     */
    fun bindWords(gameWords: ArrayList<CategoryWord>) {

        val wordLayouts = arrayOf(binding.word1, binding.word2, binding.word3, binding.word4, binding.word5)
        val translatedViews = arrayOf(binding.translate1, binding.translate2, binding.translate3, binding.translate4, binding.translate5)
        // Each pair is one row: first is the left-column word and second is the right-column
        // translation text.
        val tv = arrayOf(
            Pair(binding.text1, binding.text2),
            Pair(binding.text3, binding.text4),
            Pair(binding.text5, binding.text6),
            Pair(binding.text7, binding.text8),
            Pair(binding.text9, binding.text10))
        // Image i sits beside translation i, not beside word i.
        val images = arrayOf(binding.image2, binding.image4, binding.image6, binding.image8, binding.image10)


        // Keyed by LearnWord because the shuffled translations no longer follow the order of
        // gameWords.
        val imagePaths = HashMap<LearnWord, String>()
        val translatedWords = ArrayList<LearnWord>().apply {
            val validWords = ArrayList<CategoryWord>()

            for (word in gameWords) {
                val learnWord = learnWordsByText[word.word]
                if (learnWord != null) {
                    imagePaths[learnWord] = word.photo
                    add(learnWord)
                    validWords.add(word)
                }
            }

            gameWords.clear()
            gameWords.addAll(validWords)

            // Only the translations are shuffled; the words keep batch order, so rows do not line
            // up with their answers.
            shuffle()
        }


        // İlk sütuna kelimeleri yazıyor ve her birini etiket olarak atıyoruz.
        var index = 0


        for (word in gameWords) {
            tv[index].first.text = word.word
            tv[index].first.tag = word
            index++
        }

        // İkinci sütun için karışık LearnWord nesneleri kullanılacak.
        val count = translatedWords.size
        for (i in 0 until count) {
            val learnWord = translatedWords[i]
            val textView = tv[i].second

            var text = ""
            if(learnWord.definitions.size > 0 ) {
                for (definition in learnWord.definitions) {
                    val target = definition.meanings
                    for (mean in target) {
                        // Joins every meaning of every definition, so meanings a and b give "a;
                        // b".
                        if (text.isEmpty()) text = mean.target else text += "; " + mean.target
                    }
                }
            }

            if(text.isNotEmpty()) {
                textView.text = text
            }else{
                textView.text = learnWord.name
            }

            val photo = imagePaths[learnWord]
            if (!photo.isNullOrEmpty()) {
                images[i].visibility = View.VISIBLE
                // Full http links go straight to Glide. Other paths, including an http link while
                // the activity is finishing, go through ContentDownloader.getImageUrl, and the
                // image is hidden when that returns null.
                if (photo.startsWith("http") && !activity!!.isFinishing) {
                    Glide.with(activity).load(photo).into(images[i])
                } else {
                    val link = ContentDownloader.getImageUrl(photo)
                    if (link != null) {
                        Glide.with(activity).load(link).into(images[i])
                    } else {
                        images[i].visibility = View.GONE
                    }
                }
            } else {
                images[i].visibility = View.GONE
            }

            val viewLayout = translatedViews[i]
            // checkPair reads this tag to learn which translation was picked.
            viewLayout.tag = learnWord
        }

        // Kaç tane kelimemiz eksikse bunları gizliyoruz.
        // Belki çeviri listelerde toplam kelime 5 knedi boyutuna ulaşmamış olabilir.
        if (gameWords.size < 5 && gameWords.size <= 4) {
            // Example: three valid words hide the rows at indices 3 and 4.
            for (i in gameWords.size..4) {
                wordLayouts[i].visibility = View.GONE
            }
        }

        ///////////////////// Item click handling

        val textViews = arrayOf(binding.text1, binding.text3, binding.text5, binding.text7, binding.text9)
        val columns2 = arrayOf(binding.translate1, binding.translate2, binding.translate3, binding.translate4, binding.translate5)

        // Shared by all ten listeners of this batch; checkPair appends each correctly matched word
        // to it.
        val imageList = ArrayList<CategoryWord>()

        val size = 5
        for (i in 0 until size) {
            val textView = textViews[i]
            // Listeners go on all five slots, including hidden rows.
            textView.setOnClickListener(WordItemClickListener(this, textView, i, gameWords, imageList))
        }

        for (i in 0 until size) {
            val view = columns2[i]
            view.setOnClickListener(LayoutItemClickListener(this, view, gameWords, imageList))
        }
    }

    /**
     * Handles taps on a right-column layout. A selected layout is tinted with a fixed color
     * filter. Tapping it again clears the tint, and tapping another layout with no word picked
     * moves the tint to it. Picking one while a word is already chosen calls checkPair.
     */
    private class LayoutItemClickListener (val game: PairItGame, private val view: View, private val words: ArrayList<CategoryWord>, private val gameImages: ArrayList<CategoryWord>) : View.OnClickListener {
        override fun onClick(view: View) {
            if (game.matched) {
                return
            }

            if (game.selectedTranslationView == this.view) {
                game.selectedTranslationView = null
                view.getBackground().clearColorFilter()
            } else if (game.selectedTranslationView == null) {
                game.selectedTranslationView = view as ViewGroup
                game.selectedTranslationView!!.background.setColorFilter(-0x5d5d5e, PorterDuff.Mode.SRC)
                if (game.selectedWordView != null) checkPair(game, gameImages, words)
            } else if (game.selectedWordView == null) {
                // Seçili kelimeyi sıfırlayarak seçilen kelimeyi atıyoruz
                game.selectedTranslationView!!.background.clearColorFilter()
                game.selectedTranslationView = null
                game.selectedTranslationView = view as ViewGroup
                game.selectedTranslationView!!.background.setColorFilter(-0x5d5d5e, PorterDuff.Mode.SRC)
            } else {
                // With both selections already present, the existing pair is checked again and the
                // tapped layout is not selected.
                checkPair(game, gameImages, words)
            }
        }
    }

    /**
     * Handles taps on a left-column word. A picked word is marked by hiding it, and INVISIBLE
     * keeps its space in the row. It follows the same toggle, swap and check rules as the
     * translation listener.
     */
    private class WordItemClickListener(private val game: PairItGame, private val textView: View, private val tag: Int, private val words: ArrayList<CategoryWord>, private val gameImages: ArrayList<CategoryWord>) : View.OnClickListener {
        override fun onClick(view: View) {
            if (game.matched) {
                return
            }

            if (game.selectedWordView === textView) {
                game.selectedWordView = null
                view.visibility = View.VISIBLE
            } else if (game.selectedWordView == null) {
                game.selectedWordView = textView as TextView
                view.visibility = View.INVISIBLE
                if (game.selectedTranslationView != null) checkPair(game, gameImages, words)
            } else if (game.selectedTranslationView == null) {
                // Seçilii kelimeyi geri gösteriyoruz ve seçilen kelimeyi gizliyoruz.
                game.selectedWordView!!.visibility = View.VISIBLE
                game.selectedWordView = null
                view.visibility = View.INVISIBLE
                game.selectedWordView = textView as TextView
            } else {
                // As in the translation listener, the existing pair is checked and the tapped word
                // is not selected.
                checkPair(game, gameImages, words)
            }
        }
    }

    companion object {
        /**
         * Requires both selections to be non-null, which each listener ensures before calling. A
         * pair is correct when the LearnWord found for the word's text equals the LearnWord tagged
         * on the chosen layout.
         */
        @JvmStatic
        fun checkPair(game: PairItGame, gameImages: ArrayList<CategoryWord>, words: ArrayList<CategoryWord>) {
            // Set before anything else so no tap can change the selection while the result shows;
            // nothing in this method clears it.
            game.matched = true
            val word = game.selectedWordView!!.tag as CategoryWord
            val translation = game.selectedTranslationView!!.tag as LearnWord

            val correct = game.learnWordsByText[word.word] == translation
            if (correct) {
                gameImages.add(word)
            }

            val color = if (correct) R.drawable.bg_game_button_matched else R.drawable.bg_game_button_wrong
            game.selectedTranslationView?.setBackgroundResource(color)
            game.selectedWordView?.setBackgroundResource(color)

            game.selectedWordView?.setTextColor(Color.WHITE)
            // children yields only direct children, so only TextViews placed directly in the
            // layout turn white.
            for (i in game.selectedTranslationView!!.children) {
                if (i is TextView) {
                    i.setTextColor(Color.WHITE)
                }
            }

            // The next step is posted one second later on the game's handler, so the colored
            // result stays visible. A correct pair posts NextRoundRunnable with the batch words
            // and the matches so far, and a wrong pair posts ResetViewsRunnable with only the
            // game.
            if (correct) {
                // Sonraki tura geçiyoruz
                game.handler.postDelayed(NextRoundRunnable(game, words, gameImages), 1000)
            } else {
                game.handler.postDelayed(ResetViewsRunnable(game), 1000)
            }
        }
    }
}
