/*
 * Shows the directions screen for the exam part that the host ExamActivity currently points to,
 * and starts the exam timer the first time such a screen appears. It reads the exam and the part
 * number from the activity, then fills in the part title and directions. It also renders the
 * part's worked sample: each content entry as an image, audio or text, and the first question with
 * its correct option pre-checked in bold italic. The start button swaps in ExerciseFragment, and
 * any AudioPlayer made for the sample is released when the view is destroyed.
 */
package app.exam.directions

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.game.AudioPlayer
import app.ui.binding.FragmentDirectionsBinding
import app.ui.handlers.ExamTimerTask
import app.util.TranslateUtils
import com.cylerix.translate.R
import com.cylerix.translate.ui.ExamActivity
import java.util.concurrent.TimeUnit

class DirectionsFragment : BaseFragment() {
    lateinit var binding: FragmentDirectionsBinding

    /**
     * Set only when a sample content entry is an MP3 URL; if several entries are, only the last
     * player is kept and released.
     */
    private var audioPlayer: AudioPlayer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_directions, container, false).also { view ->
            binding = FragmentDirectionsBinding.bind(view)

            var exam = (activity as ExamActivity).exam
            var partId = (activity as ExamActivity).currentPart

            // Start the exam clock once, when the first part is shown
            if(exam!=null && (activity as ExamActivity).timerFuture == null) {
                (activity as ExamActivity).setPartItemsVisible(true)
                (activity as ExamActivity).binding.clockView.visibility = View.VISIBLE

                // A value of -1 or below means no time is recorded yet, so the clock starts from
                // the exam total times 60 (a total of 45 gives 2700). A higher value left from
                // earlier is kept.
                if((activity as ExamActivity).elapsedSeconds <= -1) {
                    (activity as ExamActivity).elapsedSeconds = exam.time.total * 60
                }
                (activity as ExamActivity).binding.clockView.text = (activity as ExamActivity).formatTime((activity as ExamActivity).elapsedSeconds)

                // Runs after a one-second delay and then every second. Storing the future in
                // timerFuture makes the guard above skip this block on later parts, so a second
                // timer never starts.
                val timerTask = ExamTimerTask(activity as ExamActivity)
                (activity as ExamActivity).timerFuture = (activity as ExamActivity).timerExecutor.scheduleAtFixedRate(timerTask, 1, 1, TimeUnit.SECONDS)
            }

            if(exam!=null){
                // partId is 1-based, so part 1 reads index 0; a partId outside the list throws.
                val part = exam.part[partId - 1]

                binding.partTitle.text = part.name
                binding.direction.text = part.direction

                val sample = part.sample
                if(sample!=null){
                    // Part 2 uses the "you will hear" heading; every other part uses the generic
                    // example heading.
                    binding.exampleTitle.setText(if (partId==2) R.string.exam_you_will_hear else R.string.exam_example)

                    if (partId==1) {
                        binding.answerDescribe.visibility = View.GONE
                    }

                    if(sample.contents.size<=0){
                        binding.imageLayout.frame.visibility = View.GONE
                        binding.audioLayout.root.visibility = View.GONE
                    } else {
                        // Each entry is classified on its own. A later text entry hides the image
                        // and audio views again, and the text view keeps only the last text entry.
                        for (content in sample.contents){
                            if (TranslateUtils.isImageUrl(content)){
                                binding.text.visibility = View.GONE
                                TranslateUtils.loadImageInto(activity!!, content, binding.imageLayout)
                            } else if (TranslateUtils.isMp3Url(content)){
                                binding.text.visibility = View.GONE
                                audioPlayer = AudioPlayer(activity!!, binding.audioLayout.root, content )
                            } else {
                                binding.imageLayout.frame.visibility = View.GONE
                                binding.audioLayout.root.visibility = View.GONE
                                binding.text.text = content
                            }
                        }
                    }

                    if (sample.questions.size>0){
                        val firstQuestion = sample.questions[0]
                        // The first question writes to the same image-or-text slot as the
                        // contents, so it can overwrite what the loop above set.
                        if (TranslateUtils.isImageUrl(firstQuestion.content)){
                            binding.text.visibility = View.GONE
                            TranslateUtils.loadImageInto(activity!!, firstQuestion.content, binding.imageLayout)
                        } else {
                            binding.imageLayout.frame.visibility = View.GONE
                            binding.text.text = firstQuestion.content
                        }
                        binding.questionLayout.image.frame.visibility = View.GONE

                        if(firstQuestion.content.length>0){
                            // When the content is an image URL, its contentHint is shown as the
                            // question instead of the URL.
                            binding.questionLayout.question.text = if (TranslateUtils.isImageUrl(firstQuestion.content)) firstQuestion.contentHint else firstQuestion.content
                        }
                        if(firstQuestion.answers.size>0){
                            binding.questionLayout.answerA.text = firstQuestion.answers[0]
                        }
                        if(firstQuestion.answers.size>1){
                            binding.questionLayout.answerB.text = firstQuestion.answers[1]
                        }
                        if(firstQuestion.answers.size>2){
                            binding.questionLayout.answerC.text = firstQuestion.answers[2]
                        }
                        // With three or fewer answers option D is hidden. With fewer than three,
                        // the missing options A to C keep whatever text the layout gives them.
                        if(firstQuestion.answers.size>3){
                            binding.questionLayout.answerD.text = firstQuestion.answers[3]
                        } else {
                            binding.questionLayout.answerD.visibility = View.GONE
                        }

                        // correctAnswer is matched to a letter ignoring case, so "b" checks B. Any
                        // other value leaves all options unchecked and unstyled.
                        if ("A".equals(firstQuestion.correctAnswer, ignoreCase = true)) {
                            binding.questionLayout.answerA.isChecked = true
                            binding.questionLayout.answerA.setTypeface(null, Typeface.BOLD_ITALIC)
                        } else if ("B".equals(firstQuestion.correctAnswer, ignoreCase = true)) {
                            binding.questionLayout.answerB.isChecked = true
                            binding.questionLayout.answerB.setTypeface(null, Typeface.BOLD_ITALIC)
                        } else if ("C".equals(firstQuestion.correctAnswer, ignoreCase = true)) {
                            binding.questionLayout.answerC.isChecked = true
                            binding.questionLayout.answerC.setTypeface(null, Typeface.BOLD_ITALIC)
                        } else if ("D".equals(firstQuestion.correctAnswer, ignoreCase = true)) {
                            binding.questionLayout.answerD.isChecked = true
                            binding.questionLayout.answerD.setTypeface(null, Typeface.BOLD_ITALIC)
                        }
                    }
                } else {
                    binding.exampleLayout.visibility = View.GONE
                }


                binding.startButton.setOnClickListener {
                        val fragmentManager: FragmentManager? = activity?.supportFragmentManager
                        if(fragmentManager!=null) {
                            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                            // The transaction is not added to the back stack, so pressing back
                            // does not return to these directions.
                            fragmentTransaction.replace(R.id.container, ExerciseFragment())
                            fragmentTransaction.commit()
                        }
                    }
            }
        }
    }

    override fun onDestroyView() {
        // Frees the sample's player before the view goes away; it is null when no MP3 entry was
        // found.
        audioPlayer?.release()
        super.onDestroyView()
    }
}
