/*
 * Renders each cart exercise as a row with its 1-based order, name, a duration spinner, a delete
 * button and a reorder handle, and hands user actions to the Listener given by the owner. The
 * context is captured when a view holder is created, and the minute labels built from it are
 * shared by every row's spinner, so durationLabels must not be read before the first
 * onCreateViewHolder. Each bind sets the row's listeners again with that bind's position, and
 * duration choices travel through DurationSelectedListener back to this adapter's listener.
 */
package app.calendar.exercises

import app.list.SimpleAdapter
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import com.ixvelor.mycoachescrime.R
import calendar.creation.training.TrainingCreationState.Exercises.CartExercise

class CartAdapter(list: List<CartExercise>, val listener: Listener) :
    SimpleAdapter<CartExercise>(list) {
    /**
     * Set from the row view in onCreateViewHolder; being lateinit, reading it before then throws.
     */
    lateinit var context: Context
    /**
     * There are 121 labels and the label at index n is formatted with n, so a spinner index is
     * also a number of minutes; they are built once, on first access.
     */
    val durationLabels = lazy { (0..120).map { context.getString(R.string.minute_reduced_arg, it) } }

    /**
     * Callbacks the host implements; positions are the ones captured when the row was last bound.
     */
    interface Listener {
        fun onDragStart(holder: RecyclerView.ViewHolder)
        fun onDeleteClicked(position: Int)
        fun onItemClicked(item: CartExercise)
        fun onDurationSelected(position: Int, duration: Int)
    }

    override fun getItemMapper(): ((CartExercise) -> Any)? {
        return null
    }

    override fun getLayoutRes(viewType: Int) = R.layout.item_choose_exercise_cart

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleAdapter.SimpleViewHolder {
        val vh = super.onCreateViewHolder(parent, viewType)
        // Must come before durationLabels.value below, because the first read of the labels
        // formats them with this context.
        context = vh.itemView.context
        val contextThemeWrapper =
            ContextThemeWrapper(context, R.style.Event_ChooseExercises_Cart_SpinnerTheme)
        // The spinner adapter is set once per holder; binding only changes its selection and
        // listener.
        vh.itemView.findViewById<Spinner>(R.id.spinnerDuration).adapter = ArrayAdapter(
            contextThemeWrapper,
            android.R.layout.simple_spinner_item,
            durationLabels.value
        ).also { it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
        return vh
    }

    override fun bindItem(holder: SimpleAdapter.SimpleViewHolder, item: CartExercise, position: Int) {
        // Order is shown 1-based, so position 0 displays "1".
        holder.itemView.findViewById<TextView>(R.id.tvOrder).text = "${position + 1}"
        holder.itemView.findViewById<TextView>(R.id.tvName).text = item.name

        // Holds the bind-time position, so the index it reports is the one the row had when it was
        // last bound.
        val durationListener = DurationSelectedListener(this, position)
        // Durations above the last label index (120) cannot be shown, so for example 150 makes the
        // row fall back to index 0, and the wrapper keeps that fallback from being reported as a
        // choice of 0 minutes; after any other pick the flag clears and 0 is passed on normally.
        holder.itemView.findViewById<Spinner>(R.id.spinnerDuration).onItemSelectedListener =
            if (item.duration > durationLabels.value.size - 1) object : AdapterView.OnItemSelectedListener {
                // While the 0 placeholder is still shown, its report is not passed on.
                var placeholderShown = true
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    if (placeholderShown && pos == 0) return
                    placeholderShown = false
                    durationListener.onItemSelected(parent, view, pos, id)
                }
                override fun onNothingSelected(parent: AdapterView<*>?) =
                    durationListener.onNothingSelected(parent)
            } else durationListener

        // Uses the same bound as the listener choice above, so an in-range duration such as 45
        // selects index 45 directly.
        val duration =
            if (item.duration > durationLabels.value.size - 1) 0 else item.duration

        holder.itemView.findViewById<Spinner>(R.id.spinnerDuration).setSelection(duration)

        holder.itemView.findViewById<AppCompatImageButton>(R.id.ivDelete)
            .setOnClickListener(PagerNextClickListener(this, position))
        // Passes the bound item itself rather than its position.
        holder.itemView.setOnClickListener { listener.onItemClicked(item) }
        holder.itemView.findViewById<ImageView>(R.id.ivReorder)
            .setOnTouchListener { _, event ->
                // Only the down event starts a drag; the touch is left to the view's other handlers.
                if (event.actionMasked == MotionEvent.ACTION_DOWN) listener.onDragStart(holder)
                false
            }
    }

}
