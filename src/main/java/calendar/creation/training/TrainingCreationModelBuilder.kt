/*
 * Builds the state objects for the training-creation steps from an optional existing Training. It
 * does this by reading repositories and the taxonomy configuration. The convocations step sorts
 * the season players of the chosen team and pre-checks players already on the training. It also
 * takes its notification default from calendar preferences. The exercises step copies the
 * training's exercises into a cart and picks exercise filters from the app edition and the pro
 * status of the taxonomy configuration.
 */
package calendar.creation.training

import app.api.model.AppEdition
import app.api.model.SessionType
import app.calendar.Training
import app.calendar.creation.AbstractModelBuilder
import app.calendar.exercises.ChooseExerciseFilters
import app.calendar.exercises.ProductTaxonomyConfig
import app.calendar.exercises.TaxonomySource
import app.calendar2.CalendarProvider
import app.model.SortOption
import data.repository.AuthTokenStore
import data.repository.CalendarPreferencesRepository
import data.repository.ConvocationRepository
import data.repository.SeasonPlayerRepository
import data.repository.SummaryRepository
import data.repository.TrainingRepository

class TrainingCreationModelBuilder(
    api: SummaryRepository,
    val authTokenStore: AuthTokenStore,
    val convocationRepository: ConvocationRepository,
    val productTaxonomyConfig: ProductTaxonomyConfig,
    val seasonPlayerRepository: SeasonPlayerRepository,
    val calendarPreferencesRepository: CalendarPreferencesRepository,
    val trainingRepository: TrainingRepository,
    val calendarProvider: CalendarProvider,
    val appEdition: AppEdition,
    val sessionId: String?
) : AbstractModelBuilder<Training, TrainingCreationState.FillInfos>(api) {

    /**
     * sessionTypes returns this fixed list, so only these two session types are reported.
     */
    private val supportedTypes = listOf(SessionType.TRAINING, SessionType.TEAM)

    override fun sessionTypes(): List<SessionType> {
        return supportedTypes
    }

    suspend fun loadDefaultSubModelConvocations(
        training: Training?,
        fillInfosStep: TrainingCreationState.FillInfos
    ): TrainingCreationState.Convocations {
        // Takes the first team whose flag is true in the map's iteration order, and throws
        // NoSuchElementException when no team is flagged.
        val teamDefault = fillInfosStep.teams.entries.first { it.value }.key
        val teams = loadTeams(authTokenStore.getRefreshToken(), teamDefault)
        // Players are requested for the ids of the teams returned by loadTeams, not only the
        // default key.
        val players = seasonPlayerRepository.getSeasonPlayers(authTokenStore.getRefreshToken(), teams.map { it.id })
        // The sort key joins last and first name with a separator that sorts first, so last names
        // are compared first. Equal player objects collapse into one map key.
        val convocations = players
            .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.lastName.orEmpty() + "\u0000" + it.firstName.orEmpty() })
            .associateWith { false }
            .toMap(LinkedHashMap())

        // Players already convoked on the existing training start checked
        training?.players?.forEach { player ->
            convocations.entries.forEach {
                // Matching uses playerId against the training player's id, so every sorted entry
                // with that id is checked. Replacing the value of an existing key does not change
                // LinkedHashMap order, so the sorted order is kept.
                if (it.key.playerId == player.id) {
                    convocations[it.key] = true
                }
            }
        }

        // A null preference counts as unchecked.
        val checked = calendarPreferencesRepository.isNotificationsEnabled() ?: false

        return TrainingCreationState.Convocations(
            players = convocations,
            callUpPlayers = checked
        )
    }

    fun buildModel(training: Training?): TrainingCreationState.Exercises {
        // A null training or a null exercise list gives an empty mutable cart. A missing duration
        // becomes 0, and no full exercise object is attached.
        val exercises = training?.exercises?.map {
            TrainingCreationState.Exercises.CartExercise(
                id = it.id,
                name = it.title,
                duration = it.duration ?: 0,
                exercise = null
            )
        }?.toMutableList() ?: mutableListOf()

        val defaultConfig = productTaxonomyConfig
        // This edition always shows only federal exercises, whatever the taxonomy configuration
        // says.
        val filters = if (appEdition == AppEdition.PEACEANDSPORT) {
            ChooseExerciseFilters(

                publicExercises = false,
                federalExercises = true,

                ownExercises = false,
                clubExercises = false,
                clubLibraryExercises = false,

                subOwnExercises = false,
                subClubExercises = false,
                selectedTaxonomies = emptyList(),
                title = "",
                sort = SortOption.USAGE
            )

        } else {

            // A pro configuration limits library sources to the club library. Otherwise every
            // allowed type is used.
            val clubCategories = if (defaultConfig.isPro())
                setOf(TaxonomySource.CLUB_LIBRARY)
            else
                defaultConfig.getAllowedTypes()
                    .toSet()

            // For a non-pro configuration, both sets hold the same allowed types, so one type list
            // drives all the flags below.
            val userFolders = if (defaultConfig.isPro())
                setOf(TaxonomySource.SUB_OWN, TaxonomySource.SUB_CLUB)
            else
                defaultConfig.getAllowedTypes()
                    .toSet()

            // Each flag is a membership test. For example, allowed types {PUBLIC, SUB_OWN} give
            // publicExercises and subOwnExercises true and all the other flags false.
            ChooseExerciseFilters(
                publicExercises = clubCategories.contains(TaxonomySource.PUBLIC),
                federalExercises = clubCategories.contains(TaxonomySource.FEDERAL),

                ownExercises = clubCategories.contains(TaxonomySource.OWN),
                clubExercises = clubCategories.contains(TaxonomySource.CLUB),
                clubLibraryExercises = clubCategories.contains(TaxonomySource.CLUB_LIBRARY),

                subOwnExercises = userFolders.contains(TaxonomySource.SUB_OWN),
                subClubExercises = userFolders.contains(TaxonomySource.SUB_CLUB),
                selectedTaxonomies = emptyList(),
                title = "",
                sort = SortOption.USAGE
            )

        }

        return TrainingCreationState.Exercises(
            chosenExercises = exercises,
            filters = filters
        )
    }
}
