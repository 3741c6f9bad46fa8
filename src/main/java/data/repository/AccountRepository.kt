/*
 * Declares the account calls behind signing in, listing the clubs for a pair of credentials and
 * sending a forgotten-password request.
 */
package data.repository

import app.model.SignInUser
import app.model.ValidationReason
import com.ixvelor.sdk.corev2.data.remote.requests.ForgottenPasswordRequest

interface AccountRepository {
    /**
     * Returns three values, and only the third, a ValidationReason, may be null.
     */
    suspend fun signIn(
        email: String,
        password: String
    ): Triple<String, String, ValidationReason?>

    suspend fun fetchClubs(
        email: String,
        password: String
    ): Set<SignInUser>

    suspend fun sendForgottenPassword(request: ForgottenPasswordRequest)
}
