/*
 * Serves conversations from a Firebase Realtime Database for reads and from Firebase callable
 * functions for writes. The read paths turn database listeners into flows. observeConversationIds
 * streams the keys under a user's conversation list. observeConversation streams a conversation's
 * information node and passes each value through ConversationInformationsCoroutine on the Default
 * dispatcher. Most writes build a parameter map and await the named callable. The
 * informationsListeners map ties a conversation id to its live producer so deleteConversation can
 * end that observation, and each access to the map locks on the map itself.
 */
package app.conversation

import com.ixvelor.sdk.corev2.utils.NoNetworkException
import com.ixvelor.sdk.messenger.core.responses.CFConversationInformationsResponse
import com.ixvelor.sdk.messenger.core.responses.ConversationIdEvent
import com.ixvelor.sdk.messenger.core.responses.ConversationIdEventType
import com.ixvelor.sdk.messenger.core.responses.ConversationInformationsResponse
import com.ixvelor.sdk.messenger.core.responses.ConversationParticipantResponse
import com.ixvelor.sdk.messenger.utils.BlockedByUserException
import com.ixvelor.sdk.messenger.utils.FirebasePermissionDeniedException
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.FirebaseFunctionsException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import data.repository.SummaryRepository
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import messenger.MessageFactory
import messenger.MessageRequest
import messenger.MessageSenderRequest
import org.json.JSONArray
import org.json.JSONObject

/**
 * The three Boolean flags are read only by removeParticipant, which forwards them unchanged as
 * call parameters.
 */
internal class ConversationRepository2(
  private val functions: FirebaseFunctions,
  private val database: FirebaseDatabase,
  private val cache: ConversationConverter,
  private val senderSerializer: MessageFactory,
  private val userRepository: SummaryRepository,
  private val onlyTeamsWithACLMessaging : Boolean,
  private val onlyTeamsForCurrentSeason : Boolean,
  private val filterOfficialTeams : Boolean
) : ConversationRepository {

  /**
   * Maps a conversation id to the producer of the observation that registered first for it. An
   * entry lives from that flow's start until its awaitClose block runs or deleteConversation
   * removes it.
   */
  private val informationsListeners = mutableMapOf<String, ProducerScope<ConversationInformationsResponse>>()

  /**
   * Firebase reports each existing child through onChildAdded on attach and then reports later
   * additions, so collectors first get an ADD for every current id.
   */
  override fun observeConversationIds(userId: String): Flow<ConversationIdEvent> = callbackFlow {
    val path = "products/users/$userId/conversations"
    val ref = database.getReference(path)
    val listener = ConversationIdsListener(this)
    ref.addChildEventListener(listener)
    // callbackFlow requires awaitClose to keep the channel open. This block runs when the
    // collector stops or a listener error closes the channel, and it detaches the listener.
    awaitClose { database.getReference(path).removeEventListener(listener) }
  }

  /**
   * Looks for an existing direct conversation whose participants match the given accounts. It
   * returns the first match in key order, or null when none matches.
   */
  override suspend fun createConversation(
    accounts: Set<MessageSenderRequest>,
    userId: String,
  ): ConversationInformations? = withContext(Dispatchers.IO) {
    // Suspends until the one-shot read answers with the child keys. If the caller is cancelled
    // first, the listener is detached.
    val retrieveConversations = suspendCancellableCoroutine<List<String>> { continuation ->
      val path = "products/users/$userId/conversations"
      val ref = database.getReference(path)
      val listener = ConversationKeysListener(continuation)
      continuation.invokeOnCancellation {
        ref.removeEventListener(listener)
      }
      ref.addListenerForSingleValueEvent(listener)
    }
    // Fails with IllegalStateException when the summary is null. Conversations whose id equals one
    // of these team ids are treated as team conversations.
    val teamIds = checkNotNull(userRepository.fetchSummary(false)).teams.map { it.id }
    retrieveConversations.forEach { convId ->
      // Ids without an information node are skipped, since observing them would never emit.
      if (!database.getReference("chats/conversations/$convId/information").get().await().exists()) return@forEach
      // first() takes one emission and then cancels the flow, which runs its awaitClose and
      // detaches the listener again.
      val conversation = observeConversation(convId).first()
      // Skip team conversations
      if (conversation.conversationId in teamIds) return@forEach
      // Example: accounts A and B against participants A and B gives equal size, and every
      // participant id is in the list, so it matches. Participants A and C also have equal size,
      // but C is missing from the list, so that conversation is skipped.
      if (conversation.participants.size != accounts.size) return@forEach
      val participants = accounts.map { it.userId }
      val participantIds = conversation.participants.map { it.participantId }
      if (participants.containsAll(participantIds)) {
        return@withContext conversation
      }
    }
    null
  }

  override fun deleteConversation(conversationId: String) {
    // The entry is removed under the lock and closed after it. Closing ends that callbackFlow and
    // runs its awaitClose, which then finds no entry to remove. An unknown id does nothing.
    synchronized(informationsListeners) { informationsListeners.remove(conversationId) }?.close()
  }

  /**
   * Sends the new image URL with the serialized current participant and ignores the function's
   * result.
   */
  override suspend fun updateParticipant(
    conversationId : String,
    imageUrl: String,
    currentUser: ConversationParticipant,
  ) {
    val params = hashMapOf(
      "conversationId" to conversationId,
      "imageUrl" to imageUrl,
      "sender" to senderSerializer.createParticipant(currentUser).toJson()
    )
    functions.getHttpsCallable("updateConversationImage")
      .call(params)
      .await()
  }

  override suspend fun createConversation(
    request: ConversationRequest,
    currentUserId: String,
    message : MessageRequest,
  ): ConversationInformations {

    // The sender must be one of the request's participants, otherwise nothing is sent.
    val currentUser = request.participants.find { it.userId == currentUserId }
      ?: throw IllegalStateException("Current user is not among conversation participants")

    val informations = JSONObject()
    informations.put("isGroup", request.isGroup)
    informations.put("name", request.name)
    informations.put("imageUrl", request.imageUrl)
    val participants = JSONArray()
    request.participants.forEach { it.toJson().let(participants::put) }
    informations.put("participants", participants)

    val params = hashMapOf(
      "information" to informations,
      "message" to message.toJson(),
      "sender" to currentUser.toJson()
    )
    val response = try {
      functions.getHttpsCallable("createConversation")
        .call(params)
        .await()
    } catch (e : FirebaseFunctionsException) {
      // Only this exact error message becomes BlockedByUserException. Every other function error
      // is rethrown unchanged.
      if (e.message == "You are blocked by this user") {
        throw BlockedByUserException()
      }
      throw e
    }
    // Non-map data raises IllegalStateException. A missing information map or a non-string id
    // fails later with a cast exception.
    val result = (response.data as? Map<String, Any?>) ?: throw IllegalStateException("Error while parsing response of createConversation")
    val gson = Gson()

    val informationsMap = (result["information"] as Map<String, *>)
    // The map is serialized and parsed again so Gson can build the typed response from it.
    val informationsJson = gson.toJson(informationsMap)
    val conversationResponse : CFConversationInformationsResponse = gson.fromJson(informationsJson, CFConversationInformationsTypeToken().type)
    val conversationId = result["id"] as String
    // Participants are keyed by id, so a repeated id keeps the last entry. Field names are renamed
    // to the listener-side response shape.
    val participantsMap = mutableMapOf<String, ConversationParticipantResponse>()
    conversationResponse.participants.forEach {
      participantsMap[ it.id ] = ConversationParticipantResponse(
        firstName = it.firstName,
        lastName = it.lastName,
        imageUrl = it.imageUrl,
        isTyping = it.isTyping,
        pushNotifEnabled = it.hasPushNotificationEnabled,
        lastReadMsgId = it.lastReadMessageId
      )
    }
    val conversation = ConversationInformationsResponse(
      creationDate = conversationResponse.creationDate,
      name = conversationResponse.name,
      imageUrl = conversationResponse.imageUrl,
      isGroup = conversationResponse.isGroup,
      participants = participantsMap,
    )
    // Uses the same conversion that ConversationInformationsFlow applies to live updates, so both
    // paths return the same type.
    return withContext(Dispatchers.Default) { ConversationInformationsCoroutine(conversation, cache, conversationId)() }
  }

  override suspend fun setPushNotificationsEnabled(
    conversationId: String,
    enabled: Boolean,
  ) {
    val params = hashMapOf(
      "conversationId" to conversationId,
      "enabled" to enabled
    )
    functions.getHttpsCallable("setHasPushNotifcationEnabled")
      .call(params)
      .await()
  }

  /**
   * The returned flow is cold. Each collection attaches its own database listener and tries to
   * register itself in informationsListeners.
   */
  override fun observeConversation(conversationId: String): Flow<ConversationInformations> {
    val flow = callbackFlow<ConversationInformationsResponse> {
      val path = "chats/conversations/$conversationId/information"
      val ref = database.getReference(path)
      val listener = ConversationInformationsListener(this)
      ref.addValueEventListener(listener)
      // Only one live producer per conversation id is kept, so a second observer of the same id
      // does not replace the first entry and deleteConversation can only close that one.
      synchronized(informationsListeners) {
        if (conversationId !in informationsListeners) informationsListeners[conversationId] = this
      }
      awaitClose {
        database.getReference(path).removeEventListener(listener)
        synchronized(informationsListeners) {
          // The identity check makes an observer remove only its own entry. It also leaves nothing
          // behind when deleteConversation already removed the entry.
          if (informationsListeners[conversationId] === this) informationsListeners.remove(conversationId)
        }
      }
    }
    return ConversationInformationsFlow(flow, cache, conversationId)
  }

  /**
   * Sends the given name to the updateConversationName callable together with the serialized
   * current participant.
   */
  override suspend fun addParticipant(
    conversationId: String,
    name: String,
    currentUser: ConversationParticipant,
  ) {
    val params = hashMapOf(
      "conversationId" to conversationId,
      "name" to name,
      "sender" to senderSerializer.createParticipant(currentUser).toJson()
    )
    functions.getHttpsCallable("updateConversationName")
      .call(params)
      .await()
  }

  override suspend fun setTyping(conversationId: String, isTyping: Boolean) {
    val params = hashMapOf(
      "conversationId" to conversationId,
      "isTyping" to isTyping
    )
    functions.getHttpsCallable("setIsTyping")
      .call(params)
      .await()
  }

  override suspend fun updateParticipantInfo(
    conversationId: String,
    currentUser: ConversationParticipant
  ) {
    val params = hashMapOf(
      "conversationId" to conversationId,
      "sender" to senderSerializer.createParticipant(currentUser).toJson()
    )
    // Sends only the conversation id and the serialized current participant to this callable.
    functions.getHttpsCallable("leftConversation")
      .call(params)
      .await()
  }

  /**
   * Sends the token and the sender along with the three filter flags given at construction.
   */
  override suspend fun removeParticipant(mycoachToken: String, user: MessageSenderRequest) {
    val params = hashMapOf(
      "mycoachToken" to mycoachToken,
      "sender" to user.toJson(),
      "filterOfficialTeams" to filterOfficialTeams,
      "onlyTeamsForCurrentSeason" to onlyTeamsForCurrentSeason,
      "onlyTeamsWithACLMessaging" to onlyTeamsWithACLMessaging
    )
    functions.getHttpsCallable("updateTeamConversations")
      .call(params)
      .await()
  }

  override suspend fun markConversationRead(conversationId: String) {
    val params = hashMapOf(
      "conversationId" to conversationId
    )
    functions.getHttpsCallable("readAllConversation")
      .call(params)
      .await()
  }

  /**
   * A TypeToken subclass keeps the generic type at runtime, which Gson needs to parse the typed
   * response.
   */
  class CFConversationInformationsTypeToken: TypeToken<CFConversationInformationsResponse>()


  private class ConversationKeysListener(
    private val continuation: CancellableContinuation<List<String>>
  ) : ValueEventListener {
    /**
     * A single-value listener fires once, so the continuation is resumed exactly once, either here
     * or in onDataChange. A disconnect becomes NoNetworkException.
     */
    override fun onCancelled(error: DatabaseError) {
      if (error.code == DatabaseError.DISCONNECTED) {
        continuation.resumeWithException(NoNetworkException())
      } else {
        continuation.resumeWithException(error.toException())
      }
    }

    override fun onDataChange(snapshot: DataSnapshot) {
      // Children with a null key are dropped. An empty node resumes with an empty list, so the
      // caller returns null.
      val list = snapshot.children.mapNotNull { it.key }
      continuation.resume(list)
    }
  }

  private class ConversationInformationsFlow(
    private val flow : Flow<ConversationInformationsResponse>,
    private val cache : ConversationConverter,
    private val conversationId: String
  ) : Flow<ConversationInformations> {
    /**
     * Each value is converted off the collecting thread and then emitted in the collector's own
     * context.
     */
    override suspend fun collect(collector: FlowCollector<ConversationInformations>) {
      flow.collect { conversation ->
        val responseWithId = withContext(Dispatchers.Default) {
          ConversationInformationsCoroutine(conversation, cache, conversationId)()
        }
        collector.emit(responseWithId)
      }
    }
  }

  private class ConversationInformationsListener(
    private val producer: ProducerScope<ConversationInformationsResponse>,
  ) : ValueEventListener {
    override fun onCancelled(error: DatabaseError) {
      when (error.code) {
        // Disconnect and permission errors become the SDK's own exceptions. Every listener error
        // ends the flow with an exception instead of completing it normally.
        DatabaseError.DISCONNECTED -> producer.close(NoNetworkException())
        DatabaseError.PERMISSION_DENIED -> producer.close(FirebasePermissionDeniedException())
        else -> producer.close(error.toException())
      }
    }

    override fun onDataChange(snapshot: DataSnapshot) {
      val conversation = snapshot.getValue(ConversationInformationsTypeToken())
      // A missing information node gives null and emits nothing, so collectors keep waiting until
      // the node exists.
      if (conversation != null) {
        // trySend never suspends inside the database callback, and its result is ignored.
        producer.trySend(conversation)
      }
    }

    /**
     * GenericTypeIndicator subclasses let Firebase map the snapshot to the response class.
     */
    class ConversationInformationsTypeToken : GenericTypeIndicator<ConversationInformationsResponse>()
  }

  private class ConversationIdsListener(
    private val producer: ProducerScope<ConversationIdEvent>,
  ) : ChildEventListener {
    override fun onCancelled(error: DatabaseError) {
      if (error.code == DatabaseError.DISCONNECTED) {
        producer.close(NoNetworkException())
      } else {
        producer.close(error.toException())
      }
    }

    /**
     * Only additions and removals produce events, and a snapshot without a key is ignored.
     */
    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
      val key = snapshot.key ?: return
      producer.trySend(ConversationIdEvent(key, ConversationIdEventType.ADD))
    }

    /**
     * Changes inside a conversation entry emit nothing, because collectors only track which ids
     * exist.
     */
    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
    }

    override fun onChildRemoved(snapshot: DataSnapshot) {
      val key = snapshot.key ?: return
      producer.trySend(ConversationIdEvent(key, ConversationIdEventType.REMOVE))
    }

    /**
     * Moves do not change which ids exist, so they emit nothing.
     */
    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
    }
  }
}
