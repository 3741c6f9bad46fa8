/*
 * Drives the exercise-choice step of training creation: it holds the exercises sub-model, pages
 * through the exercise search using that sub-model's filters, and exposes results, total count and
 * load state to the UI. Initialization hooks move state to LOADING, or to ERROR on failure, while
 * updateModel resets to page 1, loads the first page into exercises and then marks READY.
 * loadSomeExercises turns the filters into search arguments, records hasMore and the total, and
 * flags each result from favorites and likedIds, so those should be filled before a page is
 * loaded.
 */
package app.calendar.exercises

import app.model.AccountType
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.sdk.corev2.data.remote.responses.TaxonomyResponse
import com.ixvelor.sdk.corev2.utils.SilentException
import app.api.model.AppEdition
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import app.calendar.Exercise
import data.repository.ConvocationRepository
import data.repository.ExerciseRepository
import data.repository.SummaryRepository
import data.repository.TaxonomyRepository
import data.repository.TrainingRepository
import calendar.creation.training.TrainingCreationInnerViewModel
import calendar.creation.training.TrainingCreationModelBuilder
import calendar.creation.training.TrainingCreationState
import app.ui.util.SingleLiveEvent
import java.util.Locale

class ChooseExercisesViewModel(
    internal val exercisesDataSource: ExerciseRepository,
    trainingDataSource: TrainingRepository,
    profileDataSource: SummaryRepository,
    modelBuilder: TrainingCreationModelBuilder,
    internal val taxonomyDataSource: TaxonomyRepository,
    internal val accountSubscriptionDataSource: ConvocationRepository,
    private val product: AppEdition
) : TrainingCreationInnerViewModel<TrainingCreationState.Exercises>(trainingDataSource, profileDataSource, modelBuilder) {
    /**
     * LOADING when initialization starts, ERROR when it fails, READY once updateModel has loaded a
     * page.
     */
    val state = MutableLiveData<LoadState>()

    init {
        // isLoading comes from the base class and is true from construction on.
        isLoading.value = true
    }

    override fun handleInitExceptions(e: Throwable) {
        state.value = LoadState.ERROR
        handleExceptionSilent(e)
    }

    override fun onInitializeStart() {
        state.value = LoadState.LOADING
    }

    /**
     * SilentException instances are dropped; any other throwable is recorded to Crashlytics and
     * not rethrown.
     */
    fun handleExceptionSilent(e: Throwable) {
        if (e !is SilentException) {
            Firebase.crashlytics.recordException(e)
        }
    }

    /**
     * Writes the step's part back into the whole creation state; createSubModel below reads the
     * same field, which may still be null.
     */
    override fun updateSubModel(model: TrainingCreationState, subModel: TrainingCreationState.Exercises) {
        model.exercises = subModel
    }

    override fun createSubModel(model: TrainingCreationState): TrainingCreationState.Exercises? {
        return model.exercises
    }

    /**
     * Always restarts paging: page goes back to 1 so the list is replaced, not extended, and state
     * becomes READY only after the load returns, so a thrown exception leaves state as it was.
     */
    suspend fun updateModel(subModel: TrainingCreationState.Exercises) {
        coroutineScope {
            page = 1
            exercises.value = loadSomeExercises()
            state.value = LoadState.READY
        }
    }

    override suspend fun loadSubModel(model: TrainingCreationState): TrainingCreationState.Exercises {
        // A new training starts from the builder's default exercises page.
        return mapper.buildModel(model.event)
    }

    override suspend fun saveSubModel(subModel: TrainingCreationState.Exercises) {
        // Runs inside coroutineScope, so this suspends until onSubModelLoaded and any children it
        // launches finish.
        coroutineScope { onSubModelLoaded(this@ChooseExercisesViewModel, subModel) }
    }

    /**
     * Builds a SetFiltersInternalContinuation for this view model and these filters and invokes it
     * at once.
     */
    suspend fun setInternalFilters(filters: ChooseExerciseFilters) = SetFiltersInternalContinuation(this, filters)()

    enum class LoadState {
        READY, LOADING, ERROR
    }

    val exercises = MutableStateFlow<List<Item>>(emptyList())
    /**
     * Keyed by exercise id; only key membership is used when flagging loaded items.
     */
    val favorites = MutableStateFlow<Map<String, Item>>(emptyMap())
    /**
     * Checked only while a page is mapped, so later changes do not reach items already built.
     */
    val likedIds = mutableSetOf<String>()
    lateinit var taxonomies: ArrayList<TaxonomyResponse>

    var model2: ChooseExerciseFilters? = null

    /**
     * Replaced by each page result; true until the first load.
     */
    var hasMore = true
    val busy = MutableLiveData<Boolean>(false)

    val events = SingleLiveEvent<Int>()

    /**
     * Flags are snapshots taken when the page was mapped, kept mutable on the item.
     */
    data class Item(val exercise: Exercise, var isFavorite: Boolean, var isLiked: Boolean)

    val filterApplied = MutableStateFlow(false)
    val filterReceived = MutableStateFlow(false)
    val exercisesCount = MutableStateFlow(0)

    /**
     * Sent to the search as is; updateModel resets it to 1 and nothing here advances it.
     */
    var page = 1
    internal suspend fun loadSomeExercises(): List<Item> {
        val model = subModel.filters

        val taxonomyIds = model.selectedTaxonomies.map { it.id }.toSet()
        // An account type is chosen only when federalExercises is set and the edition is listed,
        // e.g. MYCOACHBYFFHANDBALL with the filter on gives FFHB; an unlisted edition or the
        // filter off gives null.
        val type = when {
            model.federalExercises -> when (product) {
                AppEdition.MYCOACHBYFFF -> AccountType.FFF
                AppEdition.MYCOACHBYFFHANDBALL -> AccountType.FFHB
                AppEdition.MYCOACHBYFFJDA -> AccountType.FFJDA
                AppEdition.MYCOACHBYFFSURF -> AccountType.FFSURF
                AppEdition.MYCOACHUEFA -> AccountType.UEFA
                AppEdition.PEACEANDSPORT -> AccountType.PEACEANDSPORT
                AppEdition.MYCOACHBYFFE -> AccountType.FFE
                AppEdition.MYCOACHBYFFVOLLEY -> AccountType.FFVB
                AppEdition.MYCOACHBYFFH -> AccountType.FFH
                AppEdition.PSGACADEMY -> AccountType.PSGACADEMY
                AppEdition.MYCOACHBYFFESCRIME -> AccountType.FFESCRIME
                AppEdition.ZIDANEFIVE -> AccountType.ZIDANEFIVE
                else -> null
            }
            else -> null
        }
        val federal = model.publicExercises
        // With clubLibraryExercises on, the sub variants of the own and club flags are used
        // instead of the plain ones; publicExercises is passed as federal either way.
        val own = if (model.clubLibraryExercises) model.subOwnExercises else model.ownExercises
        val club = if (model.clubLibraryExercises) model.subClubExercises else model.clubExercises
        // Read on every load, so a changed device locale applies to the next page.
        val locale = Locale.getDefault()
        // A blank or whitespace-only title becomes null rather than being sent.
        val title = model.title.takeIf { it.isNotBlank() }
        // Requests pages of 10 items with the filter's sort order.
        val pageResult = exercisesDataSource.searchExercises(
            taxonomyIds, type, page, federal, own, club, locale, title, model.sort, 10
        )
        hasMore = pageResult.hasMore
        exercisesCount.value = pageResult.total
        // favorites is read at mapping time, so an exercise already in favorites comes back
        // flagged.
        return pageResult.items.map {
            Item(
                it,
                favorites.value.containsKey(it.id),
                it.id in likedIds
            )
        }
    }
}
