/*
 * Builds the results overview of a TOEIC exam from the activity's exam. For each part it shows the
 * range of question ids and a correct/total count. It also sums correct and total answers for the
 * listening section (part ids below 5) and the reading section. Each section's correct count is
 * turned into a score with TranslateUtils.sectionScore, and each detail view is wired to open its
 * part. A stored answer letter is graded by turning it into an index in A to D and comparing that
 * index with the selected answer.
 */
package app.exam.directions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.FragmentToeicExamBinding
import app.util.TranslateUtils
import com.cylerix.translate.R
import com.cylerix.translate.ui.ExamActivity
import java.util.Locale

/**
 * Presents the Parts of the exam.
 */
class ToeicExamFragment : BaseFragment() {
    lateinit var binding: FragmentToeicExamBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentToeicExamBinding.inflate(inflater, container, false)
        val exam = (activity as ExamActivity).exam
        exam?.apply {
            // Each array holds seven views indexed by part.id - 1, so a part id outside 1 to 7
            // throws when the text is set below.
            val questions = arrayOf(binding.question1, binding.question2, binding.question3, binding.question4, binding.question5, binding.question6, binding.question7)
            val titles = arrayOf(binding.title1, binding.title2, binding.title3, binding.title4, binding.title5, binding.title6, binding.title7)
            val details = arrayOf(binding.detail1, binding.detail2, binding.detail3, binding.detail4, binding.detail5, binding.detail6, binding.detail7)

            val letters = arrayOf("A", "B", "C", "D")
            var listeningCorrectAnswers = 0
            var listeningTotalQuestions = 0
            var readingCorrectAnswers = 0
            var readingTotalQuestions = 0

            for (part in this.part) {
                val exercises = part.exercises
                val exerciseCount = exercises!!.size
                // Each part needs at least one exercise, and the first and last exercises need
                // non-empty question lists. An empty list throws here.
                val lastQuestionIndex = exercises[exerciseCount - 1].questions!!.size - 1
                val startQuestion = exercises[0].questions!![0].id
                val endQuestion = exercises[exerciseCount - 1].questions!![lastQuestionIndex].id
                // The count comes from ids, so questions 32 to 70 give 39. It matches the real
                // count only when the ids in a part run without gaps.
                val questionCount = endQuestion - startQuestion + 1

                var correctAnswers = 0
                for (exercise in exercises) {
                    val questionList = exercise.questions
                    for (question in questionList!!) {
                        // Parts 1 to 4 are listening, the rest reading
                        if (part.id < 5) {
                            listeningTotalQuestions++
                        } else {
                            readingTotalQuestions++
                        }
                        val correctAnswer: String = question.correctAnswer!!.uppercase(Locale.US).trim()
                        // The letter is trimmed and uppercased first, so " b " becomes "B" and
                        // gives index 1.
                        val answer = letters.indexOf(correctAnswer)
                        if (answer == question.selectedAnswer) {
                            if (part.id < 5) {
                                correctAnswers++
                                listeningCorrectAnswers++
                            } else {
                                readingCorrectAnswers++
                                correctAnswers++
                            }
                        }
                    }
                }
                questions[part.id - 1].text = "$startQuestion - $endQuestion"
                // For example, a part named "Part 1" with 4 of 6 right shows "Part 1(4/6)".
                titles[part.id - 1].text = part.name + "($correctAnswers/$questionCount)"
            }
            binding.listeningCount.text = getString(R.string.exam_listening) + "$listeningCorrectAnswers/$listeningTotalQuestions"
            binding.readingCount.text = getString(R.string.exam_reading) + "$readingCorrectAnswers/$readingTotalQuestions"
            // Each score uses the raw number of correct answers in its section.
            binding.listeningScore.text = getString(R.string.score) + ": " + TranslateUtils.sectionScore(listeningCorrectAnswers)
            binding.readingScore.text = getString(R.string.score) + ": " + TranslateUtils.sectionScore(readingCorrectAnswers)
            // details always has seven entries, so a listener is attached for all seven rows
            // whatever number of parts the exam has.
            for (i in details.indices) {
                details[i].setOnClickListener(PartClickListener(this@ToeicExamFragment, i))
            }
        }

        return binding.root
    }

}
