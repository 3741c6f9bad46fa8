/*
 * Configures the shared event-creation activity for a player session that has only an infos page.
 * Each override maps a page to its fragment, tab index, title or tracking string resource, and any
 * other page throws UnsupportedOperationException. getPageForFragment is the inverse of
 * createFragment, so the two must change together.
 */
package com.ixvelor.sdk.calendar.creation.playersession

import androidx.fragment.app.Fragment
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.creation.BaseEventCreationActivity
import dradero.PlayerSessionFillInfosFragment
import javax.inject.Inject
import playersession.PlayerSessionCreationModel
import app.sport.SportResources

class PlayerSessionCreationActivity :
    BaseEventCreationActivity<PlayerSessionCreationModel>() {
    @Inject
    lateinit var sportStringResolver: SportResources

    override val viewModelClass = PlayerSessionCreationModel::class.java
    override val screenNameRes2 = R.string.tracking_calendar_playersession_creation_category
    override val tabCount = 0

    //Adaptateur
    override fun createFragment(page: BaseEventCreationActivity.Page): Fragment = when (page) {
        // Only INFOS has a fragment here. CONVOCATIONS and EXERCISES, the other pages the training
        // activity handles, fall to the else branch and throw.
        BaseEventCreationActivity.Page.INFOS -> PlayerSessionFillInfosFragment()
        else -> throw UnsupportedOperationException()
    }

    override fun getTabIndex(page: BaseEventCreationActivity.Page): Int = when (page) {
        BaseEventCreationActivity.Page.INFOS -> 0
        else -> throw UnsupportedOperationException()

    }

    override fun getPageForFragment(fragment: Fragment): BaseEventCreationActivity.Page = when (fragment) {
        is PlayerSessionFillInfosFragment -> BaseEventCreationActivity.Page.INFOS
        else -> throw UnsupportedOperationException()
    }

    override fun getTitle(page: BaseEventCreationActivity.Page): String = when (page) {
        // If viewModel.editionData is null, the page gets the creation title; otherwise it gets
        // the edit title.
        BaseEventCreationActivity.Page.INFOS -> if (viewModel.editionData == null) sportStringResolver.getSportString(R.string.event_playersession_creation_infos_title)
        else sportStringResolver.getSportString(R.string.event_playersession_creation_infos_title_edit)
        else -> throw UnsupportedOperationException()
    }

    override fun getScreenNameRes2(page: BaseEventCreationActivity.Page): Int = when (page) {
        BaseEventCreationActivity.Page.INFOS -> R.string.tracking_calendar_playersession_creation_infos
        else -> throw UnsupportedOperationException()
    }

    /**
     * This activity has no page-specific controls to show or hide, so selection does nothing.
     */
    override fun onPageSelected(page: BaseEventCreationActivity.Page) {}
}
