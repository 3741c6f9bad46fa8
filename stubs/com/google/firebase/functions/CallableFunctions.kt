// Stand-in for the messenger's Cloud Functions (the server side of firebase-functions, which cannot be
// had here): each callable the app names does its work on the in-memory database tree of the
// com.google.firebase.database stand-in, as the signed-in user of the FirebaseAuth stand-in.
// Tree: chats/conversations/{id}/information {creation_date, name, image_url, is_group, participants
// {uid: {first_name, last_name, image_url, is_typing, has_push_notification_enabled,
// last_read_message_firebase_id}}}, chats/conversations/{id}/messages/{key} {data {type, text, image_url,
// video_url}, creation_date, sender {first_name, last_name, user_id, image_url}},
// products/users/{uid}/conversations/{id} and products/users/{uid}/blocked_users/{uid} (keys only).
// updateTeamConversations reads the user's teams from the app's REST server (string resource api_url).
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseTree
import com.google.firebase.functions.FirebaseFunctionsException.Code
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors

/**
 * Dispatches each call by name. The argument is first turned into plain maps and lists.
 * updateTeamConversations runs on one background thread because it fetches the profile over HTTP,
 * and it locks the tree only for its writes. Every other name runs on the caller's thread while
 * holding the tree's lock, which is the same monitor DatabaseTree's own methods lock, so that
 * handler's reads and writes see no other change in between. A handler first checks the signed-in
 * user, its arguments and, where a conversation is named, membership, and reports any failure as a
 * FirebaseFunctionsException with a code.
 */
internal object CallableFunctions {

    private val tree = DatabaseTree.instance
    private val network = Executors.newSingleThreadExecutor()

    fun call(name: String, data: Any?): Task<HttpsCallableResult> {
        val args = plain(data) as? Map<*, *> ?: emptyMap<String, Any?>()
        if (name == "updateTeamConversations") {
            // Reaches the REST server, so it runs off the caller's thread.
            val source = TaskCompletionSource<HttpsCallableResult>()
            val uid = FirebaseAuth.getInstance().currentUser?.uid
            network.execute {
                try {
                    source.setResult(HttpsCallableResult(updateTeamConversations(uid, args)))
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            return source.task
        }
        return try {
            val result = synchronized(tree) {
                val uid = FirebaseAuth.getInstance().currentUser?.uid
                when (name) {
                    "createConversation" -> createConversation(uid, args)
                    "createMessage" -> createMessage(uid, args)
                    "setIsTyping" -> setParticipantValue(uid, args, "is_typing", args["isTyping"] as? Boolean ?: false)
                    "readAllConversation" -> readAllConversation(uid, args)
                    "updateConversationName" -> updateInformation(uid, args, "name", args["name"], "update_conversation_name")
                    "updateConversationImage" -> updateInformation(uid, args, "image_url", args["imageUrl"], "update_conversation_image")
                    "leftConversation" -> leftConversation(uid, args)
                    "setHasPushNotifcationEnabled" ->
                        setParticipantValue(uid, args, "has_push_notification_enabled", args["enabled"] as? Boolean ?: true)
                    "setBlockedUser" -> setBlockedUser(uid, args)
                    else -> throw FirebaseFunctionsException("NOT_FOUND", Code.NOT_FOUND)
                }
            }
            // Unlike the Firebase Functions SDK, whose calls go over the network and complete
            // later, this task is already complete when call returns, and the handler's writes to
            // the tree have already been made.
            Tasks.forResult(HttpsCallableResult(result))
        } catch (e: FirebaseFunctionsException) {
            Tasks.forException(e)
        }
    }

    private fun createConversation(uid: String?, args: Map<*, *>): Map<String, Any?> {
        val me = requireUser(uid)
        val information = args["information"] as? Map<*, *> ?: throw invalid("information")
        val sender = args["sender"] as? Map<*, *> ?: throw invalid("sender")
        if (sender["userId"] != me) throw denied()
        val participants = (information["participants"] as? List<*>)?.filterIsInstance<Map<*, *>>() ?: throw invalid("participants")
        if (participants.none { it["userId"] == me }) throw denied()
        if (participants.any { it["userId"] != me && isBlocked(it["userId"] as String, me) }) {
            throw FirebaseFunctionsException("You are blocked by this user", Code.FAILED_PRECONDITION)
        }
        val id = tree.pushKey()
        val creationDate = now()
        val updates = LinkedHashMap<String, Any?>()
        updates["chats/conversations/$id/information"] = mapOf(
            "creation_date" to creationDate,
            "name" to information["name"],
            "image_url" to information["imageUrl"],
            "is_group" to (information["isGroup"] as? Boolean ?: (participants.size > 2)),
            "participants" to participants.associate { (it["userId"] as String) to participantNode(it) },
        )
        participants.forEach { updates["products/users/${it["userId"]}/conversations/$id"] = true }
        var lastRead = ""
        val message = args["message"] as? Map<*, *>
        if (message != null && message["type"] != null) {
            lastRead = tree.pushKey()
            updates["chats/conversations/$id/messages/$lastRead"] = messageNode(message, sender)
            updates["chats/conversations/$id/information/participants/$me/last_read_message_firebase_id"] = lastRead
        }
        tree.update(emptyList(), updates)
        return mapOf(
            "id" to id,
            "information" to mapOf(
                "creationDate" to creationDate,
                "isGroup" to (information["isGroup"] as? Boolean ?: (participants.size > 2)),
                "name" to information["name"],
                "imageUrl" to information["imageUrl"],
                "participants" to participants.map {
                    mapOf(
                        "id" to it["userId"],
                        "firstName" to it["firstName"],
                        "lastName" to it["lastName"],
                        "imageUrl" to it["imageUrl"],
                        "isTyping" to false,
                        "hasPushNotificationEnabled" to true,
                        "lastReadMessageId" to if (it["userId"] == me) lastRead else "",
                    )
                },
            ),
        )
    }

    private fun createMessage(uid: String?, args: Map<*, *>): Any? {
        val me = requireUser(uid)
        val id = args["conversationId"] as? String ?: throw invalid("conversationId")
        val participants = requireParticipant(id, me)
        val sender = args["sender"] as? Map<*, *> ?: throw invalid("sender")
        val message = args["message"] as? Map<*, *> ?: throw invalid("message")
        if (sender["userId"] != me) throw denied()
        val information = tree.get(listOf("chats", "conversations", id, "information")) as Map<*, *>
        if (information["is_group"] != true && participants.keys.any { it != me && isBlocked(it as String, me) }) {
            throw FirebaseFunctionsException("You are blocked by this user", Code.FAILED_PRECONDITION)
        }
        addMessage(id, me, messageNode(message, sender))
        return null
    }

    private fun readAllConversation(uid: String?, args: Map<*, *>): Any? {
        val me = requireUser(uid)
        val id = args["conversationId"] as? String ?: throw invalid("conversationId")
        requireParticipant(id, me)
        val messages = tree.get(listOf("chats", "conversations", id, "messages")) as? Map<*, *>
        val last = messages?.keys?.lastOrNull() ?: return null
        tree.set(listOf("chats", "conversations", id, "information", "participants", me, "last_read_message_firebase_id"), last)
        return null
    }

    private fun setParticipantValue(uid: String?, args: Map<*, *>, key: String, value: Any): Any? {
        val me = requireUser(uid)
        val id = args["conversationId"] as? String ?: throw invalid("conversationId")
        requireParticipant(id, me)
        tree.set(listOf("chats", "conversations", id, "information", "participants", me, key), value)
        return null
    }

    private fun updateInformation(uid: String?, args: Map<*, *>, key: String, value: Any?, event: String): Any? {
        val me = requireUser(uid)
        val id = args["conversationId"] as? String ?: throw invalid("conversationId")
        requireParticipant(id, me)
        val sender = args["sender"] as? Map<*, *> ?: throw invalid("sender")
        val messageKey = tree.pushKey()
        tree.update(
            listOf("chats", "conversations", id),
            mapOf(
                "information/$key" to value,
                "messages/$messageKey" to systemMessage(event, sender),
                "information/participants/$me/last_read_message_firebase_id" to messageKey,
            ),
        )
        return null
    }

    private fun leftConversation(uid: String?, args: Map<*, *>): Any? {
        val me = requireUser(uid)
        val id = args["conversationId"] as? String ?: throw invalid("conversationId")
        requireParticipant(id, me)
        val sender = args["sender"] as? Map<*, *> ?: throw invalid("sender")
        tree.update(
            emptyList(),
            mapOf(
                "chats/conversations/$id/messages/${tree.pushKey()}" to systemMessage("leave_conversation", sender),
                "chats/conversations/$id/information/participants/$me" to null,
                "products/users/$me/conversations/$id" to null,
            ),
        )
        return null
    }

    private fun setBlockedUser(uid: String?, args: Map<*, *>): Any? {
        val me = requireUser(uid)
        val userId = args["userId"] as? String ?: throw invalid("userId")
        val blocked = args["blocked"] as? Boolean ?: throw invalid("blocked")
        tree.set(listOf("products", "users", me, "blocked_users", userId), if (blocked) true else null)
        return null
    }

    /** Puts the user in the conversation of each of their teams (conversation id = team id) that the filters keep. */
    private fun updateTeamConversations(uid: String?, args: Map<*, *>): Any? {
        val me = requireUser(uid)
        val token = args["mycoachToken"] as? String ?: throw invalid("mycoachToken")
        val sender = args["sender"] as? Map<*, *> ?: throw invalid("sender")
        if (sender["userId"] != me) throw denied()
        val profile = fetchProfile(token)
        val teams = profile.optJSONArray("teams") ?: JSONArray()
        val currentSeasons = currentSeasonIds(profile.optJSONArray("seasons"))
        val messagingTeams = messagingTeamIds(profile.optJSONArray("acls"))
        synchronized(tree) {
            val updates = LinkedHashMap<String, Any?>()
            for (i in 0 until teams.length()) {
                val team = teams.optJSONObject(i) ?: continue
                val teamId = team.optString("teamId").ifEmpty { null } ?: continue
                if (args["filterOfficialTeams"] == true && team.optBoolean("isFederal")) continue
                if (args["onlyTeamsForCurrentSeason"] == true && currentSeasons != null) {
                    val seasons = team.optJSONArray("seasons") ?: JSONArray()
                    if ((0 until seasons.length()).none { seasons.optString(it) in currentSeasons }) continue
                }
                if (args["onlyTeamsWithACLMessaging"] == true && teamId !in messagingTeams) continue
                val base = "chats/conversations/$teamId"
                val information = tree.get(listOf("chats", "conversations", teamId, "information")) as? Map<*, *>
                if (information == null) {
                    updates["$base/information/creation_date"] = now()
                    updates["$base/information/name"] = team.optString("fullName")
                    updates["$base/information/is_group"] = true
                }
                if ((information?.get("participants") as? Map<*, *>)?.containsKey(me) != true) {
                    // The joining user has read their own join, as a sender has read what it sent (addMessage)
                    val key = tree.pushKey()
                    updates["$base/information/participants/$me"] = participantNode(sender) + ("last_read_message_firebase_id" to key)
                    updates["$base/messages/$key"] = systemMessage("join_conversation", sender)
                }
                updates["products/users/$me/conversations/$teamId"] = true
            }
            if (updates.isNotEmpty()) tree.update(emptyList(), updates)
        }
        return null
    }

    private fun fetchProfile(token: String): JSONObject {
        val context = FirebaseApp.getInstance().applicationContext
        val apiUrlId = context.resources.getIdentifier("api_url", "string", context.packageName)
        if (apiUrlId == 0) throw FirebaseFunctionsException("No api_url resource", Code.FAILED_PRECONDITION)
        val connection = URL(URL(context.getString(apiUrlId)), "sso/profile").openConnection() as HttpURLConnection
        try {
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Accept", "application/json")
            if (connection.responseCode !in 200..299) {
                throw FirebaseFunctionsException("Profile request failed: ${connection.responseCode}", Code.UNAVAILABLE)
            }
            return JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
        } finally {
            connection.disconnect()
        }
    }

    /** Ids of the seasons running now; null when no season has readable dates (then no season filter). */
    private fun currentSeasonIds(seasons: JSONArray?): Set<String>? {
        seasons ?: return null
        val now = System.currentTimeMillis()
        val ids = mutableSetOf<String>()
        var dated = false
        for (i in 0 until seasons.length()) {
            val season = seasons.optJSONObject(i) ?: continue
            val start = parseDate(season.optString("startDate")) ?: continue
            val end = parseDate(season.optString("endDate")) ?: continue
            dated = true
            if (now in start..end) ids.add(season.optString("id"))
        }
        return if (dated) ids else null
    }

    private fun parseDate(text: String): Long? {
        if (text.isEmpty()) return null
        text.toLongOrNull()?.let { return it }
        for (pattern in listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd")) {
            try {
                return SimpleDateFormat(pattern, Locale.US).parse(text)?.time
            } catch (e: java.text.ParseException) {
            }
        }
        return null
    }

    private fun messagingTeamIds(acls: JSONArray?): Set<String> {
        val ids = mutableSetOf<String>()
        for (i in 0 until (acls?.length() ?: 0)) {
            val teams = acls!!.optJSONObject(i)?.optJSONArray("teams") ?: continue
            for (j in 0 until teams.length()) {
                val team = teams.optJSONObject(j) ?: continue
                val modules = team.optJSONArray("modules") ?: continue
                if ((0 until modules.length()).any { modules.optString(it).uppercase() in setOf("MESSAGING", "PLAYERMESSAGING") }) {
                    ids.add(team.optString("teamId"))
                }
            }
        }
        return ids
    }

    private fun addMessage(conversationId: String, senderId: String, node: Map<String, Any?>) {
        val key = tree.pushKey()
        tree.update(
            listOf("chats", "conversations", conversationId),
            mapOf(
                "messages/$key" to node,
                "information/participants/$senderId/last_read_message_firebase_id" to key,
            ),
        )
    }

    private fun isBlocked(blocker: String, user: String) =
        tree.get(listOf("products", "users", blocker, "blocked_users", user)) != null

    private fun requireUser(uid: String?): String =
        uid ?: throw FirebaseFunctionsException("Unauthenticated", Code.UNAUTHENTICATED)

    /** The conversation's participants, when the user is one of them. */
    private fun requireParticipant(conversationId: String, uid: String): Map<*, *> {
        val participants = tree.get(listOf("chats", "conversations", conversationId, "information", "participants")) as? Map<*, *>
            ?: throw FirebaseFunctionsException("Conversation not found", Code.NOT_FOUND)
        if (!participants.containsKey(uid)) throw denied()
        return participants
    }

    private fun participantNode(person: Map<*, *>) = mapOf(
        "first_name" to person["firstName"],
        "last_name" to person["lastName"],
        "image_url" to person["imageUrl"],
        "is_typing" to false,
        "has_push_notification_enabled" to true,
    )

    private fun messageNode(message: Map<*, *>, sender: Map<*, *>) = mapOf(
        "data" to mapOf(
            "type" to message["type"],
            "text" to message["text"],
            "image_url" to message["imageUrl"],
            "video_url" to message["videoUrl"],
        ),
        "creation_date" to now(),
        "sender" to mapOf(
            "first_name" to sender["firstName"],
            "last_name" to sender["lastName"],
            "user_id" to sender["userId"],
            "image_url" to sender["imageUrl"],
        ),
    )

    private fun systemMessage(event: String, sender: Map<*, *>) = messageNode(mapOf("type" to "system", "text" to event), sender)

    private fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(Date())

    private fun denied() = FirebaseFunctionsException("Permission denied", Code.PERMISSION_DENIED)

    private fun invalid(field: String) = FirebaseFunctionsException("Missing or invalid argument: $field", Code.INVALID_ARGUMENT)

    /** What the client sends: org.json objects and arrays as maps and lists, JSONObject.NULL as null. */
    private fun plain(value: Any?): Any? = when (value) {
        null, JSONObject.NULL -> null
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.opt(it)) }
        is JSONArray -> (0 until value.length()).map { plain(value.opt(it)) }
        is Map<*, *> -> value.entries.associate { it.key.toString() to plain(it.value) }
        is Collection<*> -> value.map { plain(it) }
        is Array<*> -> value.map { plain(it) }
        else -> value
    }
}
