// Stand-in for the Firebase Realtime Database's DatabaseException (firebase-database is not served by
// Maven Central).
package com.google.firebase.database

class DatabaseException(message: String) : RuntimeException(message)
