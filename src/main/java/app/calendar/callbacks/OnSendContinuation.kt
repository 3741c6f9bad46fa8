package app.calendar.callbacks

import com.ixvelor.mycoachescrime.R

/** Builds the data from the model and sends it, or updates the edited event. */
suspend fun <Event, Model : EventCreationModel<Event>, SendData> EventCreationViewModel<Event, Model, SendData>.onSend() {
    loading.value = true
    messageResId.value = R.string.tracking_calendar_creation_validate
    val sendData = buildSendData(model)
    // When editing, the event is updated and its id becomes the result; otherwise the string from
    // sendData is.
    val result = editionData?.let {
        updateEvent(sendData, it.eventId)
        it.eventId
    } ?: this.sendData(sendData)
    loading.value = false
    resultMessage.value = result
}
