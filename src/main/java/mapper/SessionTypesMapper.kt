package mapper

import app.calendar.SessionTypes
import app.model.TrainingSessionTypesOutput
import app.model.enums.SportType

/** Turns the server's training or player-session types of a sport into the app's [SessionTypes]. */
class SessionTypesMapper {
    fun map(categoryId: SportType, context: SessionTypes.SessionContext, data: TrainingSessionTypesOutput): SessionTypes {
        val types = data.types.map { SessionTypes.SessionType(it.id, it.label, it.svg) }
        // The default type is the one the server names; without a match the first type stands for it.
        return SessionTypes(categoryId, context, types, types.firstOrNull { it.id == data.defaultId } ?: types.first())
    }
}
