// Stand-in for Cloud Storage for Firebase (firebase-storage is not served by Maven Central): a bucket is a
// folder on this machine (firebase-storage/<bucket> under the app's files folder, or under the system
// temp folder when no FirebaseApp is set up); download URLs are file: URIs that image loaders open.
package com.google.firebase.storage

import com.google.firebase.FirebaseApp
import java.io.File

class FirebaseStorage private constructor(internal val bucketDir: File) {

    val reference: StorageReference
        get() = StorageReference(this, "")

    fun getReference(location: String): StorageReference = reference.child(location)

    companion object {
        private val instances = mutableMapOf<String, FirebaseStorage>()

        @JvmStatic
        fun getInstance(): FirebaseStorage = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        fun getInstance(url: String): FirebaseStorage =
            getInstance(try { FirebaseApp.getInstance() } catch (e: IllegalStateException) { null }, url)

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseStorage =
            getInstance(app, "gs://" + (app.options.storageBucket ?: throw IllegalStateException("No storage bucket in the FirebaseOptions")))

        @JvmStatic
        @Synchronized
        fun getInstance(app: FirebaseApp?, url: String): FirebaseStorage {
            require(url.lowercase().startsWith("gs://")) { "Please use a gs:// URL for your Firebase Storage bucket." }
            val bucket = url.substring(5).trimEnd('/')
            return instances.getOrPut(bucket) {
                val base = app?.applicationContext?.filesDir ?: File(System.getProperty("java.io.tmpdir")!!)
                FirebaseStorage(File(File(base, "firebase-storage"), bucket))
            }
        }
    }
}
