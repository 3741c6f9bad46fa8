package data.repository

import app.calendar.Exercise
import app.model.AccountType
import app.model.SortOption
import java.util.Locale

interface ExerciseRepository {
    /** The ids of the exercises the user saved as favourites. */
    suspend fun getSavedIds(): Set<String>
    suspend fun getExercisesByIds(ids: Set<String>, refresh: Boolean): List<Exercise>
    /** The ids of the exercises the user liked. */
    suspend fun getAllIds(): Set<String>
    suspend fun getExercise(id: String, refresh: Boolean): Exercise
    suspend fun setFavorite(id: String, favorite: Boolean)
    suspend fun setDone(id: String, done: Boolean)
    /**
     * Ten parameters, several of them adjacent Booleans, so pass arguments by name to avoid
     * silently swapping same-typed values.
     */
    suspend fun searchExercises(
        taxonomiesIds: Set<String>,
        accountType: AccountType?,
        page: Int,
        isPublic: Boolean,
        isTeamAccess: Boolean,
        withSeasons: Boolean,
        locale: Locale,
        query: String?,
        sort: SortOption,
        pageSize: Int
    ): SearchResult
    suspend fun searchExercisesByIds(ids: Set<String>): List<Exercise>

    /**
     * Being a data class, equality compares the items, hasMore and total together.
     */
    data class SearchResult(
        val items: List<Exercise>,
        val hasMore: Boolean,
        val total: Int
    )
}
