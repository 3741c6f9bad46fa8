/*
 * Serves exercise data by combining a remote exercise service with a local item store, and builds
 * the filtered, paged search requests sent to that service. Single and batch lookups read the
 * local store unless a refresh is asked for, drop stale copies, and fall back to the service.
 * Every remote result is mapped and then written back to the local store, so later non-refresh
 * calls can be served locally. Searches first read the user's summary to find clubs in ongoing
 * seasons, then choose own-exercise visibilities by app edition, team access and public flags.
 * Favorite and liked state are read and changed through dedicated service endpoints keyed by the
 * current user id.
 */
package com.ixvelor.sdk.corev2.data.repositories

import app.api.model.AppEdition
import app.calendar.Exercise
import app.calendar.Timestamped
import app.mapper.ExerciseMapper
import app.model.AccountType
import app.model.ExerciseFilter
import app.model.ExerciseVisibilityFilter
import app.model.SearchExercisesInput
import app.model.SearchOwnExercise
import app.model.SearchOwnExerciseVisibility
import app.model.SearchSort
import app.model.SortOption
import app.model.SortOrder
import app.model.Visibility
import app.profile.dao.RemoteItemSource
import app.ui.util.callBlockWithExceptions
import app.ui.util.emptyListIf
import app.ui.util.isDateInRange
import app.ui.util.nullIf
import app.ui.util.serviceResponseWithBaseExceptions
import com.ixvelor.sdk.corev2.data.remote.services.ExercisesService
import data.repository.AuthTokenStore
import data.repository.ExerciseRepository
import data.repository.ExerciseRepository.SearchResult
import data.repository.SummaryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * The local source caches mapped exercises, and the service is the authority. The mapper supplies
 * the app edition, the sport id and the DTO conversions, and the summary repository supplies the
 * seasons used to pick club ids.
 */
internal class ExercisesRepository(
    private val localSource: RemoteItemSource,
    private val service: ExercisesService,
    private val exerciseMapper: ExerciseMapper,
    private val userIdProvider: AuthTokenStore,
    private val filterSource: SummaryRepository
) : BaseRepository(), ExerciseRepository {
    /**
     * The class keeps no state of its own, so clearing does nothing; the local source is left as
     * it is.
     */
    override fun clear() = Unit

    /**
     * The flag only picks which service endpoint is called; nothing is updated locally, so
     * getSavedIds has to be called again to see the change.
     */
    override suspend fun setFavorite(id: String, favorite: Boolean) {
        callBlockWithExceptions {
            if (favorite) service.setExerciseFavorite(id) else service.setExerciseNotFavorite(id)
        }
    }

    /**
     * Favorites are fetched for the current user id on every call and are never cached.
     */
    override suspend fun getSavedIds(): Set<String> {
        return serviceResponseWithBaseExceptions {
            service.fetchFavoriteExerciseIds(userIdProvider.getUserId())
        }
    }

    /**
     * A refresh skips the local store entirely, and loadExerciseFromRemote then overwrites the
     * stored copy.
     */
    override suspend fun getExercise(id: String, refresh: Boolean): Exercise {
        check(!Exercise::class.java.isAssignableFrom(List::class.java)) { "Use getList() for List types" }
        return if (refresh) {
            loadExerciseFromRemote(id)
        } else {
            // A stale local copy is dropped and reloaded from the remote source
            localSource.fetchOne(id)?.nullIf(60) ?: loadExerciseFromRemote(id)
        }
    }

    /**
     * The suppression covers the cast back to List<Exercise> after filtering to Timestamped items
     * below.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getExercisesByIds(
        ids: Set<String>,
        refresh: Boolean
    ): List<Exercise> {
        val list = ids.toList()
        // A refresh always refetches the whole id set and stores it. For example, if ids is empty,
        // fetchMany returns an empty list whose size matches, the result is empty, and the empty
        // list goes to the remote loader.
        return if (refresh) loadExercisesFromRemote(list) else {
            var exercises = getExercisesFromLocal(list)
            // Stale local copies are dropped and reloaded from the remote source
            val timestamped = exercises.filterIsInstance<Timestamped>()
            if (timestamped.isNotEmpty()) {
                // When at least one local item is Timestamped, only the Timestamped items are kept
                // before the staleness check, and any items that are not Timestamped are dropped
                // from the result.
                exercises = timestamped.emptyListIf(60) as List<Exercise>
            }
            // Any empty outcome, whether from a partial hit or from stale data, reloads every
            // requested id remotely rather than only the missing ones.
            if (exercises.isNotEmpty()) exercises else loadExercisesFromRemote(list)
        }
    }

    override suspend fun searchExercises(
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
    ): SearchResult {
        // Club ids come only from seasons whose extended start and end dates contain the current
        // date, as judged by isDateInRange. Teams without a clubId are skipped, and checkNotNull
        // throws IllegalStateException if no summary is returned.
        val ongoingSeasonClubIds = if (withSeasons) {
            checkNotNull(filterSource.fetchSummary(false))
                .seasonsAndTeams
                .filter { (season, _) -> isDateInRange(season.extendedStartDate, season.extendedEndDate) }
                .flatMap { (_, teams) -> teams }
                .mapNotNull { it.clubId }
                .toSet()
        } else emptySet()

        // This flag only changes the federation editions without team access, where it adds the
        // CLUB visibility.
        val shouldRetrieveMyClubExercises = ongoingSeasonClubIds.isNotEmpty()

        // The locale is sent as a BCP 47 tag, so Locale.FRANCE becomes "fr-FR". The query string
        // is passed as the title filter unchanged, including null.
        val filter = ExerciseFilter(
            sportId = exerciseMapper.converter,
            locale = setOf(locale.toLanguageTag()),
            taxonomyIds = taxonomiesIds,
            title = query,
            visibilityFilters = ExerciseVisibilityFilter(
                publicExercises = isPublic,
                ownExercises = when (exerciseMapper.appType) {
                    // This edition always asks for public and private own exercises from the
                    // PEACEANDSPORT source, whatever the flags say.
                    AppEdition.PEACEANDSPORT -> SearchOwnExercise(
                        ownExerciseVisibilities = setOf(
                            SearchOwnExerciseVisibility(
                                ownExerciseVisibility = Visibility.PUBL,
                                source = AccountType.PEACEANDSPORT
                            ),
                            SearchOwnExerciseVisibility(
                                ownExerciseVisibility = Visibility.PRIV,
                                source = AccountType.PEACEANDSPORT
                            ),
                        )
                    )
                    // With team access, these three editions request PUBL, PRIV and CLUB own
                    // exercises from USER accounts.
                    AppEdition.MYCOACHBYFFHANDBALL,
                    AppEdition.MYCOACHBYFFJDA,
                    AppEdition.MYCOACHBYFFESCRIME ->
                        if (isTeamAccess) {
                            SearchOwnExercise(
                                ownExerciseVisibilities = setOf(
                                    SearchOwnExerciseVisibility(
                                        ownExerciseVisibility = Visibility.PUBL,
                                        source = AccountType.USER
                                    ),
                                    SearchOwnExerciseVisibility(
                                        ownExerciseVisibility = Visibility.PRIV,
                                        source = AccountType.USER
                                    ),
                                    SearchOwnExerciseVisibility(
                                        ownExerciseVisibility = Visibility.CLUB,
                                        source = AccountType.USER
                                    ),
                                )
                            )
                        } else {
                            // Without team access, the set is built from the flags. For example,
                            // isPublic=true with no ongoing seasons gives only PUBL/USER, and with
                            // both flags false an empty set is sent rather than null.
                            SearchOwnExercise(
                                buildSet<SearchOwnExerciseVisibility> {
                                    when {
                                        isPublic -> {
                                            add(
                                                SearchOwnExerciseVisibility(
                                                    ownExerciseVisibility = Visibility.PUBL,
                                                    source = AccountType.USER
                                                )
                                            )
                                        }
                                    }
                                    when {
                                        shouldRetrieveMyClubExercises -> {
                                            add(
                                                SearchOwnExerciseVisibility(
                                                    ownExerciseVisibility = Visibility.CLUB,
                                                    source = AccountType.USER
                                                )
                                            )
                                        }
                                    }
                                }
                            )
                        }

                    // For PRO, a public search asks for PUBL from both USER and PREMIUM and
                    // ignores team access.
                    AppEdition.PRO ->
                        when {
                            isPublic -> {
                                SearchOwnExercise(
                                    ownExerciseVisibilities = setOf(
                                        SearchOwnExerciseVisibility(
                                            ownExerciseVisibility = Visibility.PUBL,
                                            source = AccountType.USER
                                        ),
                                        SearchOwnExerciseVisibility(
                                            source = AccountType.PREMIUM,
                                            ownExerciseVisibility = Visibility.PUBL,
                                        )
                                    )
                                )
                            }

                            else -> {
                                // A non-public PRO search always includes CLUB for USER and
                                // PREMIUM. Team access adds PUBL and PRIV for both sources, which
                                // makes six entries in total.
                                SearchOwnExercise(
                                    buildSet {
                                        addAll(
                                            setOf(
                                                SearchOwnExerciseVisibility(
                                                    ownExerciseVisibility = Visibility.CLUB,
                                                    source = AccountType.USER
                                                ),
                                                SearchOwnExerciseVisibility(
                                                    ownExerciseVisibility = Visibility.CLUB,
                                                    source = AccountType.PREMIUM
                                                ),
                                            )
                                        )
                                        when {
                                            isTeamAccess -> {
                                                addAll(
                                                    setOf(
                                                        SearchOwnExerciseVisibility(
                                                            ownExerciseVisibility = Visibility.PUBL,
                                                            source = AccountType.USER
                                                        ),
                                                        SearchOwnExerciseVisibility(
                                                            ownExerciseVisibility = Visibility.PRIV,
                                                            source = AccountType.USER
                                                        ),
                                                        SearchOwnExerciseVisibility(
                                                            source = AccountType.PREMIUM,
                                                            ownExerciseVisibility = Visibility.PUBL,
                                                        ),
                                                        SearchOwnExerciseVisibility(
                                                            source = AccountType.PREMIUM,
                                                            ownExerciseVisibility = Visibility.PRIV,
                                                        )
                                                    )
                                                )
                                            }
                                        }

                                    }
                                )

                            }
                        }

                    else -> if (isTeamAccess) {
                        // Other editions request PUBL and PRIV from USER only with team access.
                        // Otherwise ownExercises is null, so no own-exercise filter is sent.
                        SearchOwnExercise(
                            ownExerciseVisibilities = setOf(
                                SearchOwnExerciseVisibility(
                                    ownExerciseVisibility = Visibility.PUBL,
                                    source = AccountType.USER
                                ),
                                SearchOwnExerciseVisibility(
                                    ownExerciseVisibility = Visibility.PRIV,
                                    source = AccountType.USER
                                ),
                            )
                        )
                    } else null
                },
                clubExercises = ongoingSeasonClubIds,
                sources = accountType?.let { setOf(it) } ?: emptySet(),
            ),
            duration = null,
            authorIds = null,
        )
        // Only alphabetical sorting runs ascending, and every other sort option runs descending.
        val search = SearchSort(
            sort = sort,
            direction = if (sort == SortOption.ALPHABETICAL) SortOrder.ASCENDING else SortOrder.DESCENDING
        )
        // Pages are 1-based, and any page of 1 or less maps to offset 0. For example, page 3 with
        // pageSize 20 gives offset 40.
        val offset = if (page <= 1) 0 else ((page - 1) * pageSize)
        val input = SearchExercisesInput(
            filters = filter,
            sort = search,
            offset = offset,
            limit = pageSize
        )
        val response = serviceResponseWithBaseExceptions {
            service.searchExercises(input)
        }
        // DTO mapping runs on the Default dispatcher so a large page is converted off the caller's
        // dispatcher. Search results are not written to the local store.
        val exercises = withContext(Dispatchers.Default) {
            response.exercises.map { exerciseMapper.toExerciseDetail(it) }
        }
        // For example, page 3 with pageSize 20 covers 60 items, so a total of 75 gives
        // hasMore=true and a total of 60 gives false. Page 0 gives 0 < total, so it reports more
        // whenever the total is above zero.
        return SearchResult(
            items = exercises,
            hasMore = page * pageSize < response.total,
            total = response.total
        )
    }

    /**
     * These are the liked ids for the current user id, the same state that setDone changes.
     */
    override suspend fun getAllIds(): Set<String> {
        return serviceResponseWithBaseExceptions {
            service.fetchLikedExerciseIds(userIdProvider.getUserId())
        }
    }

    /**
     * Unlike loadExercisesFromRemote, these results are mapped with toExerciseDetail and are not
     * stored locally.
     */
    override suspend fun searchExercisesByIds(ids: Set<String>): List<Exercise> {
        return serviceResponseWithBaseExceptions {
            service.searchExercisesByIds(ids)
        }.map { exerciseMapper.toExerciseDetail(it) }
    }

    /**
     * done chooses between the liked and not-liked endpoints.
     */
    override suspend fun setDone(id: String, done: Boolean) {
        // As with setFavorite, only the service is updated and no local copy is changed.
        callBlockWithExceptions {
            if (done) service.setExerciseLiked(id) else service.setExerciseNotLiked(id)
        }
    }

    /**
     * For example, if three ids are requested and two are found locally, the result is empty, and
     * getExercisesByIds then refetches all three.
     */
    private suspend fun getExercisesFromLocal(ids: List<String>): List<Exercise> {
        val exercises = localSource.fetchMany(ids)
        // A partial local hit counts as a miss
        return if (exercises.size != ids.size) emptyList() else exercises
    }

    /**
     * The exercise is stored before it is returned, so the next non-refresh getExercise can find
     * it locally. If the service call throws, nothing is stored.
     */
    private suspend fun loadExerciseFromRemote(exerciseId: String): Exercise {
        val exercise = serviceResponseWithBaseExceptions {
            service.fetchExerciseDetails(exerciseId)
        }.let { exerciseMapper.toExercise(it) }
        localSource.store(exercise)
        return exercise
    }

    /**
     * The mapped list is stored as a whole with storeMany and returned as the same list, so
     * callers and the local store see identical items.
     */
    private suspend fun loadExercisesFromRemote(ids: List<String>): List<Exercise> {
        return serviceResponseWithBaseExceptions {
            service.fetchExerciseDetails(ids)
        }.map {
            exerciseMapper.toExercise(it)
        }.also {
            localSource.storeMany(it)
        }
    }
}
