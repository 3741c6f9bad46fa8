/*
 * Sets up the shared event-creation activity for a PME event with two pages, infos and then
 * convocations. createFragment, getTabIndex, getPageForFragment, getTitle and getScreenNameRes2
 * must all cover these same two pages. Each of them throws UnsupportedOperationException for any
 * other page, EXERCISES included.
 */
package com.ixvelor.sdk.calendar.creation.pme

import androidx.fragment.app.Fragment
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.creation.BaseEventCreationActivity
import fillinfo.FillInfosFragment
import javax.inject.Inject
import app.ui.listeners.PmeConvocationFragment
import calendar.creation.pme.PmeCreationSubmitter
import app.sport.SportResources

class PmeCreationActivity : BaseEventCreationActivity<PmeCreationSubmitter>() {
    @Inject
    lateinit var sportStringResolver: SportResources

    /**
     * Matches the two pages that getTabIndex places at indices 0 and 1.
     */
    override val tabCount = 2
    override val viewModelClass = PmeCreationSubmitter::class.java
    override val screenNameRes2 = R.string.tracking_calendar_pme_creation_category

    override fun createFragment(page: BaseEventCreationActivity.Page) = when (page) {
        BaseEventCreationActivity.Page.INFOS -> FillInfosFragment()
        BaseEventCreationActivity.Page.CONVOCATIONS -> PmeConvocationFragment()
        else -> throw UnsupportedOperationException()
    }

    override fun getTabIndex(page: BaseEventCreationActivity.Page) = when (page) {
        BaseEventCreationActivity.Page.INFOS -> 0
        BaseEventCreationActivity.Page.CONVOCATIONS -> 1
        else -> throw UnsupportedOperationException()
    }

    /**
     * Reverses createFragment: a FillInfosFragment maps back to INFOS and a PmeConvocationFragment
     * to CONVOCATIONS. A fragment of any other class throws.
     */
    override fun getPageForFragment(fragment: Fragment) = when (fragment) {
        is FillInfosFragment -> BaseEventCreationActivity.Page.INFOS
        is PmeConvocationFragment -> BaseEventCreationActivity.Page.CONVOCATIONS
        else -> throw UnsupportedOperationException()
    }

    override fun getTitle(page: BaseEventCreationActivity.Page): String = when (page) {
        // Whether viewModel.editionData is null picks the creation or the edit title. These two
        // use plain getString, while the convocation title goes through the sport resolver.
        BaseEventCreationActivity.Page.INFOS -> if (viewModel.editionData == null) getString(R.string.event_pme_creation_infos_title)
        else getString(R.string.event_pme_creation_infos_title_edit)
        BaseEventCreationActivity.Page.CONVOCATIONS -> sportStringResolver.getSportString(R.string.event_creation_convocation_title)
        else -> throw UnsupportedOperationException()
    }

    override fun getScreenNameRes2(page: BaseEventCreationActivity.Page) = when (page) {
        BaseEventCreationActivity.Page.INFOS -> R.string.tracking_calendar_pme_creation_infos
        BaseEventCreationActivity.Page.CONVOCATIONS -> R.string.tracking_calendar_pme_creation_convocations
        else -> throw UnsupportedOperationException()
    }

    /**
     * No per-page controls exist here, so page changes need no handling.
     */
    override fun onPageSelected(page: BaseEventCreationActivity.Page) {}
}
