package app.calendar.callbacks

/**
 * A model containing the event to create or to edit.
 *
 * @param Event The type of the event attached to this model.
 *
 * @param event The event to create or to edit.
 */
abstract class EventCreationModel<Event>(var event: Event?)
