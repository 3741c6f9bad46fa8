/*
 * Builds the starting state of the training form, either with defaults for a new training or
 * filled in from an existing one. Four lookups run at the same time as async children of the
 * caller's scope: season teams, questionnaires, tags and training types. All four are awaited
 * before the state is assembled. Each list is sorted by name or value and turned into an
 * insertion-ordered map from item to a selected flag, so the form keeps that order and knows which
 * entries start ticked.
 */
package calendar.creation.training

import app.api.model.AppEdition
import app.api.model.SessionType
import app.api.model.SessionType2
import app.calendar.Training
import app.login2.addHours
import app.login2.getHourOfDay
import app.login2.getMinute
import app.ui.util.getEventsForSeason
import app.ui.util.teamHasAllAcls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * The lookups run in the caller's scope, so a failure in any of them, such as a failing
 * checkNotNull, surfaces when that lookup is awaited.
 */
internal suspend fun CoroutineScope.loadDefaultSubModelFillInfos(
    sourceModel: TrainingCreationModelBuilder,
    existingTraining: Training?,
): TrainingCreationState.FillInfos {
    val teamsDef = async {
        // checkNotNull throws IllegalStateException if the summary is null, so no team list is
        // built without one.
        val summary = checkNotNull(sourceModel.api.fetchSummary(false))
        val season = sourceModel.authTokenStore.getRefreshToken()
        // Only events whose team holds every ACL for TRAINING are kept, ordered by name.
        summary.getEventsForSeason(season).filter { event ->
            summary.teamHasAllAcls(event.id, SessionType.TRAINING)
        }.sortedWith(compareBy { event -> event.name })
    }

    val questionnairesDef = async {
        // Questionnaires are offered only in the PRO and MYCOACHBYFFE editions. When a sessionId
        // is set, this list stays empty and that id goes to questionnaireUnique instead.
        if (sourceModel.appEdition == AppEdition.PRO || sourceModel.appEdition == AppEdition.MYCOACHBYFFE) {
            if (sourceModel.sessionId != null) {
                emptyList()
            } else {
                sourceModel.convocationRepository.fetchSummaries(true)
                    .filter { quest ->
                        quest.isEnabled && quest.context == SessionType2.TRAINING
                    }.sortedWith(compareBy { quest -> quest.name })
            }
        } else {
            emptyList()
        }
    }

    val tagsDef = async {
        // Tags are loaded only in the PRO edition, and every other edition gets an empty map.
        if (sourceModel.appEdition == AppEdition.PRO) {
            sourceModel.convocationRepository.fetchByFlag(true)
                .sortedWith(compareBy { tag -> tag.value })
        } else {
            emptyList()
        }
    }

    val typesDef = async {
        // The pair holds the types sorted by name and the default type, which is preselected for a
        // new training.
        val state = checkNotNull(sourceModel.trainingRepository.getPlayerState(true))
        Pair(
            state.types.sortedWith(compareBy { type -> type.name }),
            state.defaultType,
        )
    }

    // Awaiting one after another still lets all four lookups run in parallel, so the total wait is
    // that of the slowest.
    val teams = teamsDef.await()
    val questionnaires = questionnairesDef.await()
    val tags = tagsDef.await()
    val types = typesDef.await()

    // A new training starts on the hour, one hour from now: at 14:20, addHours gives 15:20 and
    // startTime becomes (15, 0).
    val startDate = sourceModel.calendarProvider.getCalendar().apply {
        addHours(1)
    }

    val startTime = if (existingTraining != null) Pair(
        existingTraining.date.getHourOfDay(),
        existingTraining.date.getMinute()
    ) else Pair(startDate.getHourOfDay(), 0)
    // An existing training ends at its start plus its duration, at 23:59 at the latest, e.g. 10:15
    // with 90 minutes gives (11, 45). For a new one the end is one hour after the start, e.g. 14:00
    // to 15:00, pinned to 23:59 from 23:00 so it stays on the same day.
    val endTime = if (existingTraining != null) minOf(startTime.first * 60 + startTime.second + existingTraining.duration, 23 * 60 + 59).let {
        Pair(it / 60, it % 60)
    } else (if (startDate.getHourOfDay() == 23) Pair(23, 59) else
        Pair(
            startDate.getHourOfDay() + 1,
            0
        ))

    return TrainingCreationState.FillInfos(
        trainingName = existingTraining?.title,
        date = if (existingTraining != null) existingTraining.date else startDate,
        startTime = startTime,
        endTime = endTime,
        location = existingTraining?.location,
        teams = teams.associateWithTo(LinkedHashMap()) { selectedTeam ->
            existingTraining != null && selectedTeam.id == existingTraining.teamId
        },
        questionnaires = questionnaires.associateWithTo(LinkedHashMap()) { selectedQuestionnaire ->
            existingTraining != null && existingTraining.questionnaireId != null && selectedQuestionnaire.id == existingTraining.questionnaireId
        },
        questionnaireUnique = sourceModel.sessionId?.let { id -> Pair(
            id, existingTraining?.questionnaireId != null && existingTraining.questionnaireId == id,
        ) },
        rpe = existingTraining?.rpePost.let { post -> (1..10).associateWithTo(LinkedHashMap()) { value -> post != null && value == post.toInt() } },
        tags = tags.associateWithTo(LinkedHashMap()) { selectedTag -> existingTraining != null && existingTraining.tagIds.contains(selectedTag.id) },
        commentCoach = existingTraining?.commentCoach,
        commentPlayer = existingTraining?.commentPlayer,
        types = types.first.associateWithTo(LinkedHashMap()) { selectedType ->
            if (existingTraining != null) existingTraining.typeId == selectedType.id else types.second.id == selectedType.id
        },
    )
}
