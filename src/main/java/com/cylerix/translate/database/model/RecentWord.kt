/*
 * Holds a recent word's id, its text and a Long time.
 */
package com.cylerix.translate.database.model

data class RecentWord (
        val id: String,
        val text: String,
        val time: Long
)
