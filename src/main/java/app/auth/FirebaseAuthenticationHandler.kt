package app.auth

import com.google.firebase.auth.FirebaseAuth
import com.ixvelor.sdk.corev2.data.remote.requests.FirebaseProduct
import data.repository.PushRepository
import kotlinx.coroutines.tasks.await

/**
 * This class is in charge of performing the proper loggin into Firebase so the communication
 * with the Firebase Database can be done
 */
class FirebaseAuthenticationHandler(
    val loginClient: PushRepository,
    private val product: FirebaseProduct,
    private val signInEnabled: Boolean,
) {
    suspend fun signIn() {
        if (!signInEnabled) {
            return
        }
        val auth = FirebaseAuth.getInstance()
        // If already logged in do not continue
        if (auth.currentUser != null) {
            return
        }
        val token = loginClient.registerDevice(product)

        // await suspends until sign-in finishes and throws if it fails.
        auth.signInWithCustomToken(token).await()
    }
}
