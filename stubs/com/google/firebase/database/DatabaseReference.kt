// Stand-in for the Firebase Realtime Database's DatabaseReference (firebase-database is not served by
// Maven Central): a path in DatabaseTree; the app reads through it and writes through callable functions.
package com.google.firebase.database

class DatabaseReference internal constructor(path: List<String>) : Query(path) {

    override val ref: DatabaseReference
        get() = this

    /** The last path segment, null at the root. */
    val key: String?
        get() = path.lastOrNull()

    fun child(pathString: String): DatabaseReference = DatabaseReference(path + DatabaseTree.splitPath(pathString))

    override fun toString(): String = "/" + path.joinToString("/")
}
