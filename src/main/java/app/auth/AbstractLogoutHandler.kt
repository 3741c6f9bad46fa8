/*
 * Signs a user out by wiping local state in order: all database tables, then the stored session,
 * each live registered listener and the push token, and finally Firebase Auth only when enabled.
 * Subclasses may override logout, which is open.
 */
package app.auth

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.ixvelor.sdk.corev2.data.repositories.ResettableRegistry
import com.ixvelor.sdk.model.local.CoreDatabase
import data.repository.AuthTokenStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class AbstractLogoutHandler(
    private val database: CoreDatabase,
    private val authService: AuthTokenStore,
    private val useFirebaseAuth: Boolean,
) {

    open suspend fun logout() {
        // Table clearing runs on Dispatchers.IO, and logout resumes on the caller's dispatcher
        // afterwards.
        withContext(Dispatchers.IO) { database.clearAllTables() }
        authService.clearSession()
        // Notify every registered listener that is still alive
        for (reference in ResettableRegistry.listeners) {
            reference.get()?.clear()
        }
        Firebase.messaging.deleteToken()
        if (useFirebaseAuth) {
            FirebaseAuth.getInstance().signOut()
        }
    }
}
