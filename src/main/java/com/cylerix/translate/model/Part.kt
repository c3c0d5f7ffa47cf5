/*
 * Groups exercises under a named part with directions and an optional sample. sample and exercises
 * live in the class body, so equals and copy ignore them.
 */
package com.cylerix.translate.model

data class Part(
    var id: Int = 0, var name: String = "",
    var direction: String = ""
) {
    var sample: Exercise? = null
    val exercises: java.util.ArrayList<Exercise> = java.util.ArrayList()
}
