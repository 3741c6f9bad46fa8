/*
 * Maps event types to their calendar color, delete-confirmation text and icon resource ids; for
 * games, the icon also depends on the sport.
 */
package app.calendar2

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.model.enums.EventType
import app.model.enums.SportType
import com.ixvelor.mycoachescrime.R

/**
 * Having no else branch, this when must name every EventType, so a new type fails to compile until
 * it is given a color. COURSE and UNKNOWN use the platform's black.
 */
@ColorRes
fun getEventColor(type: EventType): Int =
    when (type) {
        EventType.TRAINING_SESSION -> R.color.colorCalendarTraining
        EventType.GAME -> R.color.colorCalendarGame
        EventType.BIRTHDAY -> R.color.colorCalendarBirthday
        EventType.USER_REVIEW -> R.color.colorCalendarUserReview
        EventType.EXTRA_SPORTIVE -> R.color.colorCalendarExtraSportive
        EventType.PLAYER_MONITORING -> R.color.colorCalendarPlayerMonitoring
        EventType.PLAYER_SESSION -> R.color.colorCalendarPlayerSession
        EventType.COURSE,
        EventType.UNKNOWN -> android.R.color.black
    }

@StringRes
fun getDeleteMessage(type: EventType): Int =
    when (type) {
        // Only training sessions get their own confirmation text; every other type shares the
        // generic one.
        EventType.TRAINING_SESSION -> R.string.calendar_event_detail_delete_confirm_msg_training
        else -> R.string.calendar_event_detail_delete_confirm_msg
    }

@DrawableRes
fun getEventIcon(type: EventType, sport: SportType): Int =
    when (type) {
        EventType.TRAINING_SESSION -> R.drawable.ic_training
        // Games show a basketball icon only for BASKETBALL; any other sport gets the generic game
        // icon.
        EventType.GAME -> {
            when (sport) {
                SportType.BASKETBALL -> R.drawable.ic_game_basket
                else -> R.drawable.ic_game
            }
        }
        EventType.BIRTHDAY -> R.drawable.ic_birthday
        EventType.USER_REVIEW -> R.drawable.ic_userreview
        EventType.EXTRA_SPORTIVE -> R.drawable.ic_calendar
        EventType.PLAYER_MONITORING -> R.drawable.ic_calendar
        EventType.PLAYER_SESSION -> R.drawable.ic_calendar
        EventType.COURSE,
        EventType.UNKNOWN -> R.drawable.ic_calendar
    }
