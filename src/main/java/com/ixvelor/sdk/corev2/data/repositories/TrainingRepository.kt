/*
 * Serves training data by combining a remote training service with local caches. Read methods call
 * the service directly when their force flag is set. Otherwise they read the cache, pass any
 * Timestamped entry through nullIf or emptyListIf, and fall back to the private remote loaders.
 * Those loaders write their results into the cache before returning them. Write methods wrap the
 * service call in checkServiceResponseWithEmptyBody and then mark or delete the affected cache
 * entries.
 */
package com.ixvelor.sdk.corev2.data.repositories

import app.calendar.SessionTypes
import app.calendar.Timestamped
import app.calendar.Training
import app.calendar.TrainingConvocation
import app.calendar.TrainingRating
import mapper.SessionTypesMapper
import app.model.TrainingSessionInput
import app.model.enums.AttendanceStatus
import app.model.enums.SportType
import app.profile.dao.CacheInvalidator
import app.profile.dao.ItemDao
import app.profile.dao.SyncCoordinator
import app.ui.util.checkServiceResponseWithEmptyBody
import app.ui.util.emptyListIf
import app.ui.util.nullIf
import app.ui.util.serviceResponseWithBaseExceptions
import com.ixvelor.sdk.corev2.data.remote.requests.TrainingRatingsRequest
import com.ixvelor.sdk.corev2.data.remote.services.TrainingService
import data.repository.AuthTokenStore
import kotlinx.coroutines.flow.Flow
import java.util.Calendar
import java.util.Locale

internal class TrainingRepository(
    private val trainingService: TrainingService,
    private val cache: ItemDao,
    private val typesCache: SyncCoordinator,
    private val typeFactory: SessionTypesMapper,
    private val seasonProvider: AuthTokenStore,
    private val cacheInvalidator: CacheInvalidator,
    private val sport: SportType
): BaseRepository(), data.repository.TrainingRepository {

    override fun clear() {}

    /**
     * The season id comes from seasonProvider.getRefreshToken(). check throws
     * IllegalStateException when it is empty, so every service call that needs a season stops
     * before the request is sent.
     */
    private suspend fun requireSeasonId(): String {
        val seasonId = seasonProvider.getRefreshToken()
        check(seasonId.isNotEmpty()) { "Selected season id is empty" }
        return seasonId
    }

    private suspend fun loadConvocationsFromRemote(
        trainingId: String
    ): List<TrainingConvocation> {
        val response = serviceResponseWithBaseExceptions {
            trainingService.fetchTrainingConvocations(trainingId)
        }
        // filterNotNull drops null entries from the response. Each convocation is keyed by the
        // trainingId passed in, not by a value from the response. The whole list is inserted into
        // the cache so the next non-forced getTrainingList can return it.
        val list = response.filterNotNull().map { TrainingConvocation(trainingId, it.playerId, it.invitationStatus) }
        cache.insertItems(list)
        return list
    }

    private suspend fun loadRatingsFromRemote(
        trainingId: String,
        userId: String
    ): TrainingRating {
        val response = serviceResponseWithBaseExceptions {
            trainingService.fetchTrainingRating(trainingId)
        }
        // find takes the first rating whose fromUserHrefId equals "/users/" plus userId; for
        // example, userId "42" matches "/users/42". If no rating matches, a TrainingRating with a
        // null rating is still cached and returned.
        val result = TrainingRating(trainingId, response.ratings.find { it.fromUserHrefId == "/users/$userId" }?.rating)
        cache.insertRecord(result)
        return result
    }

    private suspend fun loadTrainingFromRemote(
        trainingId: String?,
        userId: String
    ): Training {
        val response = serviceResponseWithBaseExceptions {
            // requireSeasonId runs inside the wrapped block, so an empty season id is raised from
            // within serviceResponseWithBaseExceptions.
            trainingService.fetchTraining(trainingId, requireSeasonId(), userId)
        }
        // Missing fields get fixed defaults: a null theme becomes an empty title, a null duration
        // becomes 0, absent tags become an empty set, and a null invitePlayers counts as false.
        val training = Training(
            id = response.id,
            title = response.theme.orEmpty(),
            date = response.date,
            duration = response.duration ?: 0,
            location = response.location,
            teamId = response.teamId,
            rpePre = response.rpePre,
            rpePost = response.rpePost,
            commentCoach = response.comment,
            commentPlayer = response.playerInstructions,
            questionnaireId = response.questionnaireId,
            defaultQuestionnaireId = response.defaultQuestionnaireId,
            booking = response.booking,
            exercises = ArrayList<Training.Exercise>().apply {
                // Exercises are stored in their order, not in the order the service returned them.
                for (it in response.exercises.sortedBy { it.order }) {
                    add(
                        Training.Exercise(it.id, it.title, it.duration, it.tags)
                    )
                }
            },
            players = ArrayList<Training.Player>().apply {
                for (it in response.players) {
                    // Attendance ids that getFromId does not recognise become UNKNOWN, so every
                    // player carries a non-null status.
                    val attendance = AttendanceStatus.getFromId(it.attendance) ?: AttendanceStatus.UNKNOWN
                    add(
                        Training.Player(it.playerId, attendance, it.comment, it.firstName, it.lastName, it.rating, it.duration, it.rpeStaff, it.rpePlayer)
                    )
                }
            },
            tagIds = response.tags?.map { it.taxonomy.taxonomyId }?.toSet().orEmpty(),
            recurrentEventId = response.recurrentEventId,
            mainThemeId = response.mainTheme?.taxonomy?.taxonomyId,
            typeId = response.type,
            invitePlayers = response.invitePlayers == true
        )
        // The training is saved before it is returned, so the cached copy is the same object the
        // caller receives.
        cache.saveOne(training)
        return training
    }

    private suspend fun loadTypesFromRemote(
        sport: SportType
    ): SessionTypes {
        val response = serviceResponseWithBaseExceptions {
            trainingService.fetchTrainingTypes(sport, Locale.getDefault())
        }
        // The result is mapped and uploaded under the TRAINING context. getTypesForSportInternal
        // reads typesCache with that same context.
        val result = typeFactory.map(sport, SessionTypes.SessionContext.TRAINING, response)
        typesCache.upload(result)
        return result
    }

    private suspend fun getTypesForSportInternal(
        sport: SportType,
        forceSync: Boolean
    ): SessionTypes {
        // List types are served by getList()
        check(!SessionTypes::class.java.isAssignableFrom(List::class.java)) { "Use getList() for List types" }
        // A forced sync skips the cache entirely and re-uploads fresh types.
        if (forceSync) return loadTypesFromRemote(sport)
        var cached: Any? = typesCache.sync(sport, SessionTypes.SessionContext.TRAINING)
        if (cached is Timestamped) cached = cached.nullIf(60)
        // The remote load runs when the cache has no entry or when nullIf returns null for a
        // Timestamped entry.
        return cached as SessionTypes? ?: loadTypesFromRemote(sport)
    }

    override suspend fun deleteTraining(
        trainingId: String,
        userId: String
    ) {
        checkServiceResponseWithEmptyBody {
            val seasonId = requireSeasonId()
            trainingService.deleteTraining(trainingId, seasonId, userId)
        }
        // Invalidation is keyed by the userId argument, not by trainingId.
        invalidateCache(userId)
    }

    override suspend fun watchTraining(
        trainingId: String
    ): Flow<Training?> {
        return cache.observeById(trainingId)
    }

    override suspend fun updateNote(
        trainingId: String,
        userId: String,
        session: TrainingSessionInput,
        shouldInvalidateCache: Boolean
    ) {
        checkServiceResponseWithEmptyBody {
            val seasonId = requireSeasonId()
            trainingService.updateTraining(trainingId, seasonId, userId, session)
        }
        // When shouldInvalidateCache is false, the cache keeps whatever it held before the update.
        if (!shouldInvalidateCache) return
        invalidateCache(userId)
    }

    override suspend fun syncTrainings() {
        // Only the local cache is cleared and no request is made. Later non-forced reads reload
        // from the service.
        cache.deleteAll()
    }

    override suspend fun getPlayerState(
        forceSync: Boolean
    ): SessionTypes {
        // Uses the sport fixed at construction, not a per-call value.
        return getTypesForSportInternal(sport, forceSync)
    }

    override suspend fun markAttendance(
        trainingId: String,
        recurringId: String
    ) {
        checkServiceResponseWithEmptyBody {
            val seasonId = requireSeasonId()
            // Despite the method name, this deletes the recurrent trainings on the service and
            // then clears cache entries keyed by recurringId.
            trainingService.deleteRecurrentTrainings(
                trainingId,
                seasonId,
                recurringId
            )
        }
        invalidateRecurrentCache(recurringId)
    }

    override suspend fun getTrainingList(
        trainingId: String,
        forceRemote: Boolean
    ): List<TrainingConvocation> {
        if (forceRemote) return loadConvocationsFromRemote(trainingId)

        var cached: List<Any?> = cache.findItemsFor(trainingId)
        // Only Timestamped entries go through emptyListIf. If none are Timestamped, the raw cached
        // list is kept unchanged.
        val stale = cached.filterIsInstance<Timestamped>()
        if (stale.isNotEmpty()) cached = stale.emptyListIf(60)
        @Suppress("UNCHECKED_CAST")
        if (cached.isNotEmpty()) return cached as List<TrainingConvocation>
        return loadConvocationsFromRemote(trainingId)
    }

    override suspend fun getTrainingDetail(
        trainingId: String,
        userId: String,
        forceRemote: Boolean
    ): TrainingRating {
        check(!TrainingRating::class.java.isAssignableFrom(List::class.java)) { "Use getList() for List types" }
        if (forceRemote) return loadRatingsFromRemote(trainingId, userId)

        // Ratings are cached under the training id, matching what loadRatingsFromRemote and
        // updateTrainingRating insert.
        var cached: Any? = cache.findByKey(trainingId)
        if (cached is Timestamped) cached = cached.nullIf(60)

        return cached as TrainingRating? ?: loadRatingsFromRemote(trainingId, userId)
    }

    override suspend fun getTrainingsBetween(
        trainingId: String,
        lastRun: Calendar
    ): List<String?> {
        // The response is returned directly, with no cache read or write.
        return serviceResponseWithBaseExceptions {
            val seasonId = requireSeasonId()
            trainingService.fetchTagsRecommendations(trainingId, seasonId, lastRun)
        }
    }

    override suspend fun getNote(
        trainingId: String,
        session: TrainingSessionInput
    ): String {
        val response = serviceResponseWithBaseExceptions {
            val seasonId = requireSeasonId()
            // Creates a training on the service and returns its id. Nothing is cached here.
            trainingService.createTraining(trainingId, seasonId, session)
        }
        return response.id
    }

    override suspend fun watchTrainingNotes(
        userId: String
    ): Flow<TrainingRating?> {
        // Observes the rating cache by the userId key.
        return cache.observeByKey(userId)
    }

    override suspend fun getStatistics(
        trainingId: String?,
        userId: String,
        forceSync: Boolean
    ): Training {
        check(!Training::class.java.isAssignableFrom(List::class.java)) { "Use getList() for List types" }
        if (forceSync) return loadTrainingFromRemote(trainingId, userId)

        // The cache is looked up by userId, while the remote fallback uses trainingId and userId.
        var cached: Any? = cache.findById(userId)
        if (cached is Timestamped) cached = cached.nullIf(60)

        return cached as Training? ?: loadTrainingFromRemote(trainingId, userId)
    }

    override suspend fun updateTrainingRating(
        trainingId: String,
        body: TrainingRatingsRequest
    ) {
        checkServiceResponseWithEmptyBody {
            trainingService.updateTrainingRating(trainingId, body)
        }
        // After the service accepts the update, the cached rating is overwritten with body.rating
        // without fetching it again.
        cache.insertRecord(TrainingRating(trainingId, body.rating))
    }

    private suspend fun invalidateCache(
        trainingId: String
    ) {
        // The entry is marked deleted locally before the external invalidator is told about it.
        cache.markDeleted(trainingId)
        cacheInvalidator.invalidate(trainingId)
    }

    private suspend fun invalidateRecurrentCache(recurrentId: String) {
        // Removes the cached entry for the recurrent id, then notifies the invalidator's recurrent
        // path.
        cache.deleteByKey(recurrentId)
        cacheInvalidator.invalidateRecurrent(recurrentId)
    }
}
