/*
 * Lists location kinds; each constant's Gson name and its serializedName hold the same text, e.g.
 * LOCKER_ROOM maps to "locker_room".
 */
package app.model

import com.google.gson.annotations.SerializedName

enum class LocationKind(val serializedName: String) {
	@SerializedName("training_center")TRAINING_CENTER("training_center"),
	@SerializedName("pitch")PITCH("pitch"),
	@SerializedName("locker_room")LOCKER_ROOM("locker_room"),
	@SerializedName("sportive_room")SPORTIVE_ROOM("sportive_room"),
	@SerializedName("meeting_room")MEETING_ROOM("meeting_room")
}
