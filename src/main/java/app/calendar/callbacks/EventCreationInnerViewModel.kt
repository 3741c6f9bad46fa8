package app.calendar.callbacks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A [ViewModel] which make links between data stored in the
 * [EventCreationViewModel] and the [EventCreationFragment]s in order to
 * initialize them.
 *
 * @param Model The type of the model.
 * @param SubModel The type of the sub-model.
 * @param ParentVM The type of the parent ViewModel.
 */
abstract class EventCreationInnerViewModel<Model : EventCreationModel<Event>, SubModel : Any, Event, ParentVM : EventCreationViewModel<Event, Model, *>> : ViewModel() {

    /** This ViewModel of the model. */
    lateinit var model: Model

    /** This ViewModel of the sub-model. */
    lateinit var subModel: SubModel

    /** The event associated to this creation. If null this event was not initialized yet. */
    var event: Event? = null

    /** If this ViewModel was initialized. This fields helps to avoid multiple initializations. */
    internal var isInitialized: Boolean = false

    /**
     * Starts false. The fragment observes it with viewLifecycleOwner, so observers go away with
     * the view while the value stays in the ViewModel.
     */
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    /** Called before to start the initialization of this ViewModel. */
    abstract fun onInitializeStart()

    /**
     * Creates the event to edit.
     *
     * @param editionData The data of the edited event.
     * @return the created event;
     */
    abstract suspend fun createEvent(editionData: EditionData): Event

    /**
     * @return the already created sub-model, or null if must be initialized.
     * @param model the model from the parent ViewModel.
     */
    abstract fun createSubModel(model: Model): SubModel?

    /**
     * Must load anything necessary to the sub-model and build the sub-model.
     * This method is called when [createSubModel] returned null.
     *
     * @param model the model from the parent ViewModel.
     * @return the initialized [subModel].
     */
    abstract suspend fun loadSubModel(model: Model): SubModel

    /** Handles the newly created [event]. */
    abstract suspend fun handleEvent(event: Event, model: Model, parentViewModel: ParentVM)

    /** Must link the loaded [subModel] to the [model]. */
    abstract fun updateSubModel(model: Model, subModel: SubModel)

    /** Must save the data used to build the [subModel], in order to not lose them. */
    abstract suspend fun saveSubModel(subModel: SubModel)

    /** Handle exceptions thrown during initialization. */
    internal abstract fun handleInitExceptions(throwable: Throwable)
}
