package calendar.creation.training

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.model.AppEdition
import app.api.model.SessionType
import app.calendar.callbacks.EventCreationViewModel
import app.login2.now
import app.login2.withTime
import app.model.TrainingSessionInput
import app.ui.util.CrashReporter
import app.ui.util.SingleLiveEvent
import app.ui.util.launchSafe
import com.ixvelor.sdk.calendar.creation.BaseEventCreationActivity.Page
import data.repository.SummaryRepository
import data.repository.TrainingRepository
import mappers.LimitBucket
import bookings.LinkedBookingMapper

internal class TrainingCreationViewModel(
    private val trainingDataSource: TrainingRepository,
    private val profileDataSource: SummaryRepository,
    private val product: AppEdition
) : EventCreationViewModel<TrainingCreationState, TrainingCreationViewModel.SendData>() {

    override fun createModel(): TrainingCreationState {
        return TrainingCreationState(null, null, null, null)
    }

    override suspend fun convertModelToSendData(model: TrainingCreationState): SendData {
        // Only set when editing an existing event; its stored values (pre-RPE, booking,
        // recurrence, main theme) are carried into the update. Null when creating.
        val session = editionData?.let {
            trainingDataSource.getStatistics(it.teamId, it.eventId, true)
        }
        return with(bucket) {
            // Throws IllegalStateException if the form has no fill infos, or below if no team or
            // type is checked.
            val fillInfos = checkNotNull(model.fillInfos)
            val dateTime = withTime(
                date = fillInfos.date,
                hours = fillInfos.startTime.first,
                minutes = fillInfos.startTime.second
            )
            // Duration in minutes between start and end on the same day, e.g. 9:30 to 11:00 gives
            // 660 - 570 = 90. An end before the start yields a negative value.
            val duration = (fillInfos.endTime.first * 60 + fillInfos.endTime.second) -
                    (fillInfos.startTime.first * 60 + fillInfos.startTime.second)
            SendData(
                teamId = checkNotNull(fillInfos.teams.entries.firstOrNull { it.value }?.key?.teamId),
                input = TrainingSessionInput(
                    dateTime = dateTime,
                    type = checkNotNull(fillInfos.types.entries.firstOrNull { it.value }?.key?.id),
                    name = fillInfos.trainingName,
                    duration = duration,
                    questionnaire = when (val quest = fillInfos.questionnaireUnique) {
                        // Without a single fixed questionnaire, the first checked questionnaire is
                        // used; with one, it is sent only when its flag is true.
                        null -> fillInfos.questionnaires.entries.firstOrNull { it.value }?.key?.id

                        else -> when {
                            quest.second -> quest.first
                            else -> null
                        }
                    },
                    rpePre = session?.rpePre,
                    rpePost = fillInfos.rpe.entries.firstOrNull { it.value }?.key?.toDouble(),
                    commentCoach = fillInfos.commentCoach,
                    commentPlayer = fillInfos.commentPlayer,
                    exercises = model.exercises?.let {
                        this.toExerciseInputs(it)
                    } ?: emptySet(),
                    playersStats = model.convocations?.let {
                        // Passes the loaded session so existing attendance data can be taken into
                        // account.
                        toAttendances(it, session)
                    } ?: emptySet(),
                    linkedBooking = if (session?.booking == null) {
                        null
                    } else {
                        LinkedBookingMapper.toLinkedBookingInput(
                            booking = session.booking,
                            startDatetime = dateTime,
                            duration = duration
                        )
                    },
                    location = fillInfos.location,
                    recurrenceId = session?.recurrentEventId,
                    tagsId = fillInfos.tags.filterValues { it }
                        .keys.map { it.id }.toSet(),
                    mainThemeId = session?.mainThemeId,
                    convocationTxt = when {
                        // Call-up text is sent only for sessions starting in the future.
                        dateTime.after(now()) -> model.convocations?.callUpPlayers
                        else -> null
                    },
                )
            )
        }
    }


    override suspend fun updateTrainingTeam(sendData: SendData, teamId: String) {
        trainingDataSource.updateNote(
            noteId = sendData.teamId,
            eventId = teamId,
            session = sendData.input,
            userScope = true
        )
    }

    override suspend fun createTraining(sendData: SendData) {
        trainingDataSource.getNote(
            teamId = sendData.teamId,
            session = sendData.input
        )
    }

    private var creationStep: Page = Page.INFOS
    override fun getSentState(): Page? {
        // Previous page for each step; null on the first page.
        return when (creationStep) {
            Page.INFOS -> null
            Page.CONVOCATIONS -> Page.INFOS
            Page.EXERCISES -> Page.CONVOCATIONS
        }
    }

    override fun getLoadedState(): Page? {
        return when (creationStep) {
            Page.INFOS -> Page.CONVOCATIONS
            // EXERCISES is reached only when exercises are enabled; otherwise CONVOCATIONS is the
            // last page.
            Page.CONVOCATIONS -> if (exercisesEnabled.value!!) Page.EXERCISES else null
            Page.EXERCISES -> null
        }
    }

    override fun setState(state: Page) {
        creationStep = state
    }

    override fun getInitialState(): Page {
        return creationStep
    }

    /**
     * display infrastructure dialog if the user is in a team with
     * accommodation rights
     */
    override fun handleInfrastructureDialog() {
        // Only the PRO edition, and only when creating a new event, may show the dialog.
        if (product != AppEdition.PRO) return
        if (editionData == null) {
            viewModelScope.launchSafe(recordException = CrashReporter::recordException) {
                val user = profileDataSource.fetchSummary(false)
                // Rights from all of the user's teams are merged, so one team with ACCOMMODATION
                // is enough.
                if (user.teamAcls.values.flatten().toSet().contains(SessionType.ACCOMMODATION)) {
                    // Setting a value fires the one-shot event; Unit carries no data, so null is
                    // used.
                    infrastructureDialogEvent.value = null
                }
            }
        }
    }

    val bucket = LimitBucket(25)

    /*
    dialogs state
     */
    val infrastructureDialogEvent = SingleLiveEvent<Unit>()

    /*
    exercise question
     */
    val exercisesEnabled = MutableLiveData(true)
    fun getExerciseCount(): Int {
        // Zero when no exercises have been chosen.
        return model.exercises?.chosenExercises?.size ?: 0
    }

    val questionCountState = SingleLiveEvent<Pair<Int, Boolean>>()
    fun publishCountState(preMatch: Boolean) {
        questionCountState.value = Pair(getExerciseCount(), preMatch)
    }

    data class SendData(
        val teamId: String,
        val input: TrainingSessionInput
    )
}
