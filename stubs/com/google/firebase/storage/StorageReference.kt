// Stand-in for Cloud Storage for Firebase's StorageReference (firebase-storage is not served by Maven
// Central): a file path inside the bucket's folder (see FirebaseStorage).
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

class StorageReference internal constructor(
    private val storage: FirebaseStorage,
    val path: String,
) {
    val name: String
        get() = path.substringAfterLast('/')

    private val file: File
        get() = File(storage.bucketDir, path)

    fun child(pathString: String): StorageReference =
        StorageReference(storage, (path.split('/') + pathString.split('/')).filter { it.isNotEmpty() }.joinToString("/"))

    fun putStream(stream: InputStream): Task<UploadTask.TaskSnapshot> = try {
        file.parentFile?.mkdirs()
        val size = file.outputStream().use { stream.copyTo(it) }
        Tasks.forResult(UploadTask.TaskSnapshot(this, size))
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    /** The stored file's URI; fails when nothing was stored at this path. */
    val downloadUrl: Task<Uri>
        get() = if (file.isFile) Tasks.forResult(Uri.fromFile(file))
        else Tasks.forException(FileNotFoundException("Object does not exist at location: /$path"))
}
