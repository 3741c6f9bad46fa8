/*
 * Binds one row per convoked player: name, photo, convocation reply icon, rating bar, duration and
 * attendance spinners, and navigation buttons. onCreateViewHolder fills both spinners once per
 * holder. bindItem then sets their selections and attaches fresh listeners, which turn user input
 * into RateCallbacks calls carrying the row's current adapter position. getAttendanceOptions
 * chooses the attendance statuses from the app edition, and AttendanceSelectedListener uses the
 * same list to turn spinner indexes back into statuses.
 */
package app.convocation.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.api.model.AppEdition
import app.image.playerImageUrl
import app.list.SimpleAdapter
import app.list.SimpleAdapter.SimpleViewHolder
import app.login2.createAvatar
import app.login2.fullName
import app.model.RequestStatus
import app.model.enums.AttendanceStatus
import app.model.enums.AttendanceStatus.EXCUSED
import app.model.enums.AttendanceStatus.EXPELLED
import app.model.enums.AttendanceStatus.KO
import app.model.enums.AttendanceStatus.LATE
import app.model.enums.AttendanceStatus.OK
import app.model.enums.AttendanceStatus.REINTEGRATION
import app.model.enums.AttendanceStatus.SELECTED
import app.model.enums.AttendanceStatus.SICK
import app.model.enums.AttendanceStatus.WOUNDED
import calendar.convocation.viewmodel.PlayerConvocationAdapter.ConvocationItem
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.creation.EventCreationNavButtons
import com.ixvelor.sdk.calendar.eventdetail.convocation.SimpleRatingBar

class PlayerRateAdapter(
    dataset: List<ConvocationItem>,
    private val initialDuration: Int,
    private val photoBaseUrl: String,
    val sportVariant: AppEdition,
    val callbacks: RateCallbacks
) : SimpleAdapter<ConvocationItem>(dataset) {

    /**
     * Set from each new holder's view. It must be assigned before durationLabels is first read,
     * and onCreateViewHolder does this before building the spinners.
     */
    lateinit var context: Context

    /**
     * The index equals the minutes: 501 labels cover 0 through 500, so spinner position 45 is
     * reported as 45 minutes. The list is built once, with the context set at its first use.
     */
    private val durationLabels: List<String> by lazy {
        (0..500).map { minute -> context.getString(R.string.minute_reduced_arg, minute) }
    }

    /**
     * Keys items by player id for the base adapter's item mapper. One shared object is returned on
     * every call.
     */
    private object PlayerIdSelector : (ConvocationItem) -> Any {
        override fun invoke(item: ConvocationItem): Any {
            return item.player.id
        }
    }

    private val keySelector = PlayerIdSelector

    override fun getItemMapper(): (ConvocationItem) -> Any {
        return keySelector
    }

    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_player_rate_detail
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        val context = holder.itemView.context
        this.context = context
        // Spinner adapters are set here rather than in bindItem, so recycled holders keep them and
        // bindItem only changes the selection.
        holder.itemView.findViewById<Spinner>(R.id.sDuration).let{ spinner ->
            val adapter = ArrayAdapter(context,R.layout.item_player_rate_duration,durationLabels)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner.adapter = adapter
        }
        holder.itemView.findViewById<Spinner>(R.id.sAttendance).let{spinner ->
            val attendancesLabels = getAttendanceOptions().map{
                it.translate(context)
            }
            val adapter = ArrayAdapter(context,R.layout.item_player_rate_attendance,attendancesLabels)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner.adapter = adapter
        }
        return holder
    }

    fun getAttendanceOptions(): List<AttendanceStatus> {
        //Filtrado de attendances según la edición de la app
        val attendances = when (sportVariant) {
            AppEdition.MYCOACHBYFFE -> listOf(
                OK,
                KO
            )
            AppEdition.MYCOACHBYFFHANDBALL -> listOf(
                OK,
                KO,
                WOUNDED,
                LATE,
                EXCUSED,
                SELECTED,
                EXPELLED,
                SICK,
                REINTEGRATION
            )
            AppEdition.MYCOACHBYFFESCRIME -> listOf(
                OK,
                KO,
                LATE
            )
            else -> AttendanceStatus.values().toList()
        }
        return attendances
    }

    override fun bindItem(
        holder: SimpleViewHolder,
        item: ConvocationItem,
        position: Int
    ) {
        val ctx = holder.itemView.context

        holder.itemView.findViewById<TextView>(R.id.tvPlayerName).text =
            fullName(item.player.firstName, item.player.lastName)

        // The primary colour means no stored duration and the accent colour means one is stored.
        // Later changes are repainted by DurationSelectedListener.
        holder.itemView.findViewById<View>(R.id.vDurationBackground)
            .setBackgroundColor(ContextCompat.getColor(ctx, if (item.player.duration == null) R.color.colorPrimary else R.color.colorAccent))

        // The tag tells DurationSelectedListener not to colour the first event, which comes from
        // the default applied below rather than from the user.
        if (item.player.duration == null) {
            holder.itemView.findViewById<Spinner>(R.id.sDuration).tag = "tag_init"
        }
        // Uses the stored duration, or initialDuration when there is none, and falls back to 0 for
        // any value past the last label. For example, an initialDuration of 600 exceeds index 500,
        // so "0 minutes" is shown.
        holder.itemView.findViewById<Spinner>(R.id.sDuration).setSelection((item.player.duration ?: initialDuration).let { if (it > durationLabels.size - 1) 0 else it })

        holder.itemView.findViewById<SimpleRatingBar>(R.id.ratingBar)
            .setRating(item.player.rating?.toFloat() ?: 0f)

        // One-based counter: position 0 of 12 items shows "1 / 12".
        holder.itemView.findViewById<TextView>(R.id.tvPlayerCount).text =
            "${position + 1} / ${itemCount}"

        val attendanceOptions = getAttendanceOptions()
        // indexOf returns -1 when the stored status is not among this edition's options.
        holder.itemView.findViewById<Spinner>(R.id.sAttendance).setSelection(attendanceOptions.indexOf(item.player.attendance))

        holder.itemView.findViewById<EventCreationNavButtons>(R.id.btnNavigations)
            .setState(EventCreationNavButtons.NavLayoutState.BOTH_SEPARATE)

        // Shows an avatar built from the player's names while the photo loads from photoBaseUrl.
        Glide.with(ctx)
            .load(playerImageUrl(photoBaseUrl, item.player.id))
            .placeholder(createAvatar(item.player.firstName, item.player.lastName, ctx))
            .circleCrop()
            .into(holder.itemView.findViewById<ImageView>(R.id.ivPlayer))

        // The icon is hidden when the item has no convocation reply. Confirmed shows a green
        // check, denied a red cancel icon and pending a grey help icon.
        holder.itemView.findViewById<ImageView>(R.id.ivConvocation).apply {
            visibility = if (item.convocation != null) View.VISIBLE else View.GONE
            when (item.convocation) {
                RequestStatus.CONFIRMED -> {
                    setImageDrawable(ContextCompat.getDrawable(ctx,R.drawable.ic_check_circle))
                    setColorFilter(Color.GREEN)
                }
                RequestStatus.DENINED -> {
                    setImageDrawable(ContextCompat.getDrawable(ctx,R.drawable.ic_cancel))
                    setColorFilter(Color.RED)
                }
                RequestStatus.PENDING -> {
                    setImageDrawable(ContextCompat.getDrawable(ctx,R.drawable.ic_help))
                    setColorFilter(Color.GRAY)
                }
                else -> {

                }
            }
        }

        // Listeners are reattached on every bind so they capture this item and holder. Positions
        // are still read when each event fires.
        holder.itemView.findViewById<SimpleRatingBar>(R.id.ratingBar).apply {
            setOnRatingBarChanged { rating ->
                callbacks.onRatingChanged(rating.toDouble(), holder.adapterPosition)
            }
            findViewById<ImageButton>(R.id.ibRatingBarReset).setOnClickListener(
                ResetRatingClickListener(this,this@PlayerRateAdapter,holder)
            )
        }

        // Each listener starts from the item's stored value, so an event that repeats that value
        // is ignored.
        holder.itemView.findViewById<Spinner>(R.id.sDuration).onItemSelectedListener =
            DurationSelectedListener(item,this,holder,ctx)

        holder.itemView.findViewById<Spinner>(R.id.sAttendance).onItemSelectedListener =
            AttendanceSelectedListener(this,item,holder)

        holder.itemView.findViewById<EventCreationNavButtons>(R.id.btnNavigations).let {
            it.findViewById<MaterialButton>(R.id.btnNext).setOnClickListener(NextClickListener(this))
            it.findViewById<MaterialButton>(R.id.btnPrevious).setOnClickListener(PreviousClickListener(this))
        }

        // The close and OK buttons call straight into the callbacks without passing any row data.
        holder.itemView.findViewById<ImageButton>(R.id.ibClose).setOnClickListener { callbacks.onClose() }

        holder.itemView.findViewById<Button>(R.id.btOk).setOnClickListener { callbacks.onCancel() }
    }

    /**
     * Receives every edit from the rows, each with the row's adapter position. onRatingChanged
     * gets null when a rating is reset.
     */
    interface RateCallbacks {
        fun onClose()
        fun onRatingChanged(value: Double?, position: Int)
        fun onDurationChanged(duration: Int, position: Int)
        fun onAttendanceChanged(attendance: AttendanceStatus, position: Int)
        fun onNext()
        fun onPrevious()
        fun onCancel()
    }
}
