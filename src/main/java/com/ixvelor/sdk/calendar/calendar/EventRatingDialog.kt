/*
 * Dialog in which the user rates a calendar event with a rating bar and then hands the rating to a
 * listener. onCreate reads the event from the arguments and onAttach finds the listener, and
 * onCreateDialog needs both to be set. Tapping send switches the dialog to the loading state and
 * passes the rating on. The dialog does not dismiss itself, so leaving that state is done from
 * outside through updateState or dismiss.
 */
package com.ixvelor.sdk.calendar.calendar

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import androidx.fragment.app.DialogFragment
import app.calendar.CalendarEvent
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixvelor.mycoachescrime.R

class EventRatingDialog : DialogFragment() {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Display states: BASE is idle; LOADING shows the spinner and blocks sending; ERROR shows the
     * error icon and allows another send.
     */
    enum class RatingState {
        BASE, LOADING, ERROR
    }

    interface Listener {
        fun onRatingSubmitted(event: CalendarEvent, rating: Float)
    }

    private lateinit var listener: Listener
    private lateinit var event: CalendarEvent

    private lateinit var ratingBar: RatingBar
    private lateinit var btnCancel: MaterialButton
    private lateinit var btnSend: MaterialButton
    private lateinit var progressBar: ProgressBar
    private lateinit var ivError: ImageView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val materialAlertDialogBuilder = MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered)
        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_event_rating, null)
        ratingBar = view.findViewById(R.id.ratingBar)
        btnCancel = view.findViewById(R.id.btnCancel)
        btnSend = view.findViewById(R.id.btnSend)
        progressBar = view.findViewById(R.id.pb)
        ivError = view.findViewById(R.id.ivError)
        materialAlertDialogBuilder.setTitle(getString(R.string.calendar_event_action_rate_training))
        materialAlertDialogBuilder.setView(view)
        updateState(RatingState.BASE)
        // An event without a rating starts the bar at zero.
        ratingBar.rating = event.rating ?: 0f
        btnSend.setOnClickListener {
            updateState(RatingState.LOADING)
            listener.onRatingSubmitted(event, ratingBar.rating)
        }
        btnCancel.setOnClickListener { dismiss() }
        return materialAlertDialogBuilder.create()
    }

    /**
     * This uses views assigned in onCreateDialog, so calling it any earlier throws because those
     * lateinit fields are still unset.
     */
    fun updateState(state: RatingState) {
        when (state) {
            RatingState.BASE -> {
                btnSend.visibility = View.VISIBLE
                btnSend.isClickable = true
                progressBar.visibility = View.GONE
                ivError.visibility = View.GONE
            }

            RatingState.LOADING -> {
                // INVISIBLE, unlike GONE, keeps the button's space in the layout while the spinner
                // shows.
                btnSend.visibility = View.INVISIBLE
                btnSend.isClickable = false
                progressBar.visibility = View.VISIBLE
                ivError.visibility = View.GONE
            }

            RatingState.ERROR -> {
                btnSend.visibility = View.VISIBLE
                btnSend.isClickable = true
                progressBar.visibility = View.GONE
                ivError.visibility = View.VISIBLE
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked before the host activity; if neither implements Listener,
        // attaching fails with IllegalStateException.
        listener = (parentFragment as? Listener ?: context as? Listener) ?: error("Parent must implement DialogRating.Listener")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing event argument fails the null check, and a missing arguments bundle fails
        // inside requireArguments.
        event = checkNotNull(requireArguments().getParcelable<CalendarEvent>("dialogratingargevent"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
