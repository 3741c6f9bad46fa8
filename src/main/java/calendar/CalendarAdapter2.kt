/*
 * Shows a calendar as a RecyclerView list made of three kinds of rows: event cards, week headers
 * and a single "no event" placeholder. It also gives HeaderItemDecoration the callbacks it needs
 * to draw a sticky week header. Each CalendarItem maps to a view type through getViewType.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it in. Views are
 * looked up by id on every bind, and holders are reused across rows, so each branch sets or resets
 * every property that another row may have changed. Taps are sent to CalendarEventListener, or to
 * click-action objects that receive this adapter and the event.
 */
package calendar

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsConfig
import app.api.model.AppEdition
import app.api.model.RequestStatus
import app.calendar.CalendarEvent
import app.calendar2.CalendarProvider
import app.calendar2.getAnalyticsLabelRes
import app.calendar2.getEventColor
import app.calendar2.getEventIcon
import app.image.hideView
import app.image.makeInvisible
import app.image.showView
import app.login2.compareDay
import app.login2.createAvatar
import app.login2.formatDayOfMonth
import app.login2.formatMonth
import app.login2.getDayOfMonth
import app.login2.getShortWeekdayName
import app.login2.now
import app.model.enums.AttendanceStatus
import app.model.enums.EventType
import app.model.enums.SportType
import app.model.enums.UserRole
import app.sport.SportResources
import app.ui.util.HeaderItemDecoration
import app.ui.util.eventTypeLabel
import app.ui.util.loadSvgDrawable
import app.viewmodel.DateTextBuilder
import app.viewmodel.DateTextFormatter
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.calendar.CalendarSidePicture
import com.ixvelor.sdk.calendar.customviews.StatusButtonView
import java.util.Calendar

/**
 * The adapter reads items on every call and keeps no copy of it. Assigning a new list to items
 * does not redraw anything by itself, so the caller must also notify the adapter. config and
 * styleProvider are used only to pick event labels and icons. appFlavor turns the questionnaire
 * and rating blocks on or off, and clock supplies "today" for highlighting the current day.
 */
class CalendarAdapter2(
    var items: List<CalendarItem>,
    val config: SportResources,
    val listener: CalendarEventListener,
    val appFlavor: AppEdition,
    val clock: CalendarProvider,
    val styleProvider: SportType
) : RecyclerView.Adapter<CalendarAdapter2.CalendarViewHolder>(), HeaderItemDecoration.HeaderCallbacks {

    /**
     * HeaderItemDecoration uses this to decide which rows are week headers. The check is by item
     * class, so it agrees with view type 2.
     */
    override fun isHeaderPosition(position: Int): Boolean {
        return items[position] is CalendarItem.HeaderItem
    }

    /**
     * Binds the header view that the decoration inflates for itself. It uses the same
     * bindHeaderText as the header rows, so the sticky header and the list header show the same
     * text. It does nothing if the position is not a header.
     */
    override fun bindHeader(view: View, itemPosition: Int) {
        (items[itemPosition] as? CalendarItem.HeaderItem)?.let {
            view.findViewById<TextView>(R.id.tvHeader).bindHeaderText(it)
        }
    }

    /**
     * Walks back from the row until it reaches a header. For example, with items [Header, Event,
     * Event], position 2 steps to 1 and then to 0 and returns 0. A header row returns its own
     * position. If the walk passes position 0 without finding a header, the result is clamped to
     * 0.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var currentTopHeaderPosition = itemPosition
        while (!isHeaderPosition(currentTopHeaderPosition)) {
            --currentTopHeaderPosition
            if (currentTopHeaderPosition < 0) {
                currentTopHeaderPosition = 0
                break
            }
        }
        return currentTopHeaderPosition
    }

    /**
     * Every sticky header uses the same layout as the in-list header rows, so bindHeader can look
     * up R.id.tvHeader in it.
     */
    override fun getHeaderLayoutId(position: Int) = R.layout.item_calendar_header

    override fun getItemCount() = items.size
    /**
     * Delegates to getViewType at the end of the file: 1 for an event, 2 for a header, 3 for no
     * event. onCreateViewHolder and onBindViewHolder both branch on these same numbers.
     */
    override fun getItemViewType(position: Int) = items[position].getViewType()
    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        // Branches on the holder's view type, which was set from getViewType for this position.
        // The casts inside each branch therefore match the item class.
        when (holder.itemViewType) {
            1 -> {
                (items[position] as CalendarItem.EventItem).apply {
                    // Another person's player session with player data gets the photo layout.
                    // Every other event, including the owner's own player sessions, gets the
                    // pictogram layout. Each branch undoes the layout changes made by the other,
                    // because a recycled holder may still carry them.
                    if (event.type == EventType.PLAYER_SESSION && event.playerData != null && !isPlayerOwner) {
                        event.playerData?.let { playerData->
                            holder.itemView.findViewById<ImageView>(R.id.ivPicto).hideView()
                            holder.itemView.findViewById<View>(R.id.line).hideView()
                            holder.itemView.findViewById<TextView>(R.id.tvHour).apply {
                                layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                                // Assigning layoutParams back to the view makes it take the
                                // changed height. Editing the existing object alone does not
                                // trigger a new layout.
                                layoutParams = layoutParams
                            }
                            // Clones the card's current constraints, removes the hour's bottom
                            // constraint and applies the result. With its height at WRAP_CONTENT,
                            // the hour then sits at its top anchor only.
                            ConstraintSet().apply {
                                clone(holder.itemView.findViewById<ConstraintLayout>(R.id.layoutInCardView))
                                clear(R.id.tvHour, ConstraintSet.BOTTOM)
                                applyTo(holder.itemView.findViewById(R.id.layoutInCardView))
                            }
                            holder.itemView.findViewById<TextView>(R.id.tvTitle).apply {
                                // The title puts the player's last name, then first name, then " -
                                // " and the event label.
                                text = "${playerData.lastName} ${playerData.firstName} - ${event.label}"
                            }
                            holder.itemView.findViewById<TextView>(R.id.tvExtraInfos).apply {
                                text = type?.label
                            }
                            val avatar = createAvatar(playerData.firstName, playerData.lastName,
                                holder.itemView.context)
                            // The side picture replaces the pictogram and the colour line. It
                            // always uses the player-session colour, not the colour for the event
                            // type. The type's SVG is applied as an icon only when the type has
                            // one.
                            holder.itemView.findViewById<CalendarSidePicture>(R.id.sidePicture).apply {
                                showView()
                                setColor(holder.itemView.context.getColor(R.color.colorCalendarPlayerSession))
                                loadImage(playerData.pictureUrl, avatar)
                                type?.svg?.let {
                                    setIcon(it)
                                }
                            }
                        }
                    } else {
                        holder.itemView.findViewById<CalendarSidePicture>(R.id.sidePicture).hideView()
                        holder.itemView.findViewById<TextView>(R.id.tvHour).apply {
                            // A height of 0 inside a ConstraintLayout means the size comes from
                            // the constraints. This reverses the WRAP_CONTENT set in the
                            // player-photo branch.
                            layoutParams.height = 0
                            layoutParams = layoutParams
                        }
                        // Removes the hour's top-to-top and bottom-to-bottom constraints and
                        // places it under the pictogram instead. Other constraints on the hour
                        // stay as they were in the clone.
                        ConstraintSet().apply {
                            clone(holder.itemView.findViewById<ConstraintLayout>(R.id.layoutInCardView))
                            getConstraint(R.id.tvHour).layout.apply {
                                topToTop = ConstraintSet.UNSET
                                bottomToBottom = ConstraintSet.UNSET
                                topToBottom = R.id.ivPicto
                            }
                            applyTo(holder.itemView.findViewById(R.id.layoutInCardView))
                        }
                        holder.itemView.findViewById<TextView>(R.id.tvTitle).apply {
                            text = event.label
                        }

                        holder.itemView.findViewById<View>(R.id.line).apply {
                            showView()
                            backgroundTintList = ColorStateList.valueOf(
                                holder.itemView.context.getColor(getEventColor(event.type))
                            )
                        }
                        holder.itemView.findViewById<ImageView>(R.id.ivPicto).apply {
                            showView()
                        }
                        // The elvis fallback runs only when type is null. When type is set, let
                        // returns the result of the tvExtraInfos apply block, which is never null.
                        // A type with an SVG loads that image through Glide. Without a type, the
                        // icon comes from the event type and the sport style.
                        type?.let { type ->
                            Glide.with(holder.itemView)
                                .loadSvgDrawable()
                                .load(type.svg)
                                .into(holder.itemView.findViewById<ImageView>(R.id.ivPicto))
                            holder.itemView.findViewById<TextView>(R.id.tvExtraInfos).apply {
                                text = type.label
                            }
                        } ?: holder.itemView.findViewById<ImageView>(R.id.ivPicto).apply {
                            setImageResource(getEventIcon(event.type, styleProvider))
                            holder.itemView.findViewById<TextView>(R.id.tvExtraInfos).apply {
                                // If there is an organiser, the extra line reads "invited by"
                                // followed by the organiser's first and last name. Otherwise it
                                // shows the label for the event type, resolved with config.
                                val invitedText = event.organisator?.let {
                                    holder.itemView.context.getString(
                                        R.string.calendar_event_invited_by,
                                        "${it.firstName} ${it.lastName}",
                                    )
                                }
                                text = invitedText ?: event.type.eventTypeLabel(context, config)
                            }
                        }
                        // The tint for the event type is applied in both cases, whether the image
                        // is the SVG from Glide or the built-in icon.
                        holder.itemView.findViewById<ImageView>(R.id.ivPicto).apply {
                            setColorFilter(
                                holder.itemView.context.getColor(getEventColor(event.type))
                            )
                        }
                    }

                    holder.itemView.apply {
                        findViewById<LinearLayout>(R.id.dateLayout).apply {
                            // INVISIBLE rather than GONE keeps the date column's width. Rows with
                            // showDay false still line up with rows that show the date.
                            visibility = if (showDay) {
                                View.VISIBLE
                            } else {
                                View.INVISIBLE
                            }
                        }
                        // "Today" comes from the injected clock, not the system time. The row
                        // background and text colour depend on this value.
                        val today = clock.getCalendar()
                        findViewById<TextView>(R.id.tvDateDayNumber).apply {
                            // Zero-pads to two digits, so day 5 shows as "05" and day 23 as "23".
                            text = "%02d".format(event.startDate.getDayOfMonth())
                        }
                        findViewById<TextView>(R.id.tvDateDayName).apply {
                            text = event.startDate.getShortWeekdayName().capitalize()
                        }
                        findViewById<TextView>(R.id.tvDateToday).apply {
                            val isToday = event.startDate.compareDay(today) == 0
                            visibility = if (isToday) View.VISIBLE else View.INVISIBLE
                            // Sets the background of the whole row and the colour of all three
                            // date texts. A recycled row that was highlighted as today goes back
                            // to white and black when it shows another day.
                            holder.itemView.background = context.getDrawable(
                                if (isToday) {
                                    R.color.colorCalendarToday
                                } else {
                                    android.R.color.white
                                }
                            )
                            val colorRes = if (isToday) {
                                R.color.colorPrimary
                            } else {
                                android.R.color.black
                            }
                            val color = holder.itemView.findViewById<LinearLayout>(R.id.dateLayout).context.getColor(colorRes)
                            holder.itemView.findViewById<TextView>(R.id.tvDateDayNumber).setTextColor(color)
                            holder.itemView.findViewById<TextView>(R.id.tvDateDayName).setTextColor(color)
                            holder.itemView.findViewById<TextView>(R.id.tvDateToday).setTextColor(color)
                        }
                        // Birthdays show no hours. The hour view is made invisible, not removed,
                        // so its space in the card stays the same.
                        if (event.type != EventType.BIRTHDAY) {
                            findViewById<TextView>(R.id.tvHour).apply {
                                showView()
                                val startHourBuilder = StringBuilder()
                                DateTextBuilder.appendHours(event.startDate, startHourBuilder, 'h')
                                val startHourStr = DateTextFormatter.appendMinutes(event.startDate, startHourBuilder)
                                val endHourBuilder = StringBuilder()
                                DateTextBuilder.appendHours(event.endDate, endHourBuilder, 'h')
                                val endHourStr = DateTextFormatter.appendMinutes(event.endDate, endHourBuilder)
                                // The hours are joined with "-" when the event starts and ends on
                                // the same day. When it spans days, the end part also gives the
                                // end day and month, after a " | " separator.
                                val hourStr = if (event.startDate.compareDay(event.endDate) == 0) {
                                    "$startHourStr-$endHourStr"
                                } else {
                                    "$startHourStr | ${event.endDate.formatDayOfMonth()}/${event.endDate.formatMonth()} $endHourStr"
                                }
                                text = hourStr
                            }
                        } else {
                            findViewById<TextView>(R.id.tvHour).apply {
                                makeInvisible()
                            }
                        }

                        val statusTextView = holder.itemView.findViewById<TextView>(R.id.tvStatus)
                        val statusImageView = holder.itemView.findViewById<AppCompatImageView>(R.id.ivStatus)
                        // Only OK and KO attendance have an icon. Any other status, or null, gives
                        // null, which hides the status block.
                        val statusRes = when(event.attendance) {
                            AttendanceStatus.OK -> R.drawable.ic_check_circle
                            AttendanceStatus.KO -> R.drawable.ic_close_circle
                            else -> null
                        }
                        // Attendance is shown only after the event has ended, compared with now().
                        // It is never shown on player sessions.
                        if (statusRes != null && event.type != EventType.PLAYER_SESSION && event.endDate.before(now())) {
                            event.attendance?.let {
                                statusTextView.showView()
                                statusTextView.text = it.translate(statusTextView.context)
                                statusImageView.showView()
                                statusImageView.setImageResource(statusRes)
                            }
                        } else {
                            statusTextView.hideView()
                            statusImageView.hideView()
                        }
                        with(holder.itemView.findViewById<LinearLayout>(R.id.layoutConvocation)) {
                            val presentBtn = holder.itemView.findViewById<StatusButtonView>(R.id.btnPresent)
                            val absentBtn = holder.itemView.findViewById<StatusButtonView>(R.id.btnAbsent)
                            // Convocation buttons appear only for future training sessions, games
                            // and extra-sport events that have a convocation. All other events set
                            // the block to GONE.
                            val shouldDisplayConvocationBlock = event.startDate.after(Calendar.getInstance()) &&
                                event.convocation != null && event.type in listOf(EventType.TRAINING_SESSION, EventType.GAME, EventType.EXTRA_SPORTIVE)
                            visibility = if (shouldDisplayConvocationBlock) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                            if (shouldDisplayConvocationBlock) {
                                // CONFIRMED selects "present" and DENINED selects "absent". Any
                                // other status leaves both buttons idle.
                                when (event.convocation) {
                                    RequestStatus.CONFIRMED -> {
                                        presentBtn.showSelected()
                                        absentBtn.showIdle()
                                    }
                                    RequestStatus.DENINED -> {
                                        presentBtn.showIdle()
                                        absentBtn.showSelected()
                                    }
                                    else -> {
                                        presentBtn.showIdle()
                                        absentBtn.showIdle()
                                    }
                                }
                                // Both button listeners are assigned again on every bind, so a
                                // recycled card acts on the event it now shows. Each action
                                // receives both buttons, the adapter and the event.
                                presentBtn.listener = ConfirmClickAction(
                                    presentBtn, absentBtn, this@CalendarAdapter2, event
                                )
                                absentBtn.listener = DenyClickAction(absentBtn, presentBtn, this@CalendarAdapter2, event)
                            }
                        }
                        holder.itemView.findViewById<MaterialButton>(R.id.btnQuestionnaire).apply {
                            // The questionnaire button exists only in the PRO edition and never on
                            // physio-targeted player sessions. It also needs a questionnaire and
                            // an event that has started or falls on today. A physio target needs
                            // at least one questionnaire. A player target needs a pre or post
                            // questionnaire that the player has not yet answered.
                            val canShowQuestionnaire = appFlavor == AppEdition.PRO && !(event.type == EventType.PLAYER_SESSION && event.userTarget == UserRole.PHYSIO)
                            visibility = if (canShowQuestionnaire && event.questionnaire != null &&
                                (event.startDate.before(Calendar.getInstance()) || event.startDate.compareDay(Calendar.getInstance()) == 0) &&
                                ((event.userTarget == UserRole.PHYSIO && (event.questionnaire!!.hasQuestionnairePost || event.questionnaire!!.hasQuestionnairePre)) ||
                                (event.userTarget == UserRole.PLAYER && ((event.questionnaire?.hasQuestionnairePre == true && event.questionnaire?.participationPre == false) || (event.questionnaire!!.hasQuestionnairePost && event.questionnaire!!.participationPost == false))))
                            ) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                            // The label depends on the count. A player with two unanswered
                            // questionnaires gets the "two pending" text, and one unanswered gets
                            // "one pending". A physio gets "two available" or "one available". Any
                            // branch that gives null hides the button and leaves the text
                            // unchanged.
                            if (visibility == View.VISIBLE) {
                                // The visibility check above already required a questionnaire, so
                                // this guard holds once the button is VISIBLE.
                                val eventQuestionnaire = checkNotNull(event.questionnaire) {"Event questionnaire cannot be null at this point"}
                                when(event.userTarget) {
                                    UserRole.PLAYER -> {
                                        when {
                                            eventQuestionnaire.hasQuestionnairePre && eventQuestionnaire.hasQuestionnairePost &&
                                                !eventQuestionnaire.participationPre && !eventQuestionnaire.participationPost -> {
                                                R.string.calendar_card_two_pending_questionnaire
                                            }

                                            (eventQuestionnaire.hasQuestionnairePre && !eventQuestionnaire.participationPre) ||
                                                (eventQuestionnaire.hasQuestionnairePost && !eventQuestionnaire.participationPost) -> {
                                                R.string.calendar_card_one_pending_questionnaire
                                            }

                                            else -> {
                                                hideView()
                                                null
                                            }
                                        }
                                    }

                                    UserRole.PHYSIO -> {
                                        when {
                                            eventQuestionnaire.hasQuestionnairePre && eventQuestionnaire.hasQuestionnairePost -> {
                                                R.string.calendar_card_two_questionnaires_available
                                            }
                                            eventQuestionnaire.hasQuestionnairePre || eventQuestionnaire.hasQuestionnairePost -> {
                                                R.string.calendar_card_one_questionnaire_available
                                            }

                                            else -> {
                                                hideView()
                                                null
                                            }
                                        }
                                    }
                                    else -> {
                                        hideView()
                                        null
                                    }
                                }?.let {
                                    text = context.getString(it)
                                }
                                // Uses the same listener class as the rate button, but with 1 as
                                // the last argument instead of 0.
                                setOnClickListener(
                                    EventActionClickListener(
                                        this@CalendarAdapter2,
                                        event,
                                        1
                                    ))
                            }
                        }
                        with(holder.itemView.findViewById<Button>(R.id.btnAnalytics)) {
                            // The analytics button needs analytics data on the event and
                            // showAnalytics on the item. Its label comes from the analytics value
                            // together with the item's config.
                            if (event.analytics != null && showAnalytics) {
                                showView()
                                setText(getAnalyticsLabelRes(event.analytics!!, analyticsConfig))
                                // Forwards the event together with its analytics config.
                                setOnClickListener {
                                    // If analyticsConfig is null, the tap does nothing.
                                    analyticsConfig?.let { listener.onAnalyticsClicked(event, it) }
                                }
                            } else {
                                hideView()
                            }
                        }

                        val ratingBar = findViewById<AppCompatRatingBar>(R.id.ratingBar)
                        val btnRate = findViewById<MaterialButton>(R.id.btnRate)
                        // Rating appears only in the MYCOACHBYFFE edition, for training sessions
                        // or games that have ended and where the user's attendance is OK.
                        // Otherwise the rating bar and the rate button are both hidden.
                        if (appFlavor == AppEdition.MYCOACHBYFFE &&
                            event.endDate.before(Calendar.getInstance()) &&
                            event.attendance == AttendanceStatus.OK &&
                            event.type in listOf(EventType.TRAINING_SESSION, EventType.GAME)
                        ) {
                            // A stored rating shows read-only in the bar. Without one, the rate
                            // button appears and its label asks the user to answer when the
                            // questionnaire has neither pre nor post participation; otherwise it
                            // asks the user to rate.
                            if (event.rating != null) {
                                ratingBar.showView()
                                btnRate.hideView()
                                ratingBar.rating = event.rating!!.toFloat()
                            } else {
                                ratingBar.hideView()
                                btnRate.showView()
                                btnRate.text = btnRate.context.getString(
                                    if (event.questionnaire != null &&
                                        !event.questionnaire!!.participationPre &&
                                        !event.questionnaire!!.participationPost
                                    ) {
                                        R.string.calendar_event_action_answer_training
                                    } else {
                                        R.string.calendar_event_action_rate_training
                                    })
                                btnRate.setOnClickListener(
                                    EventActionClickListener(
                                        this@CalendarAdapter2,
                                        event,
                                        0
                                    )
                                )
                            }
                        } else {
                            ratingBar.hideView()
                            btnRate.hideView()
                        }
                        // The team name shows only for these four event types, and only when the
                        // event has a team.
                        val displayTeamName = setOf(EventType.TRAINING_SESSION, EventType.GAME, EventType.PLAYER_MONITORING, EventType.PLAYER_SESSION)
                        findViewById<TextView>(R.id.tvTeamName).apply {
                            if (event.team != null && event.type in displayTeamName) {
                                showView()
                                text = event.team!!.name
                            } else {
                                hideView()
                            }
                        }
                    }
                    // Every event card opens its event through the listener, whichever layout
                    // branch was used.
                    holder.itemView.findViewById<MaterialCardView>(R.id.cardLayout).setOnClickListener { listener.onEventClicked(event) }
                }
            }

            // Header rows use the same text building as the sticky header drawn by the decoration.
            2 -> {
                (items[position] as CalendarItem.HeaderItem).let { item ->
                    holder.itemView.findViewById<TextView>(R.id.tvHeader).apply {
                        bindHeaderText(item)
                    }
                }
            }

            // The placeholder row always shows the clock's current day, not a day taken from the
            // list.
            3 -> {
                holder.itemView.apply {
                    val today = clock.getCalendar()
                    findViewById<TextView>(R.id.tvDateDayNumberNoEvent).apply {
                        text = "%02d".format(today.getDayOfMonth())
                    }
                    findViewById<TextView>(R.id.tvDateDayNameNoEvent).apply {
                        text = today.getShortWeekdayName().capitalize()
                    }
                }
            }
            else -> throw IllegalStateException("Unknown item view type")
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself. An unknown
     * type throws, which matches the bind branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CalendarViewHolder(
        when (viewType) {
            1 -> LayoutInflater.from(parent.context).inflate(R.layout.item_calendar_event, parent, false)
            2 -> LayoutInflater.from(parent.context).inflate(R.layout.item_calendar_header, parent, false)
            3 -> LayoutInflater.from(parent.context).inflate(R.layout.item_calendar_no_event, parent, false)
            else -> {
                throw IllegalStateException("Unknown item view type")
            }
        }

    )

    /**
     * Builds the header text as the week number string in bold, followed by the item's header text
     * in normal weight. The week number comes from the Calendar's WEEK_OF_YEAR, which follows that
     * Calendar's week rules. The span runs from the start of the builder to the end of the week
     * string. It is INCLUSIVE_EXCLUSIVE, so the header appended afterwards is not bold.
     */
    fun TextView.bindHeaderText(item: CalendarItem.HeaderItem) {
        val weekNumber = item.firstDay.get(Calendar.WEEK_OF_YEAR)
        val weekNumberString = context.getString(R.string.calendar_header_week_number, weekNumber)
        text = SpannableStringBuilder().apply {
            val boldStyleStart = length
            append(weekNumberString)
            setSpan(StyleSpan(Typeface.BOLD), boldStyleStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            append(item.header)
        }
    }

    @Suppress("EqualsOrHashCode")
    sealed class CalendarItem {
        /**
         * One event row. type, when present, replaces the pictogram and extra line with its own
         * SVG and label. showDay controls whether the date column is visible. showAnalytics and
         * analyticsConfig control the analytics button. isPlayerOwner selects the pictogram layout
         * for player sessions.
         */
        data class EventItem(
            val event: CalendarEvent,
            val type: Type?,
            val showDay: Boolean,
            val showAnalytics: Boolean,
            val analyticsConfig: AnalyticsConfig?,
            val isPlayerOwner: Boolean,
        ) : CalendarItem() {
            /**
             * svg may be null. In the pictogram layout it is passed to Glide as is, and in the
             * player layout it is skipped.
             */
            data class Type(
                val svg: String?,
                val label: String
            )
        }

        /**
         * firstDay supplies the week number. header is appended after it without a separator.
         */
        data class HeaderItem(val header: String, val firstDay: Calendar) : CalendarItem()
        object NoEventItem : CalendarItem()
    }

    /**
     * The holder caches no views, so every bind looks up each view by id again.
     */
    class CalendarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * This adapter calls onAnalyticsClicked and onEventClicked directly. The other members are
     * part of the contract that implementers must provide.
     */
    interface CalendarEventListener {
        fun onEventOpened(event: CalendarEvent)
        fun onEventEdited(event: CalendarEvent)
        fun onConvocationAnswered(event: CalendarEvent, answer: RequestStatus)
        fun onAnalyticsClicked(event: CalendarEvent, analyticsConfig: AnalyticsConfig)
        fun onEventClicked(event: CalendarEvent)
    }
}

// View types: 1 = event, 2 = week header, 3 = no event
private fun CalendarAdapter2.CalendarItem.getViewType() = when (this) {
    is CalendarAdapter2.CalendarItem.EventItem -> 1
    is CalendarAdapter2.CalendarItem.HeaderItem -> 2
    is CalendarAdapter2.CalendarItem.NoEventItem -> 3
}
