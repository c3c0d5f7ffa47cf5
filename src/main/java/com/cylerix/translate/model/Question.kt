/*
 * Holds a question's text, hint, answer options and correct answer. selectedAnswer defaults to -1,
 * which is not an index into answers.
 */
package com.cylerix.translate.model

data class Question(
        var id: Int = 0,
        var content: String = "",
        var contentHint: String = "",
        val answers: ArrayList<String> = arrayListOf(),
        var correctAnswer: String = "",
        var selectedAnswer: Int = -1
)
