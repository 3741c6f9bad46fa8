/*
 * End-to-end Robolectric tests of the main activity's messenger tab. Each test starts a local REST
 * server, stores a login session, signs in to the messenger and then drives the real screens,
 * while other users act through callable functions. Results are read both from the views and from
 * a DatabaseTree that holds conversations, messages, participants and block lists. Since loading
 * is asynchronous, every wait goes through a polling helper that advances the main looper. The
 * After method resets the session, the server, the sign-in and the tree so that tests do not see
 * each other's data.
 */
package app.messenger

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.ceryle.radiorealbutton.RadioRealButtonGroup
import app.conversation.ConversationRequest
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseTree
import com.google.firebase.functions.FirebaseFunctions
import com.ixvelor.mycoachescrime.R
import com.ixvelor.mycoachpratiquant.MainActivity
import com.ixvelor.mycoachpratiquant.PratiquantApp
import com.ixvelor.mycoachpratiquant.storeSession
import com.ixvelor.sdk.corev2.customviews.BadgeView
import com.ixvelor.sdk.messenger.chat.ChatActivity
import com.ixvelor.sdk.messenger.chat.informations.ChatInformationsActivity
import com.ixvelor.sdk.messenger.creation.ConversationCreationActivity
import com.ixvelor.sdk.messenger.profile.ContactProfileActivity
import com.reddit.indicatorfastscroll.FastScrollerView
import com.stfalcon.chatkit.messages.MessagesList
import org.robolectric.shadows.ShadowDialog
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import restserver.RestServer

/** Jobs 25 to 29: the messenger tab of the main screen, its lists, the chat and its informations. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures from the gallery are decoded
class MessengerJobsTest {
    /**
     * A getter, so each access reads the application that Robolectric created for the current
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as PratiquantApp
    /**
     * Set by messengerTab so that stop can shut the server down; it stays null when a test never
     * starts one.
     */
    private var server: RestServer? = null

    @After
    fun stop() {
        // The stored session is cleared first, then the server is stopped, the user is signed out
        // and the tree is emptied, so the next test starts signed out and with no data.
        runBlocking { app.stateDataSource.clearSession() }
        server?.stop()
        FirebaseAuth.getInstance().signOut()
        DatabaseTree.instance.clear()
    }

    /**
     * Polls done every 20 ms for up to 20 s and fails with the given label on timeout.
     */
    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Idling the main looper runs the queued UI work, while the real sleep lets background
            // threads move on between checks.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Builds the participant map shape that the callable functions take; imageUrl is null for all
     * three users.
     */
    private fun person(uid: String, first: String, last: String) =
        mapOf("userId" to uid, "firstName" to first, "lastName" to last, "imageUrl" to null)

    private val alice = person("u-alice", "Alice", "Martin")
    private val bruno = person("u-bruno", "Bruno", "Lefèvre")
    private val chloe = person("u-chloe", "Chloé", "Bernard")

    /**
     * Reads the task's result directly, without a listener, and returns the function's data.
     */
    private fun call(name: String, data: Map<String, Any?>) =
        FirebaseFunctions.getInstance().getHttpsCallable(name).call(data).result.data

    /** What another user's own app does: a duo conversation with Alice created with its first message, then more. */
    private fun writesToAlice(from: Map<String, Any?>, vararg texts: String): String {
        // The sender's id is passed as the custom token, so the following calls run as that
        // sender.
        FirebaseAuth.getInstance().signInWithCustomToken(from["userId"] as String)
        val information = mapOf("isGroup" to false, "name" to null, "participants" to listOf(from, alice))
        val text = { t: String -> mapOf("type" to "text", "text" to t) }
        // The first text is sent along with the creation, and the returned map's id names the
        // conversation for the remaining calls.
        val id = (call("createConversation", mapOf("information" to information, "sender" to from, "message" to text(texts[0]))) as Map<*, *>)["id"] as String
        // The remaining texts are added one call each, in their given order.
        texts.drop(1).forEach { call("createMessage", mapOf("conversationId" to id, "sender" to from, "message" to text(it))) }
        // Signing out leaves the sign-in to messengerTab for the user under test.
        FirebaseAuth.getInstance().signOut()
        Thread.sleep(5) // the next message gets a later date
        return id
    }

    /** A login's session, its messenger sign-in, then the main screen on its messenger tab. */
    private fun messengerTab(login: String): MainActivity {
        // The server is kept in the field so that stop shuts it down even when the test fails.
        val started = RestServer.start().also { server = it }
        // The session is stored and the messenger signed in before the activity is built, so the
        // main screen starts already logged in.
        storeSession(app, started, login)
        runBlocking { app.firebaseAuthenticationHandler.signIn() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bottomNav = main.findViewById<BottomNavigationView>(R.id.bottomNav)
        // The tab is tapped again should the main screen's menu set-up select its first tab after it.
        until("the messenger pages") {
            if (bottomNav.selectedItemId != R.id.action_messenger) bottomNav.selectedItemId = R.id.action_messenger
            // The pages are ready once the pager has an adapter.
            main.findViewById<ViewPager2>(R.id.viewpager)?.adapter != null
        }
        return main
    }

    /**
     * Only attached children are listed, so rows scrolled out of view are not included.
     */
    private fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Splits the slash path into keys for the tree lookup; the asserts read null as nothing stored
     * there.
     */
    private fun tree(path: String) = DatabaseTree.instance.get(path.split('/'))

    private fun shown(view: View?) = view?.visibility == View.VISIBLE

    private fun <T : Activity> started(from: Activity, type: Class<T>): T {
        // Takes the next started intent, checks it targets the expected class, and builds that
        // activity from it, so the new screen gets the intent's extras.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The messenger's contacts page. */
    private fun contactsPage(main: MainActivity): RecyclerView {
        // Page 1 of the messenger pager holds the contacts list.
        main.findViewById<ViewPager2>(R.id.viewpager).currentItem = 1
        // Waits for more than two rows, because the two contacts come with their letter headers.
        until("the contacts") { main.findViewById<RecyclerView>(R.id.listContacts)?.let { rows(it).size > 2 } == true }
        return main.findViewById(R.id.listContacts)
    }

    /**
     * Rows without a tvName, such as headers, are skipped.
     */
    private fun named(list: RecyclerView) = rows(list).mapNotNull { it.findViewById<TextView>(R.id.tvName)?.text?.toString() }

    /**
     * Throws when no attached row shows that name.
     */
    private fun row(list: RecyclerView, name: String) = rows(list).first { it.findViewById<TextView>(R.id.tvName)?.text == name }

    /** Taps a conversation row: its chat opens and shows its messages. */
    private fun openChat(main: MainActivity, name: String): ChatActivity {
        val list = main.findViewById<RecyclerView>(R.id.listConversations)
        until("the conversation $name") { named(list).contains(name) }
        row(list, name).performClick()
        val chat = started(main, ChatActivity::class.java)
        // Waits only until at least one message is in the adapter, not for all of them.
        until("the messages") { (chat.findViewById<MessagesList>(R.id.messagesList).adapter?.itemCount ?: 0) > 0 }
        return chat
    }

    private fun texts(chat: ChatActivity): List<String> {
        val list = chat.findViewById<MessagesList>(R.id.messagesList)
        // Rows without a messageText view are left out, as are rows that are not attached.
        return rows(list).mapNotNull { it.findViewById<TextView>(R.id.messageText)?.text?.toString() }
    }

    /** The gallery hands back a picture. */
    private fun pickPicture(activity: Activity) {
        // The latest dialog is the picture source chooser, and its gallery entry starts a content
        // pick.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvGallery).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val file = File.createTempFile("picture", ".png")
        // A 20 by 20 PNG in a temporary file is what the pick hands back; the NATIVE graphics mode
        // lets it be encoded and decoded.
        file.outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Delivering the result against the pick's own intent lets the activity match it to its
        // request.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** Job 25. */
    @Test
    fun conversationsAreListedNewestFirstWithTheirUnreadCount() {
        // Two messages come from one user and then one from another, so the second conversation is
        // the newer one.
        writesToAlice(bruno, "Salut", "Tu viens jeudi ?")
        writesToAlice(chloe, "Bonjour")
        val main = messengerTab("alice@club.test")
        val list = main.findViewById<RecyclerView>(R.id.listConversations)
        // Filters on the two duo names, which leaves out the team conversation that the signed-in
        // user also belongs to.
        val duos = { rows(list).filter { it.text(R.id.tvName) in setOf("Bruno Lefèvre", "Chloé Bernard") } }
        until("both conversations") { duos().size == 2 }

        // Newest first: the later conversation is on top.
        assertEquals(listOf("Chloé Bernard", "Bruno Lefèvre"), duos().map { it.text(R.id.tvName) })
        // Each row shows its last message.
        assertEquals(listOf("Bonjour", "Tu viens jeudi ?"), duos().map { it.text(R.id.tvLastTalk) })
        // The unread counts equal the number of messages each sender wrote, 1 and 2.
        assertEquals(listOf(1, 2), duos().map { it.findViewById<BadgeView>(R.id.badge).number })
        assertEquals(View.VISIBLE, duos()[0].findViewById<View>(R.id.badge).visibility)
        // Her own join to her team's conversation is no unread message
        until("the team conversation") { rows(list).any { it.text(R.id.tvName) == "Sabre U20" } }
        // A conversation with nothing unread hides its badge as GONE.
        assertEquals(View.GONE, rows(list).first { it.text(R.id.tvName) == "Sabre U20" }.findViewById<View>(R.id.badge).visibility)
    }

    /** Job 26 (the call button is hidden in this edition: ContactsFragment and ContactProfileActivity keep calling off). */
    @Test
    fun contactsFilterScrollAndOpenAProfileThatWritesAndBlocks() {
        val main = messengerTab("alice@club.test")
        val list = contactsPage(main)
        // This login has exactly two contacts, listed by name.
        assertEquals(listOf("Bruno Lefèvre", "Chloé Bernard"), named(list))
        val filters = main.findViewById<RadioRealButtonGroup>(R.id.radiosFilters)
        // As the waits below show, the filter children are everyone at 0, players at 1 and staff
        // at 2.
        filters.getChildAt(2).performClick()
        until("the staff") { named(list) == listOf("Bruno Lefèvre") }
        filters.getChildAt(1).performClick()
        until("the players") { named(list) == listOf("Chloé Bernard") }
        filters.getChildAt(0).performClick()
        until("everyone") { named(list).size == 2 }

        // The fast scroller shows one letter a header and brings its header to the top.
        val scroller = main.findViewById<FastScrollerView>(R.id.scroller)
        // One header per initial letter, since the two names start with different letters.
        assertEquals(listOf("B", "C"), (0 until scroller.childCount).map { (scroller.getChildAt(it) as TextView).text.toString() })
        val firstShown = { (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }
        // Two contacts fit on any screen: the list gets the height of the last letter's header and row only.
        val height = rows(list).takeLast(2).sumOf { it.height }
        (list.parent as View).apply { layoutParams = layoutParams.apply { this.height = height } }
        // Waits for layout to apply the new height before scrolling.
        until("the shorter list") { list.height == height }
        scroller.select(1, 0)
        // Selecting the second letter brings its header to the top, so the first visible position
        // moves past 0.
        until("the list scrolled to C") { firstShown() > 0 }
        scroller.select(0, 0)
        until("the list back at B") { firstShown() == 0 }

        // The message button of a row opens a chat to create with that contact.
        row(list, "Bruno Lefèvre").findViewById<View>(R.id.btnMsg).performClick()
        // The chat may start later than the click, so the test peeks until an intent is there and
        // then takes it.
        until("the chat") { shadowOf(main).peekNextStartedActivity() != null }
        // The conversation to create travels as a parcelable extra, and its participants are the
        // signed-in user and the tapped contact.
        val request = shadowOf(main).nextStartedActivity.getParcelableExtra<ConversationRequest>("argconvtobecreated")!!
        assertEquals(setOf("u-alice", "u-bruno"), request.participants.map { it.userId }.toSet())

        row(list, "Bruno Lefèvre").performClick()
        val profile = started(main, ContactProfileActivity::class.java)
        profile.findViewById<View>(R.id.btnMsg).performClick()
        until("the chat from the profile") { shadowOf(profile).peekNextStartedActivity() != null }
        // The chat started from the profile is titled with the contact's full name.
        assertEquals("Bruno Lefèvre", shadowOf(profile).nextStartedActivity.getStringExtra("argtitle"))
        val block = profile.findViewById<TextView>(R.id.btnBlockUser)
        // The block button is waited for, because it is not shown straight away.
        until("the block button") { shown(block) }
        assertEquals(profile.getString(R.string.messenger_contact_block_user), block.text)
        block.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until("blocked") { block.text == profile.getString(R.string.messenger_contact_unblock_user) }
        // Blocking stores true under the signed-in user's blocked users, keyed by the contact's
        // id.
        assertEquals(true, tree("products/users/u-alice/blocked_users/u-bruno"))
        // Unblocking goes through without any dialog button being pressed, and it removes the key.
        block.performClick()
        until("unblocked") { block.text == profile.getString(R.string.messenger_contact_block_user) }
        assertNull(tree("products/users/u-alice/blocked_users/u-bruno"))
    }

    /** Job 27. */
    @Test
    fun aGroupMadeFromTheAddButtonOpensItsChat() {
        val main = messengerTab("alice@club.test")
        // The add button is waited for, because it is not shown at once.
        until("the add button") { shown(main.findViewById(R.id.ibAdd)) }
        main.findViewById<View>(R.id.ibAdd).performClick()
        val creation = started(main, ConversationCreationActivity::class.java)
        val list = creation.findViewById<RecyclerView>(R.id.listContacts)
        until("the contacts") { named(list).size == 2 }
        // Tapping both contacts picks them for the group.
        row(list, "Bruno Lefèvre").performClick()
        row(list, "Chloé Bernard").performClick()
        creation.findViewById<View>(R.id.ibSend).performClick()
        // Idling lets the group-name dialog show before its fields are used.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etGroupName).setText("Assaut")
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        until("the chat") { shadowOf(creation).peekNextStartedActivity() != null }

        val chat = started(creation, ChatActivity::class.java)
        // The chat opens titled with the typed group name, before any message exists.
        assertEquals("Assaut", chat.findViewById<TextView>(R.id.tvTitle).text.toString())
        until("the input") { shown(chat.findViewById(R.id.messageInputConversation)) }
        // The first message creates the group.
        chat.findViewById<EditText>(R.id.messageInput).setText("Bienvenue")
        (chat.findViewById<ViewGroup>(R.id.messageInputConversation).let { it.getChildAt(it.childCount - 1) }).performClick()
        // The send button is the input bar's last child.
        until("the message") { texts(chat) == listOf("Bienvenue") }
        // Finds the new conversation among the signed-in user's conversations by its stored name;
        // single fails if none or several of them match.
        val id = (tree("products/users/u-alice/conversations") as Map<*, *>).keys.single { tree("chats/conversations/$it/information/name") == "Assaut" }
        // The stored participants are exactly the signed-in user and the two picked contacts.
        assertEquals(setOf("u-alice", "u-bruno", "u-chloe"), (tree("chats/conversations/$id/information/participants") as Map<*, *>).keys)
    }

    /** Job 28. */
    @Test
    fun theChatReadsOlderPagesSendsTextAndPictureShowsTypingAndTheBlock() {
        // 45 messages, so a first page of 40 leaves 5 older ones.
        val id = writesToAlice(bruno, *Array(45) { "Message ${it + 1}" })
        val main = messengerTab("alice@club.test")
        val chat = openChat(main, "Bruno Lefèvre")
        val messages = chat.findViewById<MessagesList>(R.id.messagesList)
        // The chat first loads only the newest 40 messages.
        until("the last 40 messages") { messages.adapter!!.itemCount == 40 }
        assertTrue(texts(chat).contains("Message 45"))
        // Scrolling up to the oldest shown loads the page before it.
        messages.scrollToPosition(39)
        // Position 39 is the oldest of the 40, since position 0 holds the newest, and reaching it
        // loads the remaining 5.
        until("the older page") { messages.adapter!!.itemCount == 45 }

        val input = chat.findViewById<EditText>(R.id.messageInput)
        input.setText("J'arrive")
        // Text in the input, before it is sent, sets the signed-in user's is_typing flag in the
        // conversation.
        until("typing") { tree("chats/conversations/$id/information/participants/u-alice/is_typing") == true }
        (chat.findViewById<ViewGroup>(R.id.messageInputConversation).let { it.getChildAt(it.childCount - 1) }).performClick()
        // Position 0 holds the newest message, which is where the sent text appears.
        messages.scrollToPosition(0)
        until("the sent message") { texts(chat).contains("J'arrive") }
        val stored = (tree("chats/conversations/$id/messages") as Map<*, *>).values.map { (it as Map<*, *>)["data"] as Map<*, *> }
        // The last stored message value is expected to be the sent text.
        assertEquals("J'arrive", stored.last()["text"])

        (chat.findViewById<ViewGroup>(R.id.messageInputConversation).getChildAt(0)).performClick()
        // Idling shows the picture source dialog opened by the input bar's first child.
        shadowOf(Looper.getMainLooper()).idle()
        pickPicture(chat)
        // The picture counts as sent once the last stored message has type image.
        until("the picture message") {
            ((tree("chats/conversations/$id/messages") as Map<*, *>).values.last() as Map<*, *>).let { (it["data"] as Map<*, *>)["type"] } == "image"
        }
        messages.scrollToPosition(0)
        // The picture row, at position 0, must have its image view.
        until("the picture in the list") { messages.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.image) != null }

        // Alice blocked Bruno (as from his profile): the input gives way to the unblock button.
        call("setBlockedUser", mapOf("userId" to "u-bruno", "blocked" to true))
        // A block made through the function rather than the UI still replaces the input in the
        // open chat.
        until("the blocked input") { shown(chat.findViewById(R.id.containerBlockedInput)) }
        chat.findViewById<View>(R.id.btnBlockedInputUnblock).performClick()
        until("the input back") { shown(chat.findViewById(R.id.messageInputConversation)) }
        // The chat's unblock button clears the stored block.
        assertNull(tree("products/users/u-alice/blocked_users/u-bruno"))

        // Bruno types, then blocks Alice.
        FirebaseAuth.getInstance().signInWithCustomToken("u-bruno")
        // Called as the other participant, so the signed-in user's chat shows them typing.
        call("setIsTyping", mapOf("conversationId" to id, "isTyping" to true))
        val typing = chat.findViewById<TextView>(R.id.tvIsTyping)
        until("Bruno typing") { shown(typing) }
        // The typing text uses the typer's first name.
        assertEquals(chat.getString(R.string.messenger_chat_is_typing, "Bruno"), typing.text.toString())
        // Blocked by the other participant, the signed-in user's chat hides the input and shows a
        // notice.
        call("setBlockedUser", mapOf("userId" to "u-alice", "blocked" to true))
        FirebaseAuth.getInstance().signInWithCustomToken("u-alice")
        until("the block") { shown(chat.findViewById(R.id.tvBlockedByOtherParticipant)) }
        assertEquals(View.GONE, chat.findViewById<View>(R.id.messageInputConversation).visibility)
    }

    /** Job 29. */
    @Test
    fun theInformationsRenameChangeThePictureSwitchPushAndLeave() {
        // Another user creates the group, so the signed-in user is only a participant in it.
        FirebaseAuth.getInstance().signInWithCustomToken("u-bruno")
        val information = mapOf("isGroup" to true, "name" to "Assaut", "participants" to listOf(bruno, alice, chloe))
        // The id stays untyped, since it is only used inside path strings.
        val id = (call("createConversation", mapOf("information" to information, "sender" to bruno, "message" to mapOf("type" to "text", "text" to "Salut"))) as Map<*, *>)["id"]
        FirebaseAuth.getInstance().signOut()
        val main = messengerTab("alice@club.test")
        val chat = openChat(main, "Assaut")
        until("the infos button") { shown(chat.findViewById(R.id.ibInfos)) }
        chat.findViewById<View>(R.id.ibInfos).performClick()
        until("the informations") { shadowOf(chat).peekNextStartedActivity() != null }
        // The informations screen is started for a result; the intent is only peeked, so started
        // still takes it, and the request is kept to hand the result back later.
        val forResult = shadowOf(chat).peekNextStartedActivityForResult()
        val infos = started(chat, ChatInformationsActivity::class.java)

        infos.findViewById<View>(R.id.tvUpdateConvName).performClick()
        // Idling shows the rename dialog.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.etGroupName).setText("Assaut du jeudi")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm).performClick()
        // The new name reaches the tree first, and then the open chat's title follows it.
        until("the new name") { tree("chats/conversations/$id/information/name") == "Assaut du jeudi" }
        until("the chat's title") { chat.findViewById<TextView>(R.id.tvTitle).text == "Assaut du jeudi" }

        infos.findViewById<View>(R.id.tvUpdateConvImage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        pickPicture(infos)
        // Any stored image_url counts; its value is not checked.
        until("the new picture") { tree("chats/conversations/$id/information/image_url") != null }

        infos.findViewById<View>(R.id.switchNotifs).performClick()
        // One tap turns push off for the signed-in user in this conversation, so push began on.
        until("push off") { tree("chats/conversations/$id/information/participants/u-alice/has_push_notification_enabled") == false }

        infos.findViewById<View>(R.id.tvLeave).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the leave closes the informations screen.
        until("the informations closed") { infos.isFinishing }
        // The signed-in user is removed from the participants.
        assertNull(tree("chats/conversations/$id/information/participants/u-alice"))
        // The result that the informations screen set is delivered to the chat by hand, and on it
        // the chat finishes too.
        shadowOf(chat).receiveResult(forResult.intent, shadowOf(infos).resultCode, shadowOf(infos).resultIntent)
        assertTrue(chat.isFinishing)
    }
}
