/*
 * Reads the stored FCM-token-sent value, or null if it was never saved.
 */
package app.localstate

class FcmTokenSentBody(private val repository: StateLocalRepository) {

    fun execute() = repository.prefs.getString("SP_FCM_TOKEN_SENT", null)
}
