/*
 * Shows one exercise by hosting an ExerciseDetailsFragment, whose arguments carry either a full
 * Exercise or only an exercise id taken from the intent. As the fragment's listener, it forwards
 * favourite and like changes to view-model extension functions. Each of these is launched in
 * viewModelScope through launchSafe, with CrashReporter::recordException as the error handler. The
 * share, document and delete callbacks are empty. The view model is built lazily through
 * vmFactory, which has to be injected before viewModel is first read.
 */
package com.ixvelor.sdk.calendar.eventdetail.exercises.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.viewModelScope
import base.BaseActivity
import app.calendar.Exercise
import com.ixvelor.mycoachescrime.R
import exercise.details.ExerciseDetailsFragment
import exercise.details.ExerciseDetailsViewModel
import exercise.details.setExerciseFavorite
import exercise.details.setExerciseLiked
import javax.inject.Inject
import app.ui.util.CrashReporter
import app.ui.util.launchSafe
import app.viewmodel.ViewModelFactory

class ExerciseDetailsActivity : BaseActivity(), ExerciseDetailsFragment.Listener {

    companion object intentFactory {
        fun buildIntent(context: Context, exercise: Exercise, showActions: Boolean): Intent {
            return Intent(context, ExerciseDetailsActivity::class.java).apply {
                putExtra("argexercise", exercise)
                putExtra("argshowactions", showActions)
            }
        }
    }

    @Inject lateinit var vmFactory: ViewModelFactory
    /**
     * The viewModels delegate reads vmFactory only on first access, so the injected factory must
     * be set by then.
     */
    private val viewModel: ExerciseDetailsViewModel by viewModels { vmFactory }

    override fun onFavoriteChanged(exerciseId: String, favorite: Boolean) {
        // Running in viewModelScope ties the update to the view model, which survives
        // configuration changes, rather than to this activity instance.
        launchSafe(viewModel.viewModelScope, CrashReporter::recordException) {
            viewModel.setExerciseFavorite(exerciseId, favorite)
        }
    }

    override fun onLikeChanged(exerciseId: String, liked: Boolean) {
        launchSafe(viewModel.viewModelScope, CrashReporter::recordException) {
            viewModel.setExerciseLiked(exerciseId, liked)
        }
    }

    override fun onShareRequested(exerciseId: String) {
    }

    override fun onDocumentClicked(exerciseId: String) {
    }

    override fun deleteExercise(exerciseId: String) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exercise_detail)
        val exercise = intent?.getParcelableExtra<Exercise>("argexercise")
        // Defaults to true when the extra is absent or the intent is null.
        val showActions =intent?.getBooleanExtra("argshowactions", true) ?: true

        // The fragment is built on every onCreate, but it is added only when the tag lookup below
        // finds none. After recreation this new instance is simply dropped.
        val fragment = ExerciseDetailsFragment().apply {
            arguments = if (exercise != null) {
                bundleOf("argexercise" to exercise, "argexercisetoolbarbg" to null, "argshowactions" to showActions)
            } else {
                // buildIntent never sets argexerciseid, so this branch serves intents built
                // elsewhere. If neither extra is present, creation fails with
                // IllegalStateException.
                val exerciseId = intent?.getStringExtra("argexerciseid")
                    ?: throw IllegalStateException("Use ExerciseDetailsActivity.buildIntent()")
                bundleOf("argexerciseid" to exerciseId, "argexercisetoolbarbg" to null, "argshowactions" to showActions)
            }
        }

        // The tag check keeps a single fragment across recreation, because the restored fragment
        // manager already holds the tagged one.
        if (supportFragmentManager.findFragmentByTag("tagfragdetailsactivity") == null) {
            supportFragmentManager.commit {
                add(
                    R.id.fragmentContainer,
                    fragment,
                    "tagfragdetailsactivity"
                )
            }
        }
    }
}
