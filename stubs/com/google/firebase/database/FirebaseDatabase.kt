// Stand-in for the Firebase Realtime Database entry point (firebase-database is not served by Maven
// Central): every instance, whatever its URL, reads the one in-memory DatabaseTree of this process.
package com.google.firebase.database

import com.google.firebase.FirebaseApp

class FirebaseDatabase private constructor(val url: String?) {

    private var persistenceEnabled = false
    private var used = false

    fun getReference(): DatabaseReference = getReference("")

    fun getReference(path: String): DatabaseReference {
        used = true
        return DatabaseReference(DatabaseTree.splitPath(path))
    }

    /** Accepted before first use, as the real SDK; the tree is in memory either way. */
    @Synchronized
    fun setPersistenceEnabled(isEnabled: Boolean) {
        if (used) throw DatabaseException("Calls to setPersistenceEnabled() must be made before any other usage of FirebaseDatabase instance.")
        persistenceEnabled = isEnabled
    }

    companion object {
        private val instances = mutableMapOf<String?, FirebaseDatabase>()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        fun getInstance(url: String): FirebaseDatabase = getInstance(null, url)

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseDatabase = getInstance(app, app.options.databaseUrl)

        @JvmStatic
        @Synchronized
        fun getInstance(@Suppress("UNUSED_PARAMETER") app: FirebaseApp?, url: String?): FirebaseDatabase {
            if (url.isNullOrEmpty()) {
                throw DatabaseException("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.")
            }
            return instances.getOrPut(url) { FirebaseDatabase(url) }
        }
    }
}
