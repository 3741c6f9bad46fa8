/*
 * Holds the mutable state of a training being created or edited, split into three sections:
 * general fill-in info, player convocations and chosen exercises. The event itself is held by the
 * base model. Choice fields are LinkedHashMaps from each option to a checked flag, so options keep
 * their insertion order.
 */
package calendar.creation.training

import android.os.Parcelable
import app.calendar.AccountSubscriptionQuestionnaire
import app.calendar.AccountSubscriptionTaxonomy
import app.calendar.Exercise
import app.calendar.Profile
import app.calendar.SessionTypes
import app.calendar.Training
import app.calendar.callbacks.EventCreationModel
import app.calendar.exercises.ChooseExerciseFilters
import app.model.PlayerInTeamOutput
import kotlinx.parcelize.Parcelize
import java.util.Calendar

/**
 * Training creation state container.
 */
class TrainingCreationState(
    var fillInfos: FillInfos? = null,
    var convocations: Convocations? = null,
    var exercises: Exercises? = null,
    event: Training? = null,
) : EventCreationModel<Training>(event) {
    /**
     * The parent state leaves this null when no team is flagged; otherwise each player maps to
     * whether they are called up.
     */
    data class Convocations(
        var players: LinkedHashMap<PlayerInTeamOutput, Boolean>,
        var callUpPlayers: Boolean,
    )
    
    data class Exercises(
        val chosenExercises: MutableList<CartExercise>,
        var filters: ChooseExerciseFilters,
    ) {
        /**
         * Parcelable so cart entries can travel in a Parcel; the full exercise may be absent.
         */
        @Parcelize
        data class CartExercise(
            val id: String,
            val name: String,
            val duration: Int,
            val exercise: Exercise?,
        ) : Parcelable
    }
    
    /**
     * When an existing training is loaded, the first team flagged true is treated as the selected
     * one, and it decides whether exercises are enabled.
     */
    data class FillInfos(
        var trainingName: String?,
        var date: Calendar,
        var startTime: Pair<Int, Int>,
        var endTime: Pair<Int, Int>,
        var location: String?,
        val teams: LinkedHashMap<Profile.Team, Boolean>,
        val questionnaires: LinkedHashMap<AccountSubscriptionQuestionnaire, Boolean>,
        var questionnaireUnique: Pair<String, Boolean>?,
        val rpe: LinkedHashMap<Int, Boolean>,
        val tags: LinkedHashMap<AccountSubscriptionTaxonomy, Boolean>,
        var commentCoach: String?,
        var commentPlayer: String?,
        val types: LinkedHashMap<SessionTypes.SessionType, Boolean>,
    )
}
