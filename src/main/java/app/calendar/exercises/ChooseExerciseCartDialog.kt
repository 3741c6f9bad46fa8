/*
 * Shows a bottom sheet listing the cart's exercises and lets the user reorder them by dragging,
 * delete them with an undo option, change durations and open an exercise's details. The list is
 * read from saved state or arguments in onActivityCreated, and that same ArrayList is handed to
 * CartAdapter, so the touch callback and the delete handler change it in place and then notify the
 * adapter. The host activity or parent fragment is found in onAttach and gets the edited list when
 * OK is pressed.
 */
package app.calendar.exercises

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import calendar.creation.training.TrainingCreationState.Exercises.CartExercise
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.eventdetail.exercises.details.ExerciseDetailsActivity
import kotlinx.android.synthetic.main.dialog_choose_exercise_cart.*

internal class ChooseExerciseCartDialog : BottomSheetDialogFragment(), CartAdapter.Listener {

    // The same instance is given to CartAdapter, so every change made here must be followed by an
    // adapter notification.
    lateinit var exercises: ArrayList<CartExercise>
    lateinit var adapter: CartAdapter
    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked before the parent fragment; if neither implements Listener,
        // attaching fails at once rather than when OK is pressed.
        listener = (context as? Listener)
            ?: parentFragment as? Listener
            ?: throw IllegalStateException("Parent must implement ChooseExerciseCartDialog.Listener")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_choose_exercise_cart, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Saved state is preferred over the arguments, so reorders and deletions survive
        // recreation; on first show the argument is required, and the !! fails if it is missing.
        exercises = savedInstanceState?.let {
            it.getParcelableArrayList<CartExercise>("siexos")
        } ?: requireArguments().getParcelableArrayList("argexos")!!
        updateSummary()

        // itemTouchHelper is built when the fragment is constructed, so it already exists here and
        // only needs binding to the view.
        itemTouchHelper.attachToRecyclerView(rvExercises)
        // The adapter is also stored in the lateinit field, which the touch callback and
        // onDeleteClicked use; neither may run before this line.
        rvExercises.adapter = CartAdapter(exercises, this).also { adapter = it }

        // The listener gets the edited list before the dialog closes.
        btnOk.setOnClickListener {
            listener?.onExercisesChanged(exercises)
            dismiss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key that onActivityCreated reads, so the edited order and contents are
        // restored.
        outState.putParcelableArrayList("siexos", exercises)
    }

    override fun getTheme(): Int = R.style.RoundedBottomSheetDialogTheme

    // Drag is allowed in all four directions, and the swipe flags are 0, so swiping never fires
    // and onSwiped stays empty.
    private val itemTouchHelper = ItemTouchHelper(object :
        ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,
            0
        ) {

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Rebinds every row once a drag ends, because notifyItemMoved only moves views and
            // rows keep whatever they were bound with before the drag.
            adapter.notifyItemRangeChanged(0, adapter.items.size)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val adapter = recyclerView.adapter as CartAdapter
            val from = viewHolder.bindingAdapterPosition
            val to = target.bindingAdapterPosition
            // Called once for each step the dragged row crosses. Example: [A, B, C], from 0 to 1
            // gives [B, A, C], then from 1 to 2 gives [B, C, A].
            exercises.add(to, exercises.removeAt(from))
            adapter.notifyItemMoved(from, to)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    })

    override fun onDurationSelected(position: Int, duration: Int) {
        // An out-of-range position is ignored. The destructuring relies on CartExercise's
        // component order, so only the third component, the duration, is replaced.
        val (exerciseId, name, _, exercise) = exercises.getOrNull(position) ?: return
        exercises[position] = CartExercise(exerciseId, name, duration, exercise)
    }

    override fun onItemClicked(exercise: CartExercise) {
        // With a full exercise object the details intent is built from it; otherwise only the id
        // and the actions flag are passed as extras.
        if (exercise.exercise != null) {
            startActivity(
                ExerciseDetailsActivity.intentFactory.buildIntent(
                    requireContext(),
                    exercise.exercise,
                    true
                )
            )
        } else {
            val intent = Intent(requireContext(), ExerciseDetailsActivity::class.java)
            intent.putExtra("argexerciseid", exercise.id)
            intent.putExtra("argshowactions", true)
            startActivity(intent)
        }
    }

    override fun onDragStart(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    override fun onDeleteClicked(position: Int) {
        // Kept before removal so the undo action can put the same item back at the same index.
        val removed = exercises[position]
        exercises.removeAt(position)
        adapter.notifyItemRemoved(position)
        // Rows after the removed one shift up by one, so they are rebound from this position to
        // the end.
        adapter.notifyItemRangeChanged(position, adapter.items.size - position)
        updateSummary()

        // Show a delete item message
        Snackbar.make(
            rootLayout,
            R.string.event_training_creation_exercises_cart_delete_msg,
            Snackbar.LENGTH_LONG
        )
            .setAction(R.string.undo, {
                // Reinserts at the original index and rebinds the rows that shift down, mirroring
                // the removal above.
                exercises.add(position, removed)
                adapter.notifyItemInserted(position)
                adapter.notifyItemRangeChanged(position, adapter.items.size - position)
                updateSummary()
            })
            .show()
    }

    // Example: three exercises with durations 10, 15 and 5 give a title with count 3 and a total
    // of 30.
    fun updateSummary() {
        tvTitle.text = getString(
            R.string.event_training_creation_exercises_cart_title,
            exercises.size
        )
        tvTotalTime.text =
            getString(R.string.minute_reduced_arg, exercises.sumBy { it.duration })
    }

    // Implemented by the host activity or the parent fragment, as resolved in onAttach.
    internal interface Listener {
        fun onExercisesChanged(exercises: List<CartExercise>)
    }

    internal companion object {
        const val INITIAL_INDEX = 0
    }
}
