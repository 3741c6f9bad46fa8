/*
 * Backs ParticipantDataSource with Firebase: blocking goes through the callable function
 * "setBlockedUser", and blocked users are read from the Realtime Database. observeBlockedUsers
 * wraps a ValueEventListener in a callbackFlow. Each change to the node emits the full list of
 * child keys, a cancelled listener closes the flow with a mapped exception, and the listener is
 * removed once collection stops.
 */
package participants

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.functions.FirebaseFunctions
import com.ixvelor.sdk.corev2.utils.NoNetworkException
import com.ixvelor.sdk.messenger.utils.FirebasePermissionDeniedException
import javax.inject.Inject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

class ParticipantRepository @Inject constructor(
    private val api: FirebaseFunctions,
    private val database: FirebaseDatabase,
) : ParticipantDataSource {

    override suspend fun setUserBlocked(userId: String, isBlocked: Boolean) {
        // Suspends until the call finishes; a failed task is thrown from await.
        api.getHttpsCallable("setBlockedUser")
            .call(mapOf("userId" to userId, "blocked" to isBlocked))
            .await()
    }

    override fun observeBlockedUsers(userId: String): Flow<List<String>> = callbackFlow {
        val path = "products/users/$userId/blocked_users"
        val listener = BlockedUsersListener(this)
        val reference = database.getReference(path)

        reference.addValueEventListener(listener)

        // Keeps the flow open until the collector cancels or the listener closes it, then
        // unregisters the listener.
        awaitClose {
            database.getReference(path).removeEventListener(listener)
        }
    }

    private class BlockedUsersListener(
        private val emitter: ProducerScope<List<String>>
    ) : ValueEventListener {
        override fun onCancelled(error: DatabaseError) {
            // Permission and connection errors map to the SDK's own exception types; any other
            // code closes the flow with the Firebase exception.
            when (error.code) {
                DatabaseError.PERMISSION_DENIED -> emitter.close(FirebasePermissionDeniedException())
                DatabaseError.DISCONNECTED -> emitter.close(NoNetworkException())
                else -> emitter.close(error.toException())
            }
        }

        // Blocked users are stored as the keys of the node's children
        override fun onDataChange(snapshot: DataSnapshot) {
            val blockedUsers = mutableListOf<String>()
            snapshot.children.forEach {
                val blockedUserId = it.key ?: return@forEach
                blockedUsers.add(blockedUserId)
            }
            // trySend is used because this callback cannot suspend. For example, children "a" and
            // "b" emit ["a", "b"], and an empty node emits an empty list.
            emitter.trySend(blockedUsers)
        }
    }
}
