/*
 * Click handler whose action is picked by an integer kind: 0 releases the fragment's player and
 * stores a new pronunciation player for a LearnWord, 1 fills the answer field with a
 * CategoryWord's word; any other kind throws.
 */
package app.game

import android.view.View
import com.cylerix.translate.database.model.CategoryWord
import com.cylerix.translate.parcelable.LearnWord
import app.util.TranslateUtils

class ButtonClickListener(
    private val kind: Int,
    private val `fragment`: Any?,
    private val item: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (`fragment` as LessonFragment).releasePlayer()
                `fragment`.mediaPlayer = TranslateUtils.playPronunciation(
                    item as LearnWord, null, null
                )
            }
            1 -> {
                (`fragment` as LessonFragment).binding.text1.setText((item as CategoryWord).getWord())
                // The cursor goes to the word's length, placing it after the last character.
                `fragment`.binding.text1.setSelection(item.getWord().length)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
