// Stand-in for the Firebase Realtime Database's ValueEventListener (firebase-database is not served by
// Maven Central).
package com.google.firebase.database

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}
