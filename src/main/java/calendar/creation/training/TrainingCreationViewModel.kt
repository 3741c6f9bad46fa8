/*
 * Builds and submits a training session from a multi-page creation flow. buildSendData turns the
 * collected TrainingCreationState into SendData, merging the form's selections with the stored
 * session statistics whenever editionData is set. sendData then creates the session, or
 * updateEvent updates an existing one. The private creationStep tracks the current page, and
 * getSentState and getLoadedState map it to the previous and next page. Live events drive the
 * infrastructure dialog and the exercise-count prompt.
 */
package calendar.creation.training

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.model.AppEdition
import app.api.model.SessionType
import app.calendar.Training
import app.calendar.callbacks.EventCreationViewModel
import app.login2.now
import app.login2.withTime
import app.model.TrainingSessionInput
import app.model.toTrainingBooking
import app.ui.util.CrashReporter
import app.ui.util.SingleLiveEvent
import app.ui.util.launchSafe
import com.ixvelor.sdk.calendar.creation.BaseEventCreationActivity.Page
import data.repository.SummaryRepository
import data.repository.TrainingRepository
import mappers.LimitBucket

class TrainingCreationViewModel(
    private val trainingDataSource: TrainingRepository,
    private val profileDataSource: SummaryRepository,
    private val product: AppEdition
) : EventCreationViewModel<Training, TrainingCreationState, TrainingCreationViewModel.SendData>() {

    override fun createModel(): TrainingCreationState {
        return TrainingCreationState(null, null, null, null)
    }

    override suspend fun buildSendData(model: TrainingCreationState): SendData {
        // Statistics are fetched only when editionData exists; otherwise session is null, so
        // rpePre, booking, recurrentEventId and mainThemeId are all sent as null.
        val session = editionData?.let {
            trainingDataSource.getStatistics(it.teamId, it.eventId, true)
        }
        // Runs with bucket as the receiver, so this inside the exercises mapping refers to it.
        return with(bucket) {
            // Throws IllegalStateException if the infos page never produced fillInfos.
            val fillInfos = checkNotNull(model.fillInfos)
            val dateTime = fillInfos.date.withTime(fillInfos.startTime.first, fillInfos.startTime.second)
            // Duration is in minutes: a start of (18, 30) and an end of (20, 0) give 1200 - 1110 =
            // 90.
            val duration = (fillInfos.endTime.first * 60 + fillInfos.endTime.second) -
                    (fillInfos.startTime.first * 60 + fillInfos.startTime.second)
            SendData(
                teamId = checkNotNull(fillInfos.teams.entries.firstOrNull { it.value }?.key?.id),
                input = TrainingSessionInput(
                    date = dateTime,
                    type = checkNotNull(fillInfos.types.entries.firstOrNull { it.value }?.key?.id),
                    theme = fillInfos.trainingName,
                    duration = duration,
                    questionnaireId = when (val quest = fillInfos.questionnaireUnique) {
                        // Selection maps pair items with a checked flag, and the first checked
                        // entry wins. With no unique questionnaire, the first checked one from the
                        // list is used.
                        null -> fillInfos.questionnaires.entries.firstOrNull { it.value }?.key?.id

                        else -> when {
                            // With a unique questionnaire, its id is sent only when the pair's
                            // Boolean is true.
                            quest.second -> quest.first
                            else -> null
                        }
                    },
                    rpePre = session?.rpePre,
                    rpePost = fillInfos.rpe.entries.firstOrNull { it.value }?.key?.toDouble(),
                    comment = fillInfos.commentCoach,
                    playerInstructions = fillInfos.commentPlayer,
                    exercises = model.exercises?.let {
                        this.toExerciseInputs(it)
                    } ?: emptySet(),
                    players = model.convocations?.let {
                        toAttendances(it, session)
                    } ?: emptySet(),
                    booking = if (session?.booking == null) {
                        null
                    } else {
                        // The existing booking is rebuilt from the new dateTime and duration, so
                        // it follows the edited times.
                        session.booking.toTrainingBooking(dateTime, duration)
                    },
                    location = fillInfos.location,
                    recurrentEventId = session?.recurrentEventId,
                    tagIds = fillInfos.tags.filterValues { it }
                        .keys.map { it.id }.toSet(),
                    mainThemeId = session?.mainThemeId,
                    invitePlayers = when {
                        // Players are invited only for sessions starting in the future; for past
                        // dates the field is null.
                        dateTime.after(now()) -> model.convocations?.callUpPlayers
                        else -> null
                    },
                )
            )
        }
    }


    override suspend fun updateEvent(sendData: SendData, teamId: String) {
        trainingDataSource.updateNote(
            sendData.teamId,
            teamId,
            sendData.input,
            true
        )
    }

    override suspend fun sendData(sendData: SendData): String {
        // Returns the id of the created event; a null result from the repository throws instead.
        return checkNotNull(trainingDataSource.getNote(
            sendData.teamId,
            sendData.input
        ))
    }

    private var creationStep: Page = Page.INFOS
    override fun getSentState(): Page? {
        // Gives the page before the current one; null on the first page.
        return when (creationStep) {
            Page.INFOS -> null
            Page.CONVOCATIONS -> Page.INFOS
            Page.EXERCISES -> Page.CONVOCATIONS
        }
    }

    override fun getLoadedState(): Page? {
        return when (creationStep) {
            Page.INFOS -> Page.CONVOCATIONS
            // Exercises come next only while exercisesEnabled is true; the !! throws if its value
            // was ever set to null.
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

    override fun resetState() {
        creationStep = Page.INFOS
    }

    /**
     * display infrastructure dialog if the user is in a team with
     * accommodation rights
     */
    override fun handleInfrastructureDialog() {
        // Only the PRO edition in creation mode (no editionData) checks for the dialog. Failures
        // inside the coroutine go to CrashReporter.recordException.
        if (product != AppEdition.PRO) return
        if (editionData == null) {
            viewModelScope.launchSafe(CrashReporter::recordException) {
                val user = checkNotNull(profileDataSource.fetchSummary(false))
                if (user.teamAcls.values.flatten().toSet().contains(SessionType.ACCOMMODATION)) {
                    // The event fires when any team ACL contains ACCOMMODATION; null is the only
                    // value a Unit-typed event can carry here.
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
        return model.exercises?.chosenExercises?.size ?: 0
    }

    val questionCountState = SingleLiveEvent<Pair<Int, Boolean>>()
    fun publishCountState(preMatch: Boolean) {
        // Emits the number of chosen exercises (0 when none) together with the preMatch flag.
        questionCountState.value = Pair(getExerciseCount(), preMatch)
    }

    /**
     * teamId is passed to the repository alongside input, both when creating and when updating.
     */
    data class SendData(
        val teamId: String,
        val input: TrainingSessionInput
    )
}
