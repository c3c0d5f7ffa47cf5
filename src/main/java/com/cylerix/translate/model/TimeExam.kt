/*
 * Groups exam time limits; defaults split a total of 120 into 45 listening plus 75 reading.
 */
package com.cylerix.translate.model

data class TimeExam (
    val total: Int = 120,
    val listening: Int = 45,
    val reading: Int = 75
)
