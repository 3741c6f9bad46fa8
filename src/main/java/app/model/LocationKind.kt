package app.model

import ac.b_2

/**
 * Location parcels these by constant name, so renaming one breaks reading.
 */
enum class LocationKind(val serializedName: String) {
	@b_2("training_center")TRAINING_CENTER("training_center"),
	@b_2("pitch")PITCH("pitch"),
	@b_2("locker_room")LOCKER_ROOM("locker_room"),
	@b_2("sportive_room")SPORTIVE_ROOM("sportive_room"),
	@b_2("meeting_room")MEETING_ROOM("meeting_room")
}
