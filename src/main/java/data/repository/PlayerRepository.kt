/*
 * Declares player lookups returning Document values from a full list, a query search or a single
 * id, plus joining a team with an optional code.
 */
package data.repository

import app.calendar.Document
import app.model.media.SortOrder
import com.ixvelor.sdk.corev2.data.repositories.DocumentRepository

interface PlayerRepository {
    suspend fun fetchPlayers(refresh: Boolean): List<Document>

    /**
     * The signature accepts a null limit.
     */
    suspend fun searchPlayers(
        query: String,
        tag: SortOrder,
        limit: Int?,
        sortMode: DocumentRepository.SortMode,
        cache: Boolean
    ): List<Document>

    suspend fun fetchPlayerDetail(id: String, refresh: Boolean): Document
    suspend fun joinTeam(teamId: String, code: String?)
}
