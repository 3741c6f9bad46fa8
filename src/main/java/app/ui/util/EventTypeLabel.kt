/*
 * Maps each event type to its display label. Game, player session and player monitoring labels are
 * resolved through SportResources.getSportString, while the others are read directly from the
 * Context.
 */
package app.ui.util

import android.content.Context
import app.model.enums.EventType
import app.sport.SportResources
import com.ixvelor.mycoachescrime.R

fun EventType.eventTypeLabel(
    context: Context,
    sportStringResolver: SportResources
): String = when (this) {
    EventType.COURSE -> context.getString(R.string.calendar_event_type_course)
    EventType.TRAINING_SESSION -> context.getString(R.string.calendar_event_type_training)
    EventType.GAME -> sportStringResolver.getSportString(R.string.calendar_event_type_game)
    EventType.PLAYER_SESSION -> sportStringResolver.getSportString(R.string.calendar_event_type_player_session)
    EventType.EXTRA_SPORTIVE ->
        context.getString(R.string.calendar_event_type_extra_sportive)
    EventType.PLAYER_MONITORING -> sportStringResolver.getSportString(R.string.calendar_event_type_player_monitoring)
    EventType.BIRTHDAY -> context.getString(R.string.calendar_event_type_birthday)
    EventType.USER_REVIEW -> context.getString(R.string.calendar_event_type_user_review)
    // The when has no else branch, so a new EventType value stops compiling until it gets a label
    // here.
    EventType.UNKNOWN -> context.getString(R.string.calendar_event_type_unknown)
}
