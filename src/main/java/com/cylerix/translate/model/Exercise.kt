/*
 * Holds an exercise's text lines, hint and questions, linked to a part by partId.
 */
package com.cylerix.translate.model

data class Exercise(
    var id: Int = 0,
    var partId: Int = 0,
    var contents: ArrayList<String> = arrayListOf(),
    var contentHint: String = "",
    var questions: ArrayList<Question> = arrayListOf()
)
