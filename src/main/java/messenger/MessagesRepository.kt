/*
 * Sends and reads conversation messages through Firebase. Outgoing text and image messages go to
 * the "createMessage" callable function, and images are first JPEG-compressed and uploaded to
 * Storage. Reads attach listeners to the Realtime Database path chats/conversations/<id>/messages:
 * observeMessages emits per-child add and remove events, and observeMessagesList emits whole pages
 * mapped to message lists. Both turn permission and disconnect cancellations into the SDK's own
 * exceptions. List flows opened with trackEvents are kept in a shared map per conversation, so
 * stopObserving can close them together. sendImage takes a download Uri such as the one
 * uploadImage returns.
 */
package messenger

import android.graphics.Bitmap
import android.net.Uri
import app.conversation.ConversationParticipant
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.FirebaseFunctionsException
import com.google.firebase.storage.FirebaseStorage
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.utils.NoNetworkException
import com.ixvelor.sdk.messenger.core.responses.MessageResponse
import com.ixvelor.sdk.messenger.utils.BlockedByUserException
import com.ixvelor.sdk.messenger.utils.FileTooBigException
import com.ixvelor.sdk.messenger.utils.FirebasePermissionDeniedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.UUID

internal class MessagesRepository(
    private val functions: FirebaseFunctions,
    private val database: FirebaseDatabase,
    private val storage: FirebaseStorage,
    private val mapper: MessageFactory,
) : MessagesDataSource {
    /**
     * Producer scopes of list flows opened with trackEvents, keyed by conversation id. Entries are
     * added inside callbackFlow and removed only by stopObserving, so a flow that ends some other
     * way stays in its set until then.
     */
    private val listenersByConversation = mutableMapOf<String, MutableSet<ProducerScope<*>>>()

    override suspend fun sendText(
        conversationId: String,
        participant: ConversationParticipant,
        text: String,
    ) {
        sendMessage(conversationId, mapper.createTextRequest(text), participant)
    }

    override suspend fun sendImage(
        conversationId: String,
        participant: ConversationParticipant,
        downloadUriOfImage: Uri,
    ) {
        val url = downloadUriOfImage.toString()
        val body = mapper.context.getString(R.string.messenger_push_new_image)
        // The second field carries the download URL, and the localized push text goes in as the
        // body; the other fields stay null.
        val request = MessageRequest("image", url, null, null, body, null)
        sendMessage(conversationId, request, participant)
    }

    override fun observeMessages(conversationId: String, limit: Int): Flow<MessageEvent> {
        return callbackFlow {
            val path = "chats/conversations/$conversationId/messages"
            val listener = object : ChildEventListener {
                override fun onChildAdded(
                    snapshot: DataSnapshot,
                    previousChildName: String?
                ) {
                    // A child that doesn't parse, has no key, or that the mapper turns into null
                    // is skipped without ending the flow.
                    val response =
                        snapshot.getValue(object : GenericTypeIndicator<MessageResponse>() {})
                            ?: return
                    val key = snapshot.key ?: return
                    val message = mapper.createMessage(response, key) ?: return
                    val event = MessageEvent(message, MessageEventType.ADD)
                    // trySend doesn't suspend inside the callback, so an event the channel can't
                    // accept is dropped.
                    trySend(event)
                }

                override fun onChildChanged(
                    snapshot: DataSnapshot,
                    previousChildName: String?
                ) {
                    // Unused
                }


                // With limitToLast, Firebase also reports a removal when an older child falls out
                // of the window because a newer one arrived, not only on a real delete.
                override fun onChildRemoved(snapshot: DataSnapshot) {
                    val response =
                        snapshot.getValue(object : GenericTypeIndicator<MessageResponse>() {})
                            ?: return
                    val key = snapshot.key ?: return
                    val message = mapper.createMessage(response, key) ?: return
                    val event = MessageEvent(message, MessageEventType.REMOVE)
                    trySend(event)
                }

                override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
                    // Unused
                }

                // close ends the flow with the mapped exception, and collectors receive it as the
                // flow's failure.
                override fun onCancelled(error: DatabaseError) {
                    val exception = when (error.code) {
                        DatabaseError.PERMISSION_DENIED -> FirebasePermissionDeniedException()
                        DatabaseError.DISCONNECTED -> NoNetworkException()
                        else -> error.toException()
                    }
                    close(exception)
                }
            }

            // Keys order messages by creation, so this attaches to the newest limit messages. With
            // limit 20, up to 20 ADD events arrive first, followed by live additions.
            database
                .getReference(path)
                .orderByKey()
                .limitToLast(limit)
                .addChildEventListener(listener)

            // Suspends until the collector cancels or close is called, then detaches the listener.
            awaitClose { database.getReference(path).removeEventListener(listener) }
        }
    }

    override fun observeMessagesList(
        conversationId: String,
        limit: Int,
        lastKeyMessageKeyLoaded: String?,
        trackEvents: Boolean
    ): Flow<List<MessageItem>> {
        return callbackFlow {
            val path = "chats/conversations/$conversationId/messages"
            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // Each call rebuilds the map from the full snapshot, so every emission is the
                    // whole current page, not a delta. The map keeps insertion order, so key order
                    // from orderByKey carries into the emitted list.
                    val map = mutableMapOf<String, MessageResponse>()
                    for (childSnapshot in snapshot.children) {
                        val key = childSnapshot.key ?: continue
                        val value = childSnapshot
                            .getValue(object : GenericTypeIndicator<MessageResponse>() {})
                            ?: continue
                        map[key] = value
                    }
                    trySend(map)
                }

                override fun onCancelled(error: DatabaseError) {
                    val exception = when (error.code) {
                        DatabaseError.PERMISSION_DENIED -> FirebasePermissionDeniedException()
                        DatabaseError.DISCONNECTED -> NoNetworkException()
                        else -> error.toException()
                    }
                    close(exception)
                }
            }

            val baseQuery = database
                .getReference(path)
                .orderByKey()
                .limitToLast(limit)

            // endAt is inclusive: with limit 20 and key K, the page is K plus the 19 keys before
            // it, so the caller receives K again.
            val query = if (lastKeyMessageKeyLoaded != null) {
                baseQuery.endAt(lastKeyMessageKeyLoaded)
            } else {
                baseQuery
            }

            query.addValueEventListener(listener)
            // Only tracked flows can be closed by stopObserving; untracked ones end only when
            // their collector cancels or on error.
            if (trackEvents) {
                if (listenersByConversation.containsKey(conversationId)) {
                    listenersByConversation[conversationId]!!.add(this)
                } else {
                    listenersByConversation[conversationId] = mutableSetOf(this)
                }
            }
            // After the listener is detached, downstream each map becomes a list through the
            // mapper, which drops entries it returns null for.
            awaitClose { database.getReference(path).removeEventListener(listener) }
        }.map { value ->
            value.entries.mapNotNull { (key, value) -> mapper.createMessage(value, key) }
        }
    }

    override suspend fun uploadImage(
        conversationId: String,
        participant: ConversationParticipant,
        bitmap: Bitmap,
    ): Uri {
        val compressed = compressImage(bitmap)
        // The limit is in decimal megabytes on the compressed bytes: 5,000,000 bytes passes, and
        // 5,000,001 bytes (5.000001) throws.
        val sizeInMb = compressed.size.toFloat() / 1_000_000
        if (sizeInMb > 5) {
            throw FileTooBigException()
        }
        // A random name keeps repeated uploads by the same participant in the same conversation
        // from overwriting each other.
        val name = UUID.randomUUID().toString()
        val reference = storage.reference
            .child("chats/conversations/$conversationId/${participant.participantId}/$name.jpg")
        val inputStream = ByteArrayInputStream(compressed)
        // Suspends until the upload finishes and rethrows its failure. The download URL is
        // requested only after a successful upload.
        reference.putStream(inputStream).await()
        return reference.downloadUrl.await()
    }

    override fun stopObserving(conversationId: String) {
        // Closing each scope ends its flow, which runs that flow's awaitClose and detaches its
        // listener. The entry is then removed, so a later tracked flow starts a new set.
        listenersByConversation[conversationId]?.forEach { it.close() }
        listenersByConversation.remove(conversationId)
    }

    private suspend fun compressImage(image: Bitmap): ByteArray =
        withContext(Dispatchers.Default) {
            val stream = ByteArrayOutputStream()
            image.compress(Bitmap.CompressFormat.JPEG, 40, stream)
            stream.toByteArray()
        }

    private suspend fun sendMessage(
        conversationId: String,
        message: MessageRequest,
        sender: ConversationParticipant,
    ) {
        // The callable receives the conversation id plus the message and sender, each serialized
        // with toJson.
        val request = hashMapOf(
            "conversationId" to conversationId,
            "message" to message.toJson(),
            "sender" to mapper.createParticipant(sender).toJson(),
        )
        try {
            functions.getHttpsCallable("createMessage")
                .call(request)
                .await()
        } catch (exception: FirebaseFunctionsException) {
            // Only this exact message text becomes BlockedByUserException. Any other function
            // error, including the same meaning worded differently, is rethrown unchanged, and
            // other exception types pass through uncaught.
            if (exception.message == "You are blocked by this user") {
                throw BlockedByUserException()
            } else {
                throw exception
            }
        }
    }
}
