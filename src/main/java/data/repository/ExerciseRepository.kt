package data.repository

import app.calendar.Exercise
import app.model.AccountType
import app.model.SortOption
import java.util.Locale

interface ExerciseRepository {
    /**
     * As a Set, duplicate ids are dropped, but a null id may still be present.
     */
    suspend fun getSavedIds(): Set<String?>
    suspend fun getExercisesByIds(ids: Set<String?>, refresh: Boolean): List<Exercise?>
    suspend fun getAllIds(): Set<String?>
    suspend fun getExercise(id: String, refresh: Boolean): Exercise?
    suspend fun setFavorite(id: String, favorite: Boolean)
    suspend fun setDone(id: String, done: Boolean)
    /**
     * Ten parameters, several of them adjacent Booleans, so pass arguments by name to avoid
     * silently swapping same-typed values.
     */
    suspend fun searchExercises(
        ids: Set<String?>?,
        page: AccountType?,
        type: Int,
        query: Boolean,
        locale: Boolean,
        sort: Boolean,
        direction: Locale,
        filter: String,
        sortOption: SortOption,
        size: Int
    ): SearchExerciseResult
    suspend fun searchExercisesByIds(ids: Set<String?>): List<Exercise?>

    /**
     * Being a data class, equality compares the exercises, moreToLoad and total together.
     */
    data class SearchExerciseResult(
        val exercises: List<Exercise?>,
        val moreToLoad: Boolean,
        val total: Int
    )
}
