/*
 * Collects CalendarEvent emissions and redraws the event info tab of an EventInfosFragment from
 * each one. For every event it tints titles and buttons with the event-type colour, then sets each
 * section in turn: player block, date line, team, location, description, organiser, instructions,
 * convocation and attendance, analytics, questionnaires and RPE report. Several sections depend on
 * the fragment's sportConfig, uiState, isCoach, product and dateProvider as well as on the event.
 * Views are reached through requireView, so emissions must arrive while the fragment's view
 * exists, as the collecting coroutine in the fragment arranges.
 */
package app.calendar.eventinfos

import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.api.model.AppEdition
import app.api.model.RequestStatus
import app.calendar.CalendarEvent
import app.calendar2.getAnalyticsLabelRes
import app.calendar2.getEventColor
import app.image.hideView
import app.image.showView
import app.login2.compareDay
import app.login2.createAvatar
import app.login2.formatLongDate
import app.login2.fullName
import app.model.enums.AttendanceStatus
import app.model.enums.EventType
import app.ui.labels.toLabel
import app.viewmodel.DateTextBuilder
import app.viewmodel.DateTextFormatter
import com.google.android.material.button.MaterialButton
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.calendar.CalendarSidePicture
import com.ixvelor.sdk.calendar.customviews.StatusButtonView
import com.ixvelor.sdk.calendar.eventdetail.infos.QuestionnaireButton
import com.ixvelor.sdk.calendar.eventdetail.infos.TextViewIconScaled
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

class InfosUpdater(private val fragment: EventInfosFragment) : FlowCollector<CalendarEvent> {

    /**
     * Each call rebuilds the section state from this value alone. A newer emission therefore
     * overrides the labels, visibilities and click listeners set by an earlier one.
     */
    override suspend fun emit(value: CalendarEvent) {
        val context = fragment.requireContext()
        // getEventColor gives a colour resource for the event type, resolved here into a colour
        // int shared by every tinted view below.
        val color = ContextCompat.getColor(context, getEventColor(value.type))

        fragment.requireView().apply {
            findViewById<TextViewIconScaled>(R.id.tvDate).setColor(color)
            findViewById<TextViewIconScaled>(R.id.tvTeam).setColor(color)
            findViewById<TextViewIconScaled>(R.id.tvLocation).setColor(color)
            findViewById<TextViewIconScaled>(R.id.tvDescription).setColor(color)
            findViewById<TextViewIconScaled>(R.id.tvInvitedBy).setColor(color)
            findViewById<TextView>(R.id.tvConvoTitle).setTextColor(color)
            findViewById<TextView>(R.id.tvAttendanceTitle).setTextColor(color)
            findViewById<TextView>(R.id.tvQuestionnaireTitle).setTextColor(color)
            findViewById<TextView>(R.id.tvAnswerRateTitle).setTextColor(color)
            findViewById<TextView>(R.id.tvRpeRapportTitle).setTextColor(color)
            findViewById<TextView>(R.id.tvAnalyticsTitle).setTextColor(color)
            findViewById<MaterialButton>(R.id.btnRPERapport).backgroundTintList = ColorStateList.valueOf(color)
            findViewById<MaterialButton>(R.id.btnAnalytics).backgroundTintList = ColorStateList.valueOf(color)
            findViewById<MaterialButton>(R.id.btnAnswerRateRefresh).setTextColor(color)
            findViewById<CalendarSidePicture>(R.id.ivPlayerPicture).setColor(color)
            val playerInfosLayout = findViewById<LinearLayout>(R.id.layoutPlayerInfos)
            val playerData = value.playerData
            // The player block appears only when the event carries player data and the sport is
            // not a team sport. Otherwise the whole layout is hidden.
            if (playerData != null && !fragment.sportConfig.isTeamSport) {
                playerInfosLayout.showView()
                findViewById<CalendarSidePicture>(R.id.ivPlayerPicture).loadImage(
                    imageUrl = playerData.pictureUrl,
                    placeholder = createAvatar(
                        playerData.firstName,
                        playerData.lastName,
                        fragment.requireContext()
                    )
                )
                findViewById<TextView>(R.id.tvPlayerName).text =
                    fullName(playerData.firstName, playerData.lastName)
            } else {
                playerInfosLayout.hideView()
            }

            // Birthdays show only the long start date. Other events build each hour as hours, an
            // 'h' separator, then minutes. A same-day event reads "<date> | <start>-<end>". An
            // event spanning days reads "<start date> <start> | <end date> <end>".
            findViewById<TextViewIconScaled>(R.id.tvDate).setText(if (value.type == EventType.BIRTHDAY) {
                value.startDate.formatLongDate()
            } else {
                val date = value.startDate.formatLongDate()
                val startHourBuilder = StringBuilder()
                DateTextBuilder.appendHours(value.startDate, startHourBuilder, 'h')
                val startHour = DateTextFormatter.appendMinutes(value.startDate, startHourBuilder)
                val endHourBuilder = StringBuilder()
                DateTextBuilder.appendHours(value.endDate, endHourBuilder, 'h')
                val endHour = DateTextFormatter.appendMinutes(value.endDate, endHourBuilder)
                // compareDay returns 0 when both calendars fall on the same day, which selects the
                // compact single-date form.
                if (value.startDate.compareDay(value.endDate) == 0) {
                    "$date | $startHour-$endHour"
                } else {

                    "$date $startHour | ${value.endDate.formatLongDate()} $endHour"
                }
            })

            findViewById<TextViewIconScaled>(R.id.tvTeam).apply {
                fragment.setOptionalText(this, value.team?.name)
            }

            findViewById<TextViewIconScaled>(R.id.tvLocation).apply {
                val text = when (value.type) {
                    // Training sessions prefer the sport config's training places, joined with the
                    // default ", " separator. With no places they fall back to the uiState
                    // location, and a null uiState or location hides the row.
                    EventType.TRAINING_SESSION -> if (fragment.sportConfig.trainingPlaces.isNotEmpty()) {
                        fragment.sportConfig.trainingPlaces.joinToString(transform = { it.name })
                    } else {
                        fragment.uiState?.location
                    }
                    else -> value.location
                }

                fragment.setOptionalText(this, text)
            }

            findViewById<TextViewIconScaled>(R.id.tvDescription).apply {
                // Only PLAYER_MONITORING and EXTRA_SPORTIVE events show a description. Every other
                // type passes null, which hides the row.
                val text = when (value.type) {
                    EventType.PLAYER_MONITORING,
                    EventType.EXTRA_SPORTIVE -> value.description
                    else -> null
                }
                fragment.setOptionalText(this, text)
            }

            findViewById<TextViewIconScaled>(R.id.tvInvitedBy).apply {
                // Without an organiser the text is null and the row is hidden.
                val text = value.organisator?.let { "${it.firstName} ${it.lastName}" }
                fragment.setOptionalText(this, text)
            }

            // Training sessions take player instructions from the fragment's uiState player
            // comment. Every other type uses the event's own field.
            val playerInstructionsText =
                if (value.type == EventType.TRAINING_SESSION) fragment.uiState?.commentPlayer
                else value.playerInstructions

            // All three containers are hidden first so that text shown for an earlier emission
            // does not linger. The outer container is shown again if either the player
            // instructions or the coach comment has text.
            findViewById<LinearLayout>(R.id.containerInstructions).hideView()
            findViewById<LinearLayout>(R.id.layoutPlayerInstructions).hideView()
            findViewById<LinearLayout>(R.id.layoutCoachComment).hideView()
            if (!playerInstructionsText.isNullOrBlank()) {
                findViewById<LinearLayout>(R.id.containerInstructions).showView()
                findViewById<LinearLayout>(R.id.layoutPlayerInstructions).showView()
                findViewById<TextView>(R.id.tvPlayerInstructions).text = playerInstructionsText
            }
            // The coach comment is only considered for coaches, and only training sessions supply
            // one.
            if (fragment.isCoach) {
                val coachText = if (value.type == EventType.TRAINING_SESSION) fragment.uiState?.commentCoach else null
                if (!coachText.isNullOrBlank()) {
                    findViewById<LinearLayout>(R.id.containerInstructions).showView()
                    findViewById<LinearLayout>(R.id.layoutCoachComment).showView()
                    findViewById<TextView>(R.id.tvCoachComment).text = coachText
                }
            }

            // A single snapshot of the current time is used for both the future and the past
            // checks below.
            val currentCal = Calendar.getInstance()
            val convo = value.convocation

            // Convocation and attendance handling applies only to these four types. Every other
            // type leaves these sections untouched.
            when (value.type) {
                EventType.TRAINING_SESSION,
                EventType.GAME,
                EventType.EXTRA_SPORTIVE,
                EventType.COURSE -> {
                    // Future events with a convocation get interactive present and absent buttons.
                    // Their listeners are reassigned on every emission.
                    if (value.startDate.after(currentCal) && convo != null) {
                        findViewById<LinearLayout>(R.id.containerConvocation).showView()
                        val convoLayout = findViewById<LinearLayout>(R.id.layoutConvoBtn)
                        convoLayout.showView()
                        findViewById<TextView>(R.id.tvConvo).hideView()


                        findViewById<StatusButtonView>(R.id.btnPresent).listener = MarkPresentAction(fragment)
                        findViewById<StatusButtonView>(R.id.btnAbsent).listener = MarkAbsentAction(fragment)

                        // PENDING leaves both buttons idle. CONFIRMED selects present, and DENINED
                        // selects absent.
                        when (convo) {
                            RequestStatus.PENDING -> {
                                findViewById<StatusButtonView>(R.id.btnPresent).showIdle()
                                findViewById<StatusButtonView>(R.id.btnAbsent).showIdle()
                            }
                            RequestStatus.CONFIRMED -> {
                                findViewById<StatusButtonView>(R.id.btnPresent).showSelected()
                                findViewById<StatusButtonView>(R.id.btnAbsent).showIdle()
                            }
                            RequestStatus.DENINED -> {
                                findViewById<StatusButtonView>(R.id.btnPresent).showIdle()
                                findViewById<StatusButtonView>(R.id.btnAbsent).showSelected()
                            }

                        }

                    } else if (value.endDate.before(currentCal)) {
                        // Only events that have already ended reach this branch. Events in
                        // progress, and future events without a convocation, change nothing here.
                        if (convo != null) {
                            findViewById<LinearLayout>(R.id.containerConvocation).showView()
                            val convoLayout = findViewById<LinearLayout>(R.id.layoutConvoBtn)
                            convoLayout.hideView()
                            findViewById<TextView>(R.id.tvConvo).apply {
                                showView()
                                // PENDING shows the no-convocation text. Any other status is
                                // inserted as a label into the answered text.
                                this.text = when (convo) {
                                    RequestStatus.PENDING -> fragment.getString(R.string.calendar_event_detail_infos_convo_no_convo)
                                    else -> fragment.getString(
                                        R.string.calendar_event_detail_infos_convo_answered,
                                        convo.toLabel(fragment.requireContext())
                                    )
                                }
                            }
                        }

                        // Given the outer types, attendance is shown only for past
                        // TRAINING_SESSION and COURSE events, and only to non-coaches.
                        if (value.type != EventType.EXTRA_SPORTIVE &&
                            value.type != EventType.GAME &&
                            !fragment.isCoach
                        ) {
                            val attendance = value.attendance

                            findViewById<LinearLayout>(R.id.containerAttendance).showView()
                            findViewById<TextView>(R.id.tvAttendance).apply {
                                // UNKNOWN shows the no-attendance text. Any other status is
                                // translated and inserted into the answered text.
                                this.text = when (attendance) {
                                    AttendanceStatus.UNKNOWN -> fragment.getString(R.string.calendar_event_detail_infos_attendance_no_attendance)
                                    else -> fragment.getString(
                                        R.string.calendar_event_detail_infos_attendance_answered,
                                        attendance.translate(fragment.requireContext())
                                    )
                                }
                            }
                        }
                    }
                }
                else -> Unit
            }

            // Analytics
            val analytics = value.analytics

            // Analytics needs both analytics data on the event and the sport config flag. The
            // button label also depends on whether extended analytics is enabled.
            if (analytics != null && fragment.sportConfig.analyticsEnabled) {
                findViewById<LinearLayout>(R.id.containerAnalytics).showView()
                findViewById<MaterialButton>(R.id.btnAnalytics).apply {
                    setText(getAnalyticsLabelRes(analytics, fragment.sportConfig.extendedAnalytics))

                    // The analytics, pre, post and RPE buttons each get an
                    // EventActionClickListener built from the same fragment and event, each with
                    // its own integer.
                    setOnClickListener(EventActionClickListener(fragment, value, 3))
                }
            } else {
                findViewById<LinearLayout>(R.id.containerAnalytics).hideView()
            }

            // Questionnaires
            if (fragment.product == AppEdition.PRO &&
                (value.type != EventType.PLAYER_SESSION || fragment.sportConfig.isTeamSport)
            ) {
                // This branch is reached only in the PRO edition, and for PLAYER_SESSION events
                // only when the sport is a team sport. A null questionnaire makes both flags
                // false.
                val isPreAvailable = value.questionnaire?.hasQuestionnairePre == true
                val isPostAvailable = value.questionnaire?.hasQuestionnairePost == true

                findViewById<LinearLayout>(R.id.containerQuestionnaires).apply {
                    // The container is visible when at least one of the pre or post questionnaires
                    // exists.
                    visibility = if (isPreAvailable || isPostAvailable) View.VISIBLE else View.GONE

                    // This is true when the event's day is the current day or earlier according to
                    // dateProvider. For an event tomorrow it is false, so both buttons get false
                    // for their first two arguments.
                    val firstQuestionnaire = value.startDate.compareDay(fragment.dateProvider.getCalendar()) <= 0
                    // The elvis operator binds tighter than &&, so only the participation lookup
                    // defaults to false. A null questionnaire therefore yields false rather than
                    // failing.
                    findViewById<QuestionnaireButton>(R.id.btnPre)
                        .updateState(firstQuestionnaire && isPreAvailable, firstQuestionnaire && isPreAvailable && value.questionnaire?.participationPre ?: false, fragment.isCoach)
                    findViewById<QuestionnaireButton>(R.id.btnPost)
                        .updateState(firstQuestionnaire && isPostAvailable, firstQuestionnaire && isPostAvailable && value.questionnaire?.participationPost ?: false, fragment.isCoach)

                    // The click listeners are attached whatever state updateState left the buttons
                    // in.
                    findViewById<QuestionnaireButton>(R.id.btnPre).setOnClickListener(EventActionClickListener(fragment, value, 0))
                    findViewById<QuestionnaireButton>(R.id.btnPost).setOnClickListener(EventActionClickListener(fragment, value, 1))
                }
            } else {
                findViewById<LinearLayout>(R.id.containerQuestionnaires).hideView()
            }

            // RPE Rapports

            val rpeRapportQuestionnaire = fragment.sportConfig.rpeRapportEnabled && (
                    value.questionnaire?.run { hasQuestionnairePre || hasQuestionnairePost } == true
                    )

            // The RPE report section needs the sport config flag and a pre or post questionnaire
            // on the event. Unlike the questionnaire section, it is not limited to one edition.
            findViewById<LinearLayout>(R.id.containerRPERapport).apply {
                this.visibility = if (rpeRapportQuestionnaire) View.VISIBLE else View.GONE
            }

            if (rpeRapportQuestionnaire) {
                // Coaches and players see different title and button texts for the same section.
                if (fragment.isCoach) {
                    findViewById<TextView>(R.id.tvRpeRapportTitle).apply {
                        setText(R.string.calendar_event_detail_infos_title_rpe_rapport_coach)
                    }
                    findViewById<MaterialButton>(R.id.btnRPERapport).apply {
                        setText(R.string.calendar_event_detail_infos_responses_coach)
                    }
                } else {
                    findViewById<TextView>(R.id.tvRpeRapportTitle).apply {
                        setText(R.string.calendar_event_detail_infos_title_rpe_rapport_player)
                    }
                    findViewById<MaterialButton>(R.id.btnRPERapport).apply {
                        setText(R.string.calendar_event_detail_infos_responses_player)
                    }
                }
                // The listener is set only while the section is visible. When the section is
                // hidden, any listener from an earlier emission stays on the gone button.
                findViewById<MaterialButton>(R.id.btnRPERapport).setOnClickListener(EventActionClickListener(fragment, value, 2))
            }
        }
    }

}
