package data.repository

import app.calendar.Document
import com.ixvelor.sdk.corev2.data.repositories.SortMode
import com.ixvelor.sdk.corev2.data.repositories.DocumentRepository

interface PlayerRepository {
    suspend fun fetchPlayers(refresh: Boolean): List<Document>

    /**
     * Returns a non-null list, so no matches can only come back as an empty list.
     */
    suspend fun searchPlayers(
        query: String,
        sort: SortMode,
        teamId: Int?,
        pageSize: DocumentRepository.SortOrder?,
        description: Boolean
    ): List<Document>

    /**
     * The result is nullable, so callers must handle a missing detail.
     */
    suspend fun fetchPlayerDetail(id: String, refresh: Boolean): Document?
    suspend fun joinTeam(teamId: String, code: String)
}
