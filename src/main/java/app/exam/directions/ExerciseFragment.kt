/*
 * Shows one exercise of the current exam part inside ExamActivity: its prompt text, images and
 * audio, followed by its multiple-choice questions, and lets the user move between exercises and
 * parts. The position is held in two places: exerciseIndex here (zero-based) and
 * activity.currentPart (one-based). NavClickListener changes both, clears the two content layouts
 * and calls showExercise again, or hands over to DirectionsFragment when it crosses a part
 * boundary. createQuestionView builds each question, writes the picked choice back into the
 * Question, and, once activity.resultVisible is set, marks the right and wrong choices and shows
 * hints. Audio players are made per screen and released before each move and when the view is
 * destroyed.
 */
package app.exam.directions

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.game.AudioPlayer
import app.ui.binding.AudioPlayerBinding
import app.ui.binding.ExerciseBinding
import app.ui.binding.ImageReloadBinding
import app.ui.binding.QuizBinding
import app.util.TranslateUtils
import com.cylerix.translate.R
import com.cylerix.translate.model.Exam
import com.cylerix.translate.model.Question
import com.cylerix.translate.ui.ExamActivity

class ExerciseFragment : BaseFragment() {
    private lateinit var binding: ExerciseBinding
    /**
     * Read from the activity once in onCreateView; while it is null, showExercise is never called
     * from there and the next button does nothing.
     */
    private var exam: Exam? = null
    /**
     * Zero-based index into part.exercises of the current part; it is reset to 0 whenever
     * currentPart changes.
     */
    private var exerciseIndex = 0
    /**
     * Player for the exercise's own audio in audioLayout; if an exercise lists several mp3
     * contents, only the last one created is kept here.
     */
    private var audioPlayer: AudioPlayer? = null
    /**
     * Players for answer-hint audio built in createQuestionView; emptied by releasePlayers.
     */
    private val audioPlayers = ArrayList<AudioPlayer>()

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_excercise, container, false)
        // Every view of the layout is required
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // missingView returns Nothing, so each elvis expression yields a non-null view or throws
        // with the resource name.
        val audioView = root.findViewById<View>(R.id.audioLayout) ?: missingView(R.id.audioLayout)
        val audioLayout = AudioPlayerBinding.bind(audioView)
        val backButton = root.findViewById<Button>(R.id.backButton) ?: missingView(R.id.backButton)
        val guide = root.findViewById<TextView>(R.id.guide) ?: missingView(R.id.guide)
        val nextButton = root.findViewById<Button>(R.id.nextButton) ?: missingView(R.id.nextButton)
        val questionLayout = root.findViewById<LinearLayout>(R.id.questionLayout) ?: missingView(R.id.questionLayout)
        // The cast throws ClassCastException unless the layout root is a ScrollView; the same
        // object fills both the root and the scrollView slots of the binding.
        val scrollView = root as ScrollView
        val textPhotoLayout = root.findViewById<LinearLayout>(R.id.textPhotoLayout) ?: missingView(R.id.textPhotoLayout)
        this.binding = ExerciseBinding(
            scrollView,
            audioLayout,
            backButton,
            guide,
            nextButton,
            questionLayout,
            scrollView,
            textPhotoLayout
        )
        // The fragment must be hosted by ExamActivity, or this cast throws.
        val activity = this.activity as ExamActivity
        exam = activity.exam
        if (exam != null) {
            showExercise()
        }
        // Kind 0 moves forward; any other kind moves back.
        binding.nextButton.setOnClickListener(NavClickListener(0, this))
        binding.backButton.setOnClickListener(NavClickListener(1, this))
        return binding.root
    }

    /**
     * One listener type serves both buttons and keeps the fragment so it can change its index,
     * binding and players directly.
     */
    class NavClickListener(private val kind: Int, val fragment: ExerciseFragment) : View.OnClickListener {
        @SuppressLint("SetTextI18n")
        override fun onClick(v: View?) {
            var visibility: Int

            if (kind == 0) {
                // Without a loaded exam there is no next exercise.
                if (fragment.exam == null) {
                    return
                }
                // Players are released first so audio from the screen being left stops before new
                // views are built.
                fragment.releasePlayers()
                val button = fragment.getBinding().backButton
                if (button.visibility != View.VISIBLE) {
                    button.visibility = View.VISIBLE
                }
                val activity = fragment.activity as ExamActivity
                // Example: a part with 3 exercises at index 2 goes to 3, which is >= 3, so the
                // part ends; if currentPart is 4 of 7 it becomes 5, index returns to 0 and
                // DirectionsFragment replaces this fragment.
                fragment.exerciseIndex = fragment.exerciseIndex + 1
                // currentPart is one-based, hence the minus one.
                val part = fragment.exam!!.part[activity.currentPart - 1]
                if (fragment.exerciseIndex >= part.exercises.size) {
                    if (activity.currentPart < fragment.exam!!.part.size) {
                        activity.currentPart = activity.currentPart + 1
                        fragment.exerciseIndex = 0
                        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
                        fragmentTransaction.replace(R.id.container, DirectionsFragment())
                        fragmentTransaction.commit()
                    } else {
                        // On the last exercise of the last part there is nowhere to go, so next is
                        // hidden and the result dialog is offered instead.
                        fragment.getBinding().nextButton.visibility = View.GONE
                        TranslateUtils.showResourceDialog(
                            activity, R.string.app_name, R.string.confirm_see_result,
                            ExamActivityListener(activity)
                        )
                    }
                } else {
                    // The range check guards the part lookup inside showExercise.
                    val partSize = fragment.exam!!.part.size
                    if (activity.currentPart <= partSize && activity.currentPart >= 1) {
                        // showExercise only appends views, so the old exercise must be removed
                        // first or both would stack.
                        fragment.binding.questionLayout.removeAllViews()
                        fragment.binding.textPhotoLayout.removeAllViews()
                        fragment.showExercise()
                    }
                }
            } else {
                fragment.releasePlayers()
                val button = fragment.getBinding().nextButton
                if (button.visibility != View.VISIBLE) {
                    button.visibility = View.VISIBLE
                }
                val activity = fragment.activity as ExamActivity
                // Example: index 0 becomes -1, so the part start is crossed; from part 3,
                // currentPart becomes 2 and index 0, so the previous part opens at its first
                // exercise, not its last.
                fragment.exerciseIndex = fragment.exerciseIndex - 1
                if (fragment.exerciseIndex >= 0) {
                    val partCount = fragment.exam!!.part.size
                    if (activity.currentPart <= partCount && activity.currentPart >= 1) {
                        fragment.binding.questionLayout.removeAllViews()
                        fragment.binding.textPhotoLayout.removeAllViews()
                        fragment.showExercise()
                    }
                } else {
                    val part = activity.currentPart
                    if (part > 1) {
                        activity.currentPart = part - 1
                        fragment.exerciseIndex = 0
                    } else {
                        // On part 1 there is no earlier part, so back is hidden, yet the
                        // directions screen of part 1 is still shown below.
                        visibility = View.GONE
                        fragment.getBinding().backButton.visibility = visibility
                    }
                    val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
                    fragmentTransaction.replace(R.id.container, DirectionsFragment())
                    fragmentTransaction.commit()
                }
            }
        }

    }

    /**
     * Unchecking is ignored, so selectedAnswer keeps the last checked index until another choice
     * is checked.
     */
    class AnswerCheckListener(private val index: Int, private val question: Question) :
        CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                question.selectedAnswer = index
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun createQuestionView(partId: Int, question: Question): View {
        val activity = this.activity as ExamActivity
        // Inflated with no parent; the caller supplies the layout params when adding the view.
        val itemBinding = QuizBinding.bind(layoutInflater.inflate(R.layout.item_question, null, false))
        // Checked state is reset and restored before any listener is attached, so restoring a
        // saved choice does not fire AnswerCheckListener.
        itemBinding.answerA.isChecked = false
        itemBinding.answerB.isChecked = false
        itemBinding.answerC.isChecked = false
        itemBinding.answerD.isChecked = false
        // For an image question, the text is the id plus a generic prompt and the picture is
        // loaded into the item's image frame.
        if (TranslateUtils.isImageUrl(question.content)) {
            itemBinding.question.text = "${question.id}. ${getString(R.string.exam_select_answer)}"
            TranslateUtils.loadImageInto(this.activity!!, question.content, itemBinding.image)
        } else {
            itemBinding.image.frame.visibility = View.GONE
            itemBinding.question.text = "${question.id}. ${question.content}"
        }

        if (partId == 2 && !activity.resultVisible) {
            itemBinding.question.text = "${question.id}."
        }

        // Values outside 0..3, such as a negative index for no choice, leave every choice
        // unchecked.
        when (question.selectedAnswer) {
            0 -> itemBinding.answerA.isChecked = true
            1 -> itemBinding.answerB.isChecked = true
            2 -> itemBinding.answerC.isChecked = true
            3 -> itemBinding.answerD.isChecked = true
            else -> {
            }
        }

        // Each choice gets text and a listener only if that answer exists; with 3 answers, A to C
        // are filled and D is hidden below.
        if (question.answers.size > 0) {
            itemBinding.answerA.text = question.answers[0]
            if (partId == 2 && !activity.resultVisible) {
                itemBinding.answerA.text = "A"
            }
            itemBinding.answerA.setOnCheckedChangeListener(AnswerCheckListener(0, question))
        }

        if (question.answers.size > 1) {
            itemBinding.answerB.text = question.answers[1]
            if (partId == 2 && !activity.resultVisible) {
                itemBinding.answerB.text = "B"
            }
            itemBinding.answerB.setOnCheckedChangeListener(AnswerCheckListener(1, question))
        }

        if (question.answers.size > 2) {
            itemBinding.answerC.text = question.answers[2]
            if (partId == 2 && !activity.resultVisible) {
                itemBinding.answerC.text = "C"
            }
            itemBinding.answerC.setOnCheckedChangeListener(AnswerCheckListener(2, question))
        }

        if (question.answers.size > 3) {
            itemBinding.answerD.text = question.answers[3]
            if (partId == 2 && !activity.resultVisible) {
                itemBinding.answerD.text = "D"
            }
            itemBinding.answerD.setOnCheckedChangeListener(AnswerCheckListener(3, question))
        }

        if (question.answers.size < 4) {
            itemBinding.answerD.visibility = View.GONE
        }

        // Results mode marks the choices, shows any hint and locks the question.
        if (activity.resultVisible) {
            val letters = arrayOf("A", "B", "C", "D")
            val answerViews = arrayOf(itemBinding.answerA, itemBinding.answerB, itemBinding.answerC, itemBinding.answerD)
            // The selected index is turned into a letter and compared with correctAnswer, ignoring
            // case. Example: selected 1 with correctAnswer "c" gives "B" against "c", so answerB
            // gets the invalid icon and answerC is made bold with the green tick.
            if (question.selectedAnswer >= 0 && !letters[question.selectedAnswer].equals(question.correctAnswer, true)) {
                answerViews[question.selectedAnswer].setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_invalid_answer,
                    0
                )
            }
            if ("A".equals(question.correctAnswer, true)) {
                itemBinding.answerA.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                itemBinding.answerA.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_tick, 0)
            } else if ("B".equals(question.correctAnswer, true)) {
                itemBinding.answerB.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                itemBinding.answerB.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_tick, 0)
            } else if ("C".equals(question.correctAnswer, true)) {
                itemBinding.answerC.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                itemBinding.answerC.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_tick, 0)
            } else if ("D".equals(question.correctAnswer, true)) {
                itemBinding.answerD.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                itemBinding.answerD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_tick, 0)
            }

            // The hint is an image URL (shown in the image frame), an mp3 URL (played in the
            // item's audio area), or plain text that replaces the question text.
            if (!TextUtils.isEmpty(question.contentHint)) {
                if (TranslateUtils.isImageUrl(question.contentHint)) {
                    itemBinding.image.frame.visibility = View.VISIBLE
                    TranslateUtils.loadImageInto(this.activity!!, question.contentHint, itemBinding.image)
                } else if (TranslateUtils.isMp3Url(question.contentHint)) {
                    itemBinding.audio.root.visibility = View.VISIBLE
                    val player = AudioPlayer(activity, itemBinding.audio.root, question.contentHint)
                    // Pause every other player of this screen
                    player.onPlayClick = {
                        audioPlayer?.pause()
                        audioPlayers.forEach {
                            if (it != player) {
                                it.pause()
                            }
                        }
                    }
                    // Registering the player lets releasePlayers free it on navigation or when the
                    // view is destroyed.
                    audioPlayers.add(player)
                } else {
                    itemBinding.question.text = question.contentHint
                }
            }
            // Choices are disabled so answers cannot change once results are shown.
            itemBinding.answerA.isEnabled = false
            itemBinding.answerB.isEnabled = false
            itemBinding.answerC.isEnabled = false
            itemBinding.answerD.isEnabled = false
        }
        return itemBinding.root
    }

    /**
     * Used by NavClickListener; binding is lateinit, so calling this before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    fun getBinding(): ExerciseBinding {
        return this.binding
    }

    @SuppressLint("SetTextI18n")
    fun showExercise(): Boolean {
        if (!isReady()) {
            return false
        }
        // Each new exercise starts at the top of the scroll view.
        binding.scrollView.scrollTo(0, 0)
        val activity = this.activity as ExamActivity
        val part = exam!!.part[activity.currentPart - 1]
        val exercise = part.exercises[exerciseIndex]

        val sb = StringBuilder()
        // Builds the question-number range for the guide text. Example: a multi-exercise part
        // whose exercise holds questions 32 to 34 gives " 32 - 34 ". When the part has exactly one
        // exercise, only the first id appears.
        if (part.exercises.size == 1) {
            sb.append(" ").append(exercise.questions[0].id).append(" ")
        } else if (part.exercises.size > 1) {
            sb.append(" ").append(exercise.questions[0].id).append(" - ")
                .append(exercise.questions[exercise.questions.size - 1].id).append(" ")
        }

        // The guide string is picked by part number; parts 3 and 4 and parts above 5 put the range
        // into their text.
        when (activity.currentPart) {
            1, 2, 5 -> binding.guide.setText(R.string.exam_toeic_guide_part_1)
            3, 4 -> binding.guide.text = getString(R.string.exam_toeic_guide_part_3, sb.toString())
            else -> binding.guide.text = getString(R.string.exam_toeic_guide_part_6, sb.toString())
        }

        // From part id 5 on, the shared audio area is hidden.
        if (part.id >= 5) {
            binding.audioLayout.root.visibility = View.GONE
        }
        // Contents are laid out in order, each one classed as mp3, image or text by its URL
        // checks.
        for (content in exercise.contents) {
            if (TranslateUtils.isMp3Url(content)) {
                val player = AudioPlayer(activity, binding.audioLayout.root, content)
                // Pause the answer players
                player.onPlayClick = {
                    audioPlayers.forEach {
                        it.pause()
                    }
                }
                // The exercise player pauses the hint players when played; it is kept here so
                // releasePlayers can release it.
                audioPlayer = player
            } else if (TranslateUtils.isImageUrl(content)) {
                val imageBinding = ImageReloadBinding.bind(layoutInflater.inflate(R.layout.exercise_image, null, false))
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                val margin = resources.getDimensionPixelSize(R.dimen.edge_margin)
                params.setMargins(margin, margin, margin, margin)
                binding.textPhotoLayout.addView(imageBinding.frame, params)
                TranslateUtils.loadImageInto(this.activity!!, content, imageBinding)
            } else {
                addTextView(content)
            }
        }

        // The exercise hint is shown only in results mode, after all the contents.
        if (activity.resultVisible && !TextUtils.isEmpty(exercise.contentHint)) {
            addTextView(exercise.contentHint)
        }

        /// Load question:

        if (part.id == 2 && !activity.resultVisible) {
            // Chia thành hàng ngang, mỗi hàng 4 item
            val questions = exercise.questions
            // Part 2 without results is laid out as a grid of rows of four. Each question gets
            // weight 1 and width 0, so the questions in a row share its width equally. Example: 10
            // questions give rows of 4, 4 and 2; a row is added only when the next one starts or
            // after the loop, so the last row of 2 is added at the end.
            var hLayout = LinearLayout(this.activity!!)
            hLayout.orientation = LinearLayout.HORIZONTAL
            for (q in questions) {
                if (hLayout.childCount >= 4) {
                    // Add hàng cũ
                    var params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                    val margin = resources.getDimensionPixelSize(R.dimen.edge_margin)
                    params.setMargins(margin, margin, margin, margin)
                    binding.questionLayout.addView(hLayout, params)

                    // Tạo hàng mới
                    hLayout = LinearLayout(this.activity!!)
                    hLayout.orientation = LinearLayout.HORIZONTAL
                }
                var params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.weight = 1f
                hLayout.addView(createQuestionView(2, q), params)
            }
            var params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            val margin = resources.getDimensionPixelSize(R.dimen.edge_margin)
            params.setMargins(margin, margin, margin, margin)
            binding.questionLayout.addView(hLayout, params)
        } else {
            // Other parts, or part 2 with results shown
            exercise.questions.forEach { q ->
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                val margin = resources.getDimensionPixelSize(R.dimen.edge_margin)
                params.setMargins(margin, margin, margin, margin)
                binding.questionLayout.addView(createQuestionView(part.id, q), params)
            }
        }
        return false
    }

    @SuppressLint("SetTextI18n")
    private fun addTextView(text: String) {
        val activity = this.activity!!
        val textView = TextView(activity)
        textView.setTextColor(resources.getColor(R.color.text2))
        textView.text = text
        var params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        val margin = resources.getDimensionPixelSize(R.dimen.edge_margin)
        params.setMargins(margin, margin, margin, margin)
        binding.textPhotoLayout.addView(textView, params)
    }

    override fun onDestroyView() {
        // Players are released before the views they are attached to go away.
        releasePlayers()
        super.onDestroyView()
    }

    /** Releases the exercise player and the answer-hint players, which go with the views. */
    private fun releasePlayers() {
        audioPlayer?.release()
        audioPlayers.forEach { it.release() }
        // Clearing keeps players from being released twice and stops the list from growing across
        // exercises.
        audioPlayers.clear()
    }
}
