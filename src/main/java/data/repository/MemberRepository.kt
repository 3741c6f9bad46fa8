/*
 * Declares suspend member operations that fetch, add, remove and clear members, resolve a member
 * name and read a player's summary. The two calls with a refresh flag return nullable results.
 */
package data.repository

import app.calendar.PlayerSession
import app.calendar.SessionTypes
import app.model.CreatePlayerSessionInput

interface MemberRepository {
    suspend fun fetchMembers(refresh: Boolean): SessionTypes?

    suspend fun addMember(
        accountType: String,
        playerId: String,
        holidayId: CreatePlayerSessionInput,
        isTeam: Boolean
    )

    suspend fun removeMember(clubId: String, accountType: String, isTeam: Boolean)
    /**
     * teamId may be null, yet the return type guarantees a name string.
     */
    suspend fun getMemberName(teamId: String?, input: CreatePlayerSessionInput): String
    suspend fun clearMembers()
    suspend fun fetchPlayerSummary(
        accountType: String,
        playerId: String,
        isTeam: Boolean,
        refresh: Boolean
    ): PlayerSession?
}
