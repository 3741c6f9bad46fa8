/*
 * Declares blocking or unblocking a user and streaming a user's blocked user IDs.
 */
package participants

import kotlinx.coroutines.flow.Flow

interface ParticipantDataSource {
    suspend fun setUserBlocked(userId: String, isBlocked: Boolean)

    fun observeBlockedUsers(userId: String): Flow<List<String>>
}
