/*
 * Turns the stored user status into a screen state. initialize collects userInfoFlow once per view
 * model and publishes NoAccess when the status blocks access; otherwise it publishes Empty and
 * makes a conversation participant call built from the fetched summary. renewAuthToken runs the
 * token renewal in the same scope, and each coroutine hands CrashReporter::recordException to
 * launchSafe.
 */
package app.messenger

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthTokenRenewer
import app.conversation.ConversationRepository
import app.model.ValidationReason
import app.ui.util.CrashReporter
import app.ui.util.blocksAccess
import app.ui.util.launchSafe
import data.repository.AuthTokenStore
import data.repository.SummaryRepository
import messenger.MessageSenderRequest

class MessengerViewModel(
    private val conversationDataSource: ConversationRepository,
    private val profileDataSource: SummaryRepository,
    private val stateDataSource: AuthTokenStore,
    private val authTokenRenewer: AuthTokenRenewer
) : ViewModel() {
    /**
     * Set right after launching rather than when collection ends, because the collector runs for
     * the life of viewModelScope and a second call must not start another one.
     */
    private var initialized: Boolean = false

    val accessState = MutableLiveData<MessengerAccessState>()

    sealed class MessengerAccessState {
        object Empty : MessengerAccessState()
        data class NoAccess(val status: ValidationReason) : MessengerAccessState()
    }

    fun initialize() {
        if (!initialized) {
            launchSafe(viewModelScope, CrashReporter::recordException) {
                stateDataSource.userInfoFlow().collect {
                    // A status that still allows onboarding blocks the messenger
                    if (it != null && it.blocksAccess()) {
                        accessState.value = MessengerAccessState.NoAccess(it)
                    } else {
                        // A null status also lands here, so missing user info counts as access
                        // allowed and emits Empty.
                        accessState.value = MessengerAccessState.Empty
                        // Runs on every non-blocking emission, so each repeated status repeats the
                        // participant call.
                        joinTeamConversations()
                    }
                }
            }
            initialized = true
        }
    }

    private fun joinTeamConversations() {
        launchSafe(viewModelScope, CrashReporter::recordException) {
            val token = stateDataSource.getToken()
            val p = buildCurrentParticipant()
            conversationDataSource.removeParticipant(token, p)
        }
    }

    fun renewAuthToken() {
        launchSafe(viewModelScope, CrashReporter::recordException) {
            authTokenRenewer.renewAuthToken()
        }
    }

    suspend fun buildCurrentParticipant(): MessageSenderRequest {
        // checkNotNull throws IllegalStateException when no summary comes back, which ends the
        // coroutine before the participant call is made.
        val profile = checkNotNull(profileDataSource.fetchSummary(false))
        val uid = profile.userId
        val firstName = profile.user.firstName
        val lastName = profile.user.lastName
        val profilePictureUrl = profile.user.profilePictureUrl

        return MessageSenderRequest(firstName, lastName, uid, profilePictureUrl)
    }
}
