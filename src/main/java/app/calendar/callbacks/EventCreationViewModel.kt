package app.calendar.callbacks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.util.SingleLiveEvent
import com.ixvelor.sdk.calendar.creation.BaseEventCreationActivity

/**
 * A [ViewModel] holding an [EventCreationModel] to send the created or the edited
 * event and manage the initial view.
 *
 * @param Event The type of the event.
 * @param Model The type of the model to send.
 */
abstract class EventCreationViewModel<Event, Model : EventCreationModel<Event>, SendData> : ViewModel() {

    /** The creation model. */
    var model: Model = createModel()

    /**
     * The data of the edited event.
     * Null if a new event is requested.
     */
    var editionData: EditionData? = null

    /** If this ViewModel was initialized. This field helps to avoid multiple initializations. */
    internal var isInitialized: Boolean = false

    /** A resource id emitted when the data is being sent. */
    val messageResId: SingleLiveEvent<Int> = SingleLiveEvent()

    /** If is loading. */
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    /** The result of the data sending. */
    val resultMessage: SingleLiveEvent<String> = SingleLiveEvent()

    /** An error occurred. */
    val errorResId: SingleLiveEvent<Int> = SingleLiveEvent()

    /** @return a [BaseEventCreationActivity.Page] representing the initial state. */
    abstract fun getInitialState(): BaseEventCreationActivity.Page

    /** @return the [BaseEventCreationActivity.Page] after the current one, null on the last page. */
    abstract fun getLoadedState(): BaseEventCreationActivity.Page?

    /** @return the [BaseEventCreationActivity.Page] before the current one, null on the first page. */
    abstract fun getSentState(): BaseEventCreationActivity.Page?

    /** Just reset the state to its initial value. */
    abstract fun resetState()

    /** Modify the [state]. */
    abstract fun setState(state: BaseEventCreationActivity.Page)

    /** @return the [SendData] built from this [model]. */
    abstract suspend fun buildSendData(model: Model): SendData

    /** @return the result of the data sending. */
    abstract suspend fun sendData(sendData: SendData): String

    /** Updates the event with an [eventId] using the [sendData]. */
    abstract suspend fun updateEvent(sendData: SendData, eventId: String)

    /** Creates a new [model]. */
    abstract fun createModel(): Model

    /** Called once when the creation screen starts, for the dialogs a screen may show first. */
    open fun handleInfrastructureDialog() {}
}
