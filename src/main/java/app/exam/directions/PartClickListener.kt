/*
 * Handles clicks on one part row of the exam overview. It switches the ExamActivity into part mode
 * and replaces the container with an ExerciseFragment for that part.
 */
package app.exam.directions

import android.view.View
import com.cylerix.translate.R
import com.cylerix.translate.ui.ExamActivity

/**
 * Corresponds to a part in the Exam.
 */
class PartClickListener(private val fragment: ToeicExamFragment, private val partIndex: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity as ExamActivity
        activity.run {
            partsEnabled = true
            // Every part item takes the value of partsEnabled, which is true at this point.
            for (partItem in partItems) partItem.isVisible = partsEnabled
            resultVisible = true
            // partIndex is zero-based and currentPart is one-based, so the row at index 0 opens
            // part 1.
            currentPart = partIndex + 1

            val transaction: androidx.fragment.app.FragmentTransaction = activity.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, ExerciseFragment())
            transaction.commit()
        }
    }
}
