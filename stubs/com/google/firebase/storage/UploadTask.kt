// Stand-in for Cloud Storage for Firebase's UploadTask results (firebase-storage is not served by Maven
// Central).
package com.google.firebase.storage

class UploadTask private constructor() {
    class TaskSnapshot internal constructor(val storage: StorageReference, val bytesTransferred: Long)
}
