/*
 * Gson model of the program query response: a list of programs, each carrying just its title.
 */
package com.brarelix.android.core.data.programs

import com.google.gson.annotations.SerializedName

/**
 * Response of the program query.
 */
data class ProgramsResult(
    @SerializedName("programs")
    val programs: List<Program>
) {
    data class Program(
        @SerializedName("title")
        val title: String
    )
}
