/*
 * Drives the chat and contact-profile view models against the realtime database and callable
 * functions set up here, and runs their coroutines by idling Robolectric's main looper. The
 * conversation, message and participant repositories share one database and one functions instance
 * with the view models built over them. Each test signs a user in and opens a two-person
 * conversation through the initialize coroutine and a first send, and only then checks a rule. The
 * database tree is cleared after every test so that no conversation or block carries over.
 */
package app.messenger

import android.app.Application
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.api.model.UserProfileOutput
import app.calendar.Contact
import app.calendar.Profile
import app.contact.ContactProfileViewModel
import app.conversation.ConversationConverter
import app.conversation.ConversationRepository2
import app.conversation.ConversationRequest
import app.localstate.StateLocalRepository
import app.messenger.chat.AdapterMessageText
import app.messenger.chat.ChatViewModel
import app.messenger.chat.InitializeConversationCoroutine
import app.messenger.chat.sendMessage
import app.model.enums.UserRole
import app.ui.util.launchSafe
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseTree
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.storage.FirebaseStorage
import com.ixvelor.sdk.corev2.data.repositories.StateRepository
import data.repository.RatingRepository
import data.repository.SummaryRepository
import kotlinx.coroutines.flow.flowOf
import messenger.MessageFactory
import messenger.MessageSenderRequest
import messenger.MessagesRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import participants.ParticipantRepository

/**
 * The messenger's view models over the realtime database and callable functions stand-ins: rules
 * of a duo conversation started from a contact and of blocking.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessengerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val database = FirebaseDatabase.getInstance("https://messenger.test")
    private val functions = FirebaseFunctions.getInstance()
    private val factory = MessageFactory(context)
    /**
     * Holds the signed-in user; signIn writes to it, and the summary object below reads its user
     * id.
     */
    private val state = StateRepository.getInstance(StateLocalRepository.getInstance(context))

    // The profile only names team conversations; these users have no team.
    private val profiles = object : SummaryRepository {
        // The flow emits a single null, while fetchSummary builds a profile at each call from
        // state.getUserId(), so it follows whichever user signIn stored last.
        override fun getSummaryFlow() = flowOf<Profile?>(null)
        override suspend fun fetchSummary(refresh: Boolean): Profile? =
            Profile(state.getUserId(), UserProfileOutput("Alice", "Martin", "fr", "alice@club.test", "alice@club.test", null), null, emptyList(), emptyMap())
        override suspend fun getSummaryTotals(): Profile.Season? = null
    }
    /**
     * The one contact: it fills the chat's contact list and, copied with the signed-in user's own
     * id, becomes the profile that tries to block itself.
     */
    private val bruno = Contact("u-bruno", listOf(UserRole.PLAYER), null, "Bruno", "Lefevre", null, null, null, null, true, true, emptyList())
    /**
     * Returns the same one-item list whatever refresh is, so the chat's contacts become non-empty
     * after the first fetch.
     */
    private val contacts = object : RatingRepository {
        override suspend fun fetchAll(refresh: Boolean): List<Contact?> = listOf(bruno)
    }
    /**
     * Built on the same functions, database and factory as the other repositories, and its
     * converter reads the same state and profiles.
     */
    private val conversations = ConversationRepository2(
        functions, database, ConversationConverter(factory, state, profiles), factory, profiles, true, true, false
    )
    private val messages = MessagesRepository(functions, database, FirebaseStorage.getInstance("gs://messenger.test"), factory)
    private val participants = ParticipantRepository(functions, database)

    @After
    fun tearDown() {
        // Clears the shared tree so that conversations and block flags written by one test never
        // reach the next.
        DatabaseTree.instance.clear()
    }

    /**
     * The one id serves both as the custom token and as the value handed to state.setPassword.
     */
    private suspend fun signIn(userId: String) {
        FirebaseAuth.getInstance().signInWithCustomToken(userId)
        state.setPassword(userId)
    }

    /** Runs the main looper until the condition holds; the stand-ins answer through it. */
    private fun waitUntil(condition: () -> Boolean) {
        // Up to 300 rounds of an idle plus a 10 ms sleep, so roughly 3 s before failing; the
        // condition is checked right after each idle, so one that already holds returns after a
        // single idle.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("condition not reached")
    }

    /**
     * Keeps only text items, so system or other adapter items never break a comparison with plain
     * strings; a null message list gives an empty list.
     */
    private fun texts(chat: ChatViewModel) = chat.getMessages().orEmpty().filterIsInstance<AdapterMessageText>().map { it.text }

    private val alice = MessageSenderRequest("Alice", "Martin", "u-alice", null)
    private val brunoSender = MessageSenderRequest("Bruno", "Lefevre", "u-bruno", null)

    /** Alice writes to Bruno from his contact row: the conversation is created with the first message. */
    private fun startDuo(): ChatViewModel {
        val request = ConversationRequest("Bruno Lefevre", false, null, setOf(alice, brunoSender))
        // runBlocking because signIn suspends and this helper is not a coroutine.
        kotlinx.coroutines.runBlocking { signIn("u-alice") }
        val chat = ChatViewModel(state, conversations, messages, contacts, participants, factory)
        // Initialization runs in the view model's own scope, and a failure goes to
        // handleInitializeExceptions instead of the test thread.
        chat.viewModelScope.launchSafe(chat::handleInitializeExceptions) { InitializeConversationCoroutine(chat, request).resume() }
        // The first send waits for both the idle state and a loaded contact list, so it starts
        // from a settled conversation.
        waitUntil { chat.uiState.value == ChatViewModel.ChatState.Idle && chat.contacts.isNotEmpty() }
        chat.viewModelScope.launchSafe(chat::handleSendMessageExceptions) { sendMessage(chat, "Bonjour") }
        // The sent text shows up only once the repository answers through the looper, which the
        // wait keeps idling.
        waitUntil { texts(chat) == listOf("Bonjour") }
        return chat
    }

    /** Rules under the chat and contact screens that the job tests do not take: blocking stops sending, and oneself. */
    @Test
    fun aBlockedDuoSendsNothingAndOneCannotBlockOneself() {
        val chat = startDuo()
        // The block is written through the participants repository, not through the chat, so the
        // chat has to notice it through its own state.
        chat.viewModelScope.launchSafe(chat::handleExceptionsSilent) { participants.setUserBlocked("u-bruno", true) }
        waitUntil { chat.uiState.value is ChatViewModel.ChatState.BlockedUser }
        assertEquals("u-bruno", (chat.uiState.value as ChatViewModel.ChatState.BlockedUser).participant.participantId)
        // A send attempted while the state is BlockedUser.
        chat.viewModelScope.launchSafe(chat::handleSendMessageExceptions) { sendMessage(chat, "Encore") }
        shadowOf(Looper.getMainLooper()).idle()
        // After one idle the list still holds only the first text, so the blocked send adds
        // nothing.
        assertEquals(listOf("Bonjour"), texts(chat))

        var error: Throwable? = null
        val profile = ContactProfileViewModel(contacts, factory, profiles, state, participants)
        // The copy keeps the contact's other fields but takes the signed-in user's id, so
        // setBlocked aims at oneself.
        profile.contact = bruno.copy(userId = "u-alice")
        // launchSafe hands the failure to this lambda, which stores it for the wait below.
        profile.viewModelScope.launchSafe({ error = it }) { profile.setBlocked(true) }
        waitUntil { error != null }
        // Blocking oneself must end in an IllegalStateException.
        assertTrue(error is IllegalStateException)
    }
}
