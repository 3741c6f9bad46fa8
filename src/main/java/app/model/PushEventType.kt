package app.model

import ac.b_2

/**
 * The constant names drop underscores; serializedName keeps the exact lowercase string, e.g.
 * event_deleted.
 */
enum class PushEventType(val serializedName: String) {

    @b_2(value = "start_questionnaire") STARTQUESTIONNAIRE("start_questionnaire"),
    @b_2(value = "open_event")          OPENEVENT("open_event"),
    @b_2(value = "messages")            MESSAGES("messages"),
    @b_2(value = "event_deleted")       EVENTDELETED("event_deleted");
}
