/*
 * Fields are injected on attach, and the attached activity becomes the listener. The view model is
 * shared at activity scope. On view creation, favorite, liked and state are bound to
 * ExerciseDetailsObserver kinds 0 to 2. The view model is then initialized with the parcelled
 * exercise if present, otherwise by id. The video player is created only on first use and released
 * when the fragment is destroyed.
 */
package exercise.details

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.api.model.AppEdition
import app.calendar.Exercise
import app.model.enums.SportType
import app.sport.SportResources
import app.ui.util.DocumentUrlHelper
import app.viewmodel.ViewModelFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.material.appbar.MaterialToolbar
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.StateView
import app.ui.support.injectFragment
import javax.inject.Inject

/**
 * Detail of one exercise: info rows per edition, visuals, author, like and favourite. Built from
 * a parcelled exercise ("argexercise") or an exercise id ("argexerciseid"); the host activity is
 * its [Listener].
 */
class ExerciseDetailsFragment : Fragment(R.layout.fragment_exercise_details) {

    companion object {
        const val ARG_EXERCISE = "argexercise"
        const val ARG_EXERCISE_ID = "argexerciseid"
        /**
         * Defaults to true when the argument is absent, so the actions block shows.
         */
        const val ARG_SHOW_ACTIONS = "argshowactions"
    }

    interface Listener {
        fun onFavoriteChanged(exerciseId: String, favorite: Boolean)
        fun onLikeChanged(exerciseId: String, liked: Boolean)
        fun onShareRequested(exerciseId: String)
        fun onDocumentClicked(exerciseId: String)
        fun deleteExercise(exerciseId: String)
    }

    @Inject
    lateinit var vmFactory: ViewModelFactory

    @Inject
    lateinit var products: AppEdition

    @Inject
    lateinit var sport: SportType

    @Inject
    lateinit var documentUrlHelper: DocumentUrlHelper

    @Inject
    lateinit var sportStringResolver: SportResources

    /**
     * Drawable shown as the author image of official exercises; null hides it.
     */
    var selectedPosition: Int? = null

    /**
     * Set in onAttach. A host activity that does not implement Listener makes that cast throw
     * ClassCastException.
     */
    lateinit var listener: Listener

    /**
     * Player of the inline videos; its position is handed to the fullscreen player.
     */
    private val playerLazy = lazy { SimpleExoPlayer.Builder(requireContext()).build() }
    /**
     * Built on first access, and needs an attached context. It lives until onDestroy, so it
     * outlives view recreation.
     */
    val player: SimpleExoPlayer by playerLazy

    /**
     * Shared with the activity and its other fragments. It needs vmFactory injected before first
     * access, which onAttach does.
     */
    val viewModel: ExerciseDetailsViewModel by activityViewModels { vmFactory }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before anything
        // else uses them.
        injectFragment()
        super.onAttach(context)
        listener = context as Listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key both count as true.
        val showActions = arguments?.getBoolean(ARG_SHOW_ACTIONS, true) ?: true
        view.findViewById<View>(R.id.blockActions).visibility = if (showActions) View.VISIBLE else View.GONE
        view.findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
            // A detached fragment has no activity, so the click is ignored.
            activity?.onBackPressed()
        }

        viewModel.favorite.observe(viewLifecycleOwner, ExerciseDetailsObserver(this, 0))
        viewModel.liked.observe(viewLifecycleOwner, ExerciseDetailsObserver(this, 1))
        viewModel.state.observe(viewLifecycleOwner, ExerciseDetailsObserver(this, 2))

        val exercise = arguments?.getParcelable<Exercise>(ARG_EXERCISE)
        // The parcelled exercise's id wins over ARG_EXERCISE_ID. With neither argument, error
        // throws IllegalStateException.
        val exerciseId = exercise?.id ?: requireArguments().getString(ARG_EXERCISE_ID)
            ?: error("An exercise or an exercise id must be passed to this Fragment")
        // Retry always uses the id, even when a parcelled exercise was passed.
        view.findViewById<StateView>(R.id.stateview).retryButtonClickListener = {
            viewModel.refresh(exerciseId)
        }
        if (exercise != null) viewModel.initialize(exercise) else viewModel.initialize(exerciseId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isInitialized check avoids building a player only to release it when no video was
        // ever shown.
        if (playerLazy.isInitialized()) player.release()
    }
}
