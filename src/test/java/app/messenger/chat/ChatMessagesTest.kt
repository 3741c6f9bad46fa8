/*
 * Checks three parts of the chat list: the index at which ComputeIndexOfMessageToPut places a
 * message among items already sorted by date, which content types MessageTypeChecker accepts for
 * video, system and text items, and the text SystemMessageHolder writes for a system event. Every
 * message has the same sender, and its date is built from raw milliseconds, so only the order of
 * those numbers matters.
 */
package app.messenger.chat

import android.app.Application
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.chat.holders.SystemMessageHolder
import com.ixvelor.mycoachescrime.R
import kotlinx.coroutines.runBlocking
import messenger.ConversationEvent
import messenger.MessageSender
import messenger.MessageSystem
import messenger.MessageText
import messenger.VideoMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

/** Where an older message goes in the chat list, which holder shows a message, and system texts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatMessagesTest {

    private val ana = MessageSender("u1", "Ana", "Lopez", null)

    /**
     * A Calendar at an absolute millisecond instant, so two dates compare only by the size of
     * their numbers.
     */
    private fun at(millis: Long) = Calendar.getInstance().apply { timeInMillis = millis }

    /**
     * The id doubles as the message text, and the user wrapper is built from the same sender.
     */
    private fun text(id: String, millis: Long) = AdapterMessageText(MessageText(id, at(millis), ana, id), AdapterUser(ana))

    @Test
    fun olderMessagesAreInsertedBeforeTheFirstLaterOne() = runBlocking {
        // Dates ascend 100, 200, 300; with 200 the scan passes the message of equal date and stops
        // at the one dated 300, index 2.
        val list = listOf(text("a", 100), text("b", 200), text("c", 300))
        // An empty list gives 0, and 50 comes before the first date, 100, so it also goes at 0.
        assertEquals(0, ComputeIndexOfMessageToPut(emptyList(), text("x", 1)).computeIndex())
        assertEquals(0, ComputeIndexOfMessageToPut(list, text("x", 50)).computeIndex())
        // An equal date moves on to the next message.
        assertEquals(2, ComputeIndexOfMessageToPut(list, text("x", 200)).computeIndex())
        // After the last one the index is size.
        assertEquals(3, ComputeIndexOfMessageToPut(list, text("x", 400)).computeIndex())
    }

    @Test
    fun videoAndSystemMessagesHaveTheirOwnContentTypes() {
        // Type 10 accepts the video item and 11 the system item, while video is refused for 11 and
        // a plain text item for both.
        val checker = MessageTypeChecker()
        val video = AdapterMessageVideo(VideoMessage("v", at(1), ana, "http://127.0.0.1/v.mp4"), AdapterUser(ana))
        val system = AdapterMessageSystem(MessageSystem("s", at(1), ana, ConversationEvent.JOIN), AdapterUser(ana), false)
        assertTrue(checker.hasContentFor(video, 10))
        assertFalse(checker.hasContentFor(video, 11))
        assertTrue(checker.hasContentFor(system, 11))
        assertFalse(checker.hasContentFor(text("t", 1), 10))
        assertFalse(checker.hasContentFor(text("t", 1), 11))
    }

    @Test
    fun systemMessagesNameTheSenderUnlessItIsTheUser() {
        val context = RuntimeEnvironment.getApplication()
        // Inflated with a parent for its layout params but not attached, so the holder works on a
        // detached view.
        val view = LayoutInflater.from(context).inflate(R.layout.custom_msg_system, FrameLayout(context), false)
        val holder = SystemMessageHolder(view)
        // With the last flag false, the name-change event fills its string with the sender's first
        // and last name joined by a space.
        holder.onBind(AdapterMessageSystem(MessageSystem("s", at(1), ana, ConversationEvent.UPDATE_CONVERSATION_NAME), AdapterUser(ana), false))
        assertEquals(context.getString(R.string.messenger_message_system_update_conv_name, "Ana Lopez"), view.findViewById<TextView>(R.id.tvSystemEvent).text.toString())
        // The same holder is bound again, so the TextView must be rewritten; with the flag true
        // the leave event uses the self string, which takes no name.
        holder.onBind(AdapterMessageSystem(MessageSystem("s", at(1), ana, ConversationEvent.LEAVE), AdapterUser(ana), true))
        assertEquals(context.getString(R.string.messenger_message_system_leave_self), view.findViewById<TextView>(R.id.tvSystemEvent).text.toString())
    }
}
