/*
 * Names four push event kinds; Gson maps each constant by its SerializedName value, which
 * serializedName repeats for use in code.
 */
package app.model

import com.google.gson.annotations.SerializedName

enum class PushEventType(val serializedName: String) {

    @SerializedName(value = "start_questionnaire") STARTQUESTIONNAIRE("start_questionnaire"),
    @SerializedName(value = "open_event")          OPENEVENT("open_event"),
    @SerializedName(value = "messages")            MESSAGES("messages"),
    @SerializedName(value = "event_deleted")       EVENTDELETED("event_deleted");
}
