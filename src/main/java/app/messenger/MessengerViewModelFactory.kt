/*
 * Builds each view model of the messenger screens from one set of injected repositories and
 * chooses the constructor by the requested class. Every call returns a new instance; the
 * ViewModelProvider that calls create is what keeps and reuses it.
 */
package app.messenger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthTokenRenewer
import app.chat.info.ChatInformationsViewModel
import app.conversation.ConversationRepository
import app.contact.ContactProfileViewModel
import app.messenger.chat.ChatViewModel
import contacts.ContactsViewModel
import messenger.creation.ConversationCreationViewModel
import conversations.ConversationsViewModel
import data.repository.AuthTokenStore
import data.repository.RatingRepository
import data.repository.SummaryRepository
import messenger.MessageFactory
import messenger.MessagesDataSource
import participants.ParticipantRepository

class MessengerViewModelFactory(
    private val config: RatingRepository,
    private val stateSource: AuthTokenStore,
    private val conversationSource: ConversationRepository,
    private val teamSource: MessagesDataSource,
    private val chatRepository: ParticipantRepository,
    private val conversationBuilder: MessageFactory,
    private val profileSource: SummaryRepository,
    private val hasFeature: Boolean,
    private val authTokenRenewer: AuthTokenRenewer
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast to T holds because each branch builds the class it tested. Branches are
     * tried top to bottom and the first match wins, so asking for a common supertype such as
     * ViewModel itself returns a ContactsViewModel. For example, viewModels<MessengerViewModel> in
     * MessengerFragment reaches the MessengerViewModel branch with conversationSource,
     * profileSource, stateSource and authTokenRenewer.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class not listed throws UnsupportedOperationException, so a new view model needs a
        // branch here before it is requested.
        return when {
            modelClass.isAssignableFrom(ContactsViewModel::class.java) -> {
                ContactsViewModel(config, profileSource, conversationBuilder)
            }
            modelClass.isAssignableFrom(ConversationCreationViewModel::class.java) -> {
                // hasFeature is passed only to this view model.
                ConversationCreationViewModel(config, profileSource, conversationBuilder, hasFeature)
            }
            modelClass.isAssignableFrom(ConversationsViewModel::class.java) -> {
                ConversationsViewModel(stateSource, conversationSource, teamSource)
            }
            modelClass.isAssignableFrom(ChatViewModel::class.java) -> {
                ChatViewModel(stateSource, conversationSource, teamSource, config, chatRepository, conversationBuilder)
            }
            modelClass.isAssignableFrom(ChatInformationsViewModel::class.java) -> {
                ChatInformationsViewModel(conversationSource, teamSource, stateSource)
            }
            modelClass.isAssignableFrom(MessengerViewModel::class.java) -> {
                MessengerViewModel(conversationSource, profileSource, stateSource, authTokenRenewer)
            }

            modelClass.isAssignableFrom(ContactProfileViewModel::class.java) -> {
                ContactProfileViewModel(config, conversationBuilder, profileSource, stateSource, chatRepository)
            }

            else -> throw UnsupportedOperationException("Unknown viewmodel class")
        } as T
    }
}
