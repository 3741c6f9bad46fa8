/*
 * Bottom-sheet fragment where four number pickers choose a start and an end time as hour and
 * minute, with a label showing the minutes between them. Arguments supply the initial times and
 * whether the end may come before the start, and onAttach takes the listener from the host
 * activity or the parent fragment. Each picker change sends a signal through a conflated channel,
 * debounced by 100 ms, before the total is recomputed. The OK button hands both times to the
 * listener.
 */
package app.calendar.sheet

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.ixvelor.mycoachescrime.R
import com.shawnlin.numberpicker.NumberPicker
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class TimePickerStartEndDialog : BottomSheetDialogFragment() {

  interface Listener {

    /**
     * Each time is an hour-to-minute pair, in picker order.
     */
    fun onTimeRangeSelected(start: Pair<Int, Int>, end: Pair<Int, Int>)
  }

  var listener: Listener? = null
  /**
   * Overwritten from the arguments in onViewCreated; false until then.
   */
  var allowNegativeDuration = false
  /**
   * Carries no data, only a "changed" signal; updateTotalTime reads the pickers itself, so keeping
   * only the latest signal loses nothing.
   */
  val updateFlow = ConflatedBroadcastChannel<Unit>()

  override fun getTheme(): Int = R.style.RoundedBottomSheetDialogTheme

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState).apply {
      requestWindowFeature(Window.FEATURE_NO_TITLE)
    }
  }

  @Suppress("MemberVisibilityCanBePrivate")
  fun computeDuration(): Int {
    val begin = requireView().findViewById<NumberPicker>(R.id.numberPickerStartHour).value * 60 +
                requireView().findViewById<NumberPicker>(R.id.numberPickerStartMinute).value

    val end = requireView().findViewById<NumberPicker>(R.id.numberPickerEndHour).value * 60 +
              requireView().findViewById<NumberPicker>(R.id.numberPickerEndMinute).value

    return end - begin
  }

  /**
   * Example: start 10:30 and end 9:45 give -45, so without negative durations the end pickers
   * become 10:30; with them allowed the label shows -45.
   */
  fun updateTotalTime() {
    val totalTime = computeDuration()
    // A negative range moves the end back onto the start unless negative durations are allowed
    if (totalTime < 0 && !allowNegativeDuration) {
      // In this branch the total label shows the zero duration of the snapped range.
      requireView().findViewById<NumberPicker>(R.id.numberPickerEndHour).value = requireView().findViewById<NumberPicker>(R.id.numberPickerStartHour).value
      requireView().findViewById<NumberPicker>(R.id.numberPickerEndMinute).value = requireView().findViewById<NumberPicker>(R.id.numberPickerStartMinute).value
      requireView().findViewById<TextView>(R.id.tvTotalTime).text = requireContext().getString(R.string.minute_reduced_arg, 0)
    } else requireView().findViewById<TextView>(R.id.tvTotalTime).text = requireContext().getString(R.string.minute_reduced_arg, totalTime)
  }

  private fun applyTypeface(picker: NumberPicker) {
    val typeface = Typeface.create(requireView().findViewById<TextView>(R.id.tvStart).typeface, Typeface.BOLD)
    picker.setTypeface(typeface)
    picker.setSelectedTypeface(typeface)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The host activity is checked first, then the parent fragment; if neither implements
    // Listener, attaching throws IllegalStateException.
    listener = context as? Listener ?: run {
      val parent = parentFragment
      parent as? Listener
    } ?: error("Parent must implement TimePickerStartEnd.Listener")
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.dialog_time_start_end_picker, container, false)

  override fun onDestroy() {
    super.onDestroy()
    // The collector is already stopped with the view lifecycle; cancelling here closes the channel
    // for good, so later trySend calls fail silently.
    updateFlow.cancel()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // getBoolean yields false for a missing key, so this only throws when no arguments bundle was
    // set at all.
    allowNegativeDuration = checkNotNull(arguments?.getBoolean(ARG_ALLOW_NEG_DUR))

    applyTypeface(requireView().findViewById(R.id.numberPickerStartHour))
    applyTypeface(requireView().findViewById(R.id.numberPickerStartMinute))
    applyTypeface(requireView().findViewById(R.id.numberPickerEndHour))
    applyTypeface(requireView().findViewById(R.id.numberPickerEndMinute))

    // Both times must be stored as Serializable Pair<Int, Int>; a missing entry or another type
    // throws here.
    checkNotNull(arguments?.getSerializable(ARG_SELECTION_START) as? Pair<Int, Int>).let { (h, m) ->
      requireView().findViewById<NumberPicker>(R.id.numberPickerStartHour).value = h
      requireView().findViewById<NumberPicker>(R.id.numberPickerStartMinute).value = m
    }
    checkNotNull(arguments?.getSerializable(ARG_SELECTION_END) as? Pair<Int, Int>).let { (h, m) ->
      requireView().findViewById<NumberPicker>(R.id.numberPickerEndHour).value = h
      requireView().findViewById<NumberPicker>(R.id.numberPickerEndMinute).value = m
    }

    // A single listener instance is shared by all four pickers, since any change needs the same
    // recount.
    NumberPicker.OnValueChangeListener { _, _, _ -> updateFlow.trySend(Unit) }.also {
      requireView().findViewById<NumberPicker>(R.id.numberPickerStartHour).setOnValueChangedListener(it)
      requireView().findViewById<NumberPicker>(R.id.numberPickerStartMinute).setOnValueChangedListener(it)
      requireView().findViewById<NumberPicker>(R.id.numberPickerEndHour).setOnValueChangedListener(it)
      requireView().findViewById<NumberPicker>(R.id.numberPickerEndMinute).setOnValueChangedListener(it)
    }

    // Validate button
    requireView().findViewById<MaterialButton>(R.id.btnOk).setOnClickListener {
      // A negative duration is refused unless the dialog allows it: the dialog stays open.
      if (allowNegativeDuration || computeDuration() >= 0) {
        // Non-null after onAttach, which throws if it can't bind one.
        checkNotNull(listener).onTimeRangeSelected(
          requireView().findViewById<NumberPicker>(R.id.numberPickerStartHour).value to
            requireView().findViewById<NumberPicker>(R.id.numberPickerStartMinute).value,
          requireView().findViewById<NumberPicker>(R.id.numberPickerEndHour).value to
            requireView().findViewById<NumberPicker>(R.id.numberPickerEndMinute).value
        )
        dismiss()
      }
    }

    // Tied to the view lifecycle, so collection stops when the view is destroyed, and a recreated
    // view opens a new subscription.
    viewLifecycleOwner.lifecycleScope.launch {
      updateFlow
        .openSubscription()
        .consumeAsFlow()
        .debounce(100)
        .collect { updateTotalTime() }
    }

    // Fills the label at once instead of waiting for the first change, and snaps an initially
    // negative range when negatives are not allowed.
    updateTotalTime()
  }

  /**
   * Keys for the arguments bundle, read in onViewCreated.
   */
  companion object {
    const val ARG_SELECTION_START = "argselectionstart"
    const val ARG_SELECTION_END = "argselectionend"
    const val ARG_ALLOW_NEG_DUR = "argallownegdur"
  }
}
