/*
 * Sets up the shared event-creation activity for a training with three pages: infos, convocations
 * and exercises, at tab indices 0, 1 and 2. The when expressions over Page have no else branch, so
 * adding a Page value makes each of them fail to compile until it is updated. On top of the base
 * observers, the activity watches three more view-model streams. On the exercises page it shows a
 * cart button and badge that open a dialog listing the chosen exercises.
 */
package com.ixvelor.sdk.calendar.creation.training

import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.creation.BaseEventCreationActivity
import com.ixvelor.sdk.calendar.creation.BaseEventCreationActivity.Page
import com.ixvelor.sdk.corev2.customviews.BadgeView
import calendar.eventfill.EventFillInfosFragment
import app.calendar.exercises.ChooseExerciseCartDialog
import app.calendar.exercises.ChooseExerciseFragment
import app.image.hideView
import app.image.showView
import javax.inject.Inject
import app.sport.SportResources
import app.calendar.convocation.TrainingConvocationFragment
import calendar.creation.training.TrainingCreationViewModel
import calendar.creation.training.TrainingObserver

class TrainingCreationActivity : BaseEventCreationActivity<TrainingCreationViewModel>() {
    @Inject
    lateinit var sportStringResolver: SportResources
    override val tabCount: Int = 3
    override val viewModelClass = TrainingCreationViewModel::class.java
    override val screenNameRes2: Int = R.string.tracking_calendar_training_creation_category

    /**
     * This expression compiles without an else branch, so it covers every Page value: INFOS,
     * CONVOCATIONS and EXERCISES.
     */
    override fun createFragment(page: Page) = when (page) {
        Page.INFOS -> EventFillInfosFragment()
        Page.CONVOCATIONS -> TrainingConvocationFragment()
        Page.EXERCISES -> ChooseExerciseFragment()
    }

    override fun getTabIndex(page: Page) = when (page) {
        Page.INFOS -> 0
        Page.CONVOCATIONS -> 1
        Page.EXERCISES -> 2
    }

    /**
     * This mapping needs an else branch because Fragment is an open type. A fragment of an
     * unexpected class throws.
     */
    override fun getPageForFragment(fragment: Fragment) = when (fragment) {
        is EventFillInfosFragment -> Page.INFOS
        is TrainingConvocationFragment -> Page.CONVOCATIONS
        is ChooseExerciseFragment -> Page.EXERCISES
        else -> throw UnsupportedOperationException()
    }

    override fun getTitle(page: Page): String = when (page) {
        Page.INFOS -> if (viewModel.editionData == null) getString(R.string.event_training_creation_infos_title)
        else getString(R.string.event_training_creation_infos_title_edit)
        Page.CONVOCATIONS -> sportStringResolver.getSportString(R.string.event_creation_convocation_title)
        Page.EXERCISES -> getString(R.string.event_training_creation_exercises_title)
    }

    override fun getScreenNameRes2(page: Page) = when (page) {
        Page.INFOS -> R.string.tracking_calendar_training_creation_infos
        Page.CONVOCATIONS -> R.string.tracking_calendar_training_creation_convocations
        Page.EXERCISES -> R.string.tracking_calendar_training_creation_exercices
    }

    /**
     * super runs first, so the base observers are still registered. Each added stream gets its own
     * TrainingObserver, bound to this activity with a distinct integer 0, 1 or 2.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.exercisesEnabled.observe(this, TrainingObserver(this, 0))
        viewModel.questionCountState.observe(this, TrainingObserver(this, 1))
        viewModel.infrastructureDialogEvent.observe(this, TrainingObserver(this, 2))
    }

    /**
     * Runs on each page change; only EXERCISES shows the cart controls.
     */
    override fun onPageSelected(page: Page) {
        when (page) {
            Page.EXERCISES -> {
                findViewById<AppCompatImageButton>(R.id.ivCart).showView()
                findViewById<AppCompatImageButton>(R.id.ivCart).setOnClickListener { showCart() }
                // The badge count comes from viewModel.getExerciseCount() at the moment the page
                // is selected.
                findViewById<BadgeView>(R.id.badgeCart).number = viewModel.getExerciseCount()
                findViewById<BadgeView>(R.id.badgeCart).showView()
            }
            Page.INFOS, Page.CONVOCATIONS -> {
                findViewById<AppCompatImageButton>(R.id.ivCart).hideView()
                // With the listener cleared, a click on ivCart outside the exercises page does
                // nothing.
                findViewById<AppCompatImageButton>(R.id.ivCart).setOnClickListener(null)
                findViewById<BadgeView>(R.id.badgeCart).hideView()
            }
        }
    }

    /**
     * The cart opens only while the exercises page is the visible fragment, on that page's child
     * fragment manager, with a copy of the chosen exercises.
     */
    private fun showCart() {
        // If the fragment in the container is not a ChooseExerciseFragment, the safe cast gives
        // null and no dialog opens.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? ChooseExerciseFragment ?: return
        if (!fragment.isVisible) return
        ChooseExerciseCartDialog().apply {
            arguments = bundleOf("argexos" to ArrayList(fragment.viewModel.subModel.chosenExercises))
        }.show(fragment.childFragmentManager, null)
    }

    companion object {
        /**
         * Equals the tab index that getTabIndex gives INFOS.
         */
        const val DEFAULT_PAGE = 0
    }
}
