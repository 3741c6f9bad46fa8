/*
 * Builds the view models these screens request from one shared set of repositories, builders and
 * settings passed in at construction. A ViewModelProvider hands create the requested class, and
 * create walks a fixed list of candidate classes. It constructs the first one that the requested
 * class can be assigned from, wiring in whichever shared dependencies it takes. Because the same
 * instances go to every object a factory produces, those objects share repository and builder
 * instances. A class not in the list makes create throw.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsConfigRepository
import app.api.model.AppEdition
import app.auth.AuthTokenRenewer
import app.calendar2.CalendarProvider
import app.model.enums.EventType
import calendar.creation.pme.CreationModelBuilder
import calendar.creation.pme.PmeCreationSubmitter
import calendar.creation.training.TrainingCreationModelBuilder
import calendar.convocation.viewmodel.PlayerConvocationsViewModel
import calendar.eventfill.TrainingFillInfosViewModel
import calendar.guests.EventGuestsViewModel
import app.ui.listeners.PmeConvocationViewModel
import calendar.creation.training.TrainingCreationViewModel
import app.convocation.ui.PlayerRateListViewModel
import fillinfo.PmeFillInfosViewModel
import app.calendar.convocation.TrainingConvocationViewModel
import app.calendar.eventinfos.EventInfosViewModel
import app.calendar.exercises.ChooseExercisesViewModel
import calendar.CalendarViewModel
import eventrating.EventRatingViewModel
import app.exercises.ExercisesViewModel
import data.repository.CalendarRepository
import data.repository.AuthTokenStore
import data.repository.CalendarPreferencesRepository
import data.repository.ConvocationRepository
import data.repository.ExerciseCacheRepository
import data.repository.ExerciseRepository
import data.repository.MemberRepository
import data.repository.SeasonPlayerRepository
import data.repository.SummaryRepository
import data.repository.TaxonomyRepository
import data.repository.TeamRepository
import data.repository.TrainingPlanRepository
import data.repository.TrainingRepository
import eventdetail.EventDetailViewModel
import exercise.details.ExerciseDetailsViewModel
import dradero.PlayerSessionFillInfosViewModel
import player.list.PlayerListViewModel
import playersession.FillInfosUseCase
import playersession.PlayerSessionCreationModel

/**
 * Most constructor values are shared by several view models, but some reach only one: isReadOnly,
 * eventTypes, calendarProvider and authTokenRenewer go only to CalendarViewModel, and isTablet
 * goes only to ExerciseDetailsViewModel. Likewise, clubName goes only to
 * TrainingFillInfosViewModel, taxonomyRepository only to ChooseExercisesViewModel and
 * fillInfosUseCase only to PlayerSessionFillInfosViewModel.
 */
class ViewModelFactory(
    private val calendarRepository: CalendarRepository,
    private val authTokenStore: AuthTokenStore,
    private val summaryRepository: SummaryRepository,
    private val trainingPlanRepository: TrainingPlanRepository,
    private val exerciseRepository: ExerciseRepository,
    private val convocationRepository: ConvocationRepository,
    private val exerciseCacheRepository: ExerciseCacheRepository,
    private val calendarPreferencesRepository: CalendarPreferencesRepository,
    private val seasonPlayerRepository: SeasonPlayerRepository,
    private val trainingRepository: TrainingRepository,
    private val taxonomyRepository: TaxonomyRepository,
    private val teamRepository: TeamRepository,
    private val memberRepository: MemberRepository,
    private val isReadOnly: Boolean,
    private val isTablet: Boolean,
    private val clubName: String?,
    private val appEdition: AppEdition,
    private val eventTypes: Set<EventType>,
    private val trainingCreationModelBuilder: TrainingCreationModelBuilder,
    private val creationModelBuilder: CreationModelBuilder,
    private val fillInfosUseCase: FillInfosUseCase,
    private val analyticsConfigRepository: AnalyticsConfigRepository,
    private val calendarProvider: CalendarProvider,
    private val authTokenRenewer: AuthTokenRenewer
    ) : ViewModelProvider.Factory {

    /**
     * The branches are tried from top to bottom, and the first whose class is assignable to
     * modelClass wins. Order therefore matters when classes overlap: a request for a common
     * supertype gets whichever matching branch comes first.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast holds because a branch is entered only when modelClass is the
        // constructed class or one of its supertypes, so the instance is a T.
        @Suppress("UNCHECKED_CAST") return when {
            // CalendarViewModel receives the most dependencies, including the read-only flag, the
            // enabled event types, the calendar source and the token renewer that no other view
            // model gets.
            modelClass.isAssignableFrom(CalendarViewModel::class.java) ->
                CalendarViewModel(
                    calendarRepository,
                    summaryRepository,
                    calendarPreferencesRepository,
                    authTokenStore,
                    trainingRepository,
                    exerciseCacheRepository,
                    teamRepository,
                    memberRepository,
                    analyticsConfigRepository,
                    eventTypes,
                    isReadOnly,
                    calendarProvider,
                    authTokenRenewer,
                    appEdition
                )
            // EventDetailViewModel and CalendarViewModel are the only two that receive
            // analyticsConfigRepository.
            modelClass.isAssignableFrom(EventDetailViewModel::class.java) ->
                EventDetailViewModel(
                    calendarRepository,
                    trainingRepository,
                    summaryRepository,
                    exerciseCacheRepository,
                    teamRepository,
                    memberRepository,
                    analyticsConfigRepository,
                    appEdition
                )
            modelClass.isAssignableFrom(EventInfosViewModel::class.java) ->
                EventInfosViewModel(
                    summaryRepository,
                    trainingPlanRepository,
                    calendarRepository,
                    appEdition
                )
            // EventRatingViewModel gets the same summary and calendar repositories as
            // EventInfosViewModel, but no appEdition.
            modelClass.isAssignableFrom(EventRatingViewModel::class.java) ->
                EventRatingViewModel(
                    summaryRepository,
                    calendarRepository,
                    trainingPlanRepository
                )

            // EventGuestsViewModel needs only calendar data and the token store.
            modelClass.isAssignableFrom(EventGuestsViewModel::class.java) ->
                EventGuestsViewModel(
                    calendarRepository,
                    authTokenStore
                )
            modelClass.isAssignableFrom(ExercisesViewModel::class.java) ->
                ExercisesViewModel(
                    exerciseRepository
                )
            // TrainingConvocationViewModel, TrainingFillInfosViewModel and
            // ChooseExercisesViewModel all take the same trainingCreationModelBuilder instance, so
            // any state held in that builder is seen by all three.
            modelClass.isAssignableFrom(TrainingConvocationViewModel::class.java) ->
                TrainingConvocationViewModel(
                    seasonPlayerRepository,
                    summaryRepository,
                    authTokenStore,
                    trainingRepository,
                    trainingCreationModelBuilder,
                    calendarPreferencesRepository
                )
            // PmeConvocationViewModel and PmeFillInfosViewModel likewise share the single
            // creationModelBuilder.
            modelClass.isAssignableFrom(PmeConvocationViewModel::class.java) ->
                PmeConvocationViewModel(
                    seasonPlayerRepository,
                    summaryRepository,
                    authTokenStore,
                    teamRepository,
                    creationModelBuilder
                )

            modelClass.isAssignableFrom(TrainingCreationViewModel::class.java) ->
                TrainingCreationViewModel(trainingRepository, summaryRepository, appEdition)
            // clubName may be null and is passed through unchanged.
            modelClass.isAssignableFrom(TrainingFillInfosViewModel::class.java) ->
                TrainingFillInfosViewModel(
                    summaryRepository,
                    trainingRepository,
                    convocationRepository,
                    trainingPlanRepository,
                    trainingCreationModelBuilder,
                    clubName,
                    appEdition
                )
            modelClass.isAssignableFrom(PmeFillInfosViewModel::class.java) ->
                PmeFillInfosViewModel(
                    summaryRepository,
                    teamRepository,
                    trainingPlanRepository,
                    creationModelBuilder
                )
            modelClass.isAssignableFrom(ChooseExercisesViewModel::class.java) ->
                ChooseExercisesViewModel(
                    exerciseRepository,
                    trainingRepository,
                    summaryRepository,
                    trainingCreationModelBuilder,
                    taxonomyRepository,
                    convocationRepository,
                    appEdition
                )

            modelClass.isAssignableFrom(ExerciseDetailsViewModel::class.java) ->
                ExerciseDetailsViewModel(
                    exerciseRepository,
                    authTokenStore,
                    appEdition,
                    isTablet
                )
            modelClass.isAssignableFrom(PlayerConvocationsViewModel::class.java) ->
                PlayerConvocationsViewModel(
                    trainingRepository,
                    authTokenStore,
                    seasonPlayerRepository,
                    summaryRepository,
                    appEdition
                )
            // PlayerRateListViewModel, PlayerListViewModel and ExercisesViewModel each need just
            // one repository.
            modelClass.isAssignableFrom(PlayerRateListViewModel::class.java) ->
                PlayerRateListViewModel(
                    trainingRepository
                )
            modelClass.isAssignableFrom(PlayerListViewModel::class.java) ->
                PlayerListViewModel(
                    teamRepository
                )
            // These two are matched the same way as the view models, and each takes a single
            // repository.
            modelClass.isAssignableFrom(PmeCreationSubmitter::class.java) ->
                PmeCreationSubmitter(teamRepository)
            modelClass.isAssignableFrom(PlayerSessionCreationModel::class.java) ->
                PlayerSessionCreationModel(memberRepository)
            // This is the last branch; any class not matched above reaches the
            // UnsupportedOperationException below, such as a new view model that was never added
            // to this list.
            modelClass.isAssignableFrom(PlayerSessionFillInfosViewModel::class.java) ->
                PlayerSessionFillInfosViewModel(
                    fillInfosUseCase,
                    memberRepository,
                    summaryRepository,
                    trainingPlanRepository
                )
            else -> throw UnsupportedOperationException("Unknown viewmodel class")
        } as T
    }
}
