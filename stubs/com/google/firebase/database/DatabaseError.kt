// Stand-in for the Firebase Realtime Database's DatabaseError (firebase-database is not served by Maven
// Central): the codes the app tells apart and the exception it rethrows.
package com.google.firebase.database

class DatabaseError private constructor(
    val code: Int,
    val message: String,
    val details: String = "",
) {
    fun toException(): DatabaseException = DatabaseException("Firebase Database error: $message")

    override fun toString(): String = "DatabaseError: $message"

    companion object {
        const val DISCONNECTED = -4
        const val PERMISSION_DENIED = -3

        @JvmStatic
        fun fromCode(code: Int): DatabaseError = when (code) {
            PERMISSION_DENIED -> DatabaseError(code, "Permission denied")
            DISCONNECTED -> DatabaseError(code, "The operation had to be aborted due to a network disconnect")
            else -> DatabaseError(code, "Unknown error")
        }
    }
}
