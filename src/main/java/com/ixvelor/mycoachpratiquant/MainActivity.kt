/*
 * Hosts the bottom-navigation screen by building one fragment and one title per menu item. On
 * creation, two coroutines trim the menu: one removes the ids computed by the view model and
 * selects its primary item, and the other drops the messenger tab when the stored token passes
 * isAuthTokenGK. Each start checks for an app update and shows a dialog.
 */
package com.ixvelor.mycoachpratiquant

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.main.AppViewModelFactory
import app.main.MainViewModel
import app.main.RecordExceptionFunction
import app.messenger.MessengerFragment
import app.news.ui.NewsTabsFragment
import app.ui.util.CrashReporter as DefaultErrorHandler
import app.ui.util.isAuthTokenGK
import app.ui.util.launchSafe
import app.update.AppUpdate
import app.update.AppUpdateDialog
import app.update.AppUpdateRepository
import calendar.CalendarFragment
import com.ixvelor.mycoachescrime.R
import data.repository.AuthTokenStore
import data.repository.SummaryRepository
import home.MultimediaHomeFragment
import ui.bottombar.BottomBarActivity

class MainActivity :
    BottomBarActivity(
        R.menu.menu_main_bottombar,
        null,
    ) {

    /**
     * The factory lambda runs on the first access of viewModel, so vmFactory must be assigned
     * before then or the lateinit read throws.
     */
    private val viewModel by viewModels<MainViewModel>(
        factoryProducer = { vmFactory }
    )

    lateinit var vmFactory: AppViewModelFactory

    lateinit var stateDataSource: AuthTokenStore

    lateinit var repository: SummaryRepository

    lateinit var appUpdateRepository: AppUpdateRepository

    lateinit var profileFragmentClass: Class<out Fragment>

    /**
     * Each tab except profile gets argshowtoolbar set to true. The profile fragment is built by
     * reflection from profileFragmentClass, so it needs a no-argument constructor, and it gets no
     * arguments. Any other id throws.
     */
    override fun createFragment(id: Int): Fragment {
        return when (id) {
            R.id.action_news -> NewsTabsFragment().apply {
                arguments = bundleOf("argshowtoolbar" to true)
            }
            R.id.action_media_center -> MultimediaHomeFragment().apply {
                arguments = bundleOf("argshowtoolbar" to true)
            }
            R.id.action_messenger -> MessengerFragment().apply {
                arguments = bundleOf("argshowtoolbar" to true)
            }
            R.id.action_calendar -> CalendarFragment().apply {
                arguments = bundleOf("argshowtoolbar" to true)
            }
            R.id.action_profile -> profileFragmentClass.newInstance()
            else -> throw IllegalArgumentException("Unknown Bottom Nav item id $id")
        }
    }

    /**
     * This must cover the same five ids as createFragment, because any id missing here throws.
     */
    override fun getPageTitle(id: Int): String {
        return when (id) {
            R.id.action_news -> "News"
            R.id.action_media_center -> "Media_Center"
            R.id.action_messenger -> "Messenger"
            R.id.action_calendar -> "Calendar"
            R.id.action_profile -> "Profil"
            else -> throw IllegalArgumentException("Unknown Bottom Nav item id $id")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launchSafe {
            val (idsToRemove, primaryMenuItem) = viewModel.computeMenuConfig()
            idsToRemove.forEach { id ->
                bottomNavigationView.menu.removeItem(id)
            }
            // The primary item is selected only on a fresh start, so after recreation the restored
            // selection is kept.
            if (savedInstanceState == null) {
                bottomNavigationView.selectedItemId = primaryMenuItem
            }
        }

        lifecycleScope.launchSafe {
            val authToken = stateDataSource.getToken()
            if (isAuthTokenGK(authToken)) {
                bottomNavigationView.menu.removeItem(R.id.action_messenger)
            }
        }

        // One-time menu setup of the view model, started only on the first call
        val mainViewModel = viewModel
        // The flag lives in the view model, which outlives activity recreation. It is set right
        // after launching rather than after initializeMenuConfig finishes, so a recreation during
        // that work does not start it twice.
        if (!mainViewModel.isMenuConfigInitialized) {
            mainViewModel.viewModelScope.launchSafe(RecordExceptionFunction(DefaultErrorHandler)) {
                mainViewModel.initializeMenuConfig()
            }
            mainViewModel.isMenuConfigInitialized = true
        }
    }

    override fun onStart() {
        super.onStart()

        lifecycleScope.launchSafe {
            val appUpdate: AppUpdate? = appUpdateRepository.checkUpdate()
            if (appUpdate != null) {
                supportFragmentManager.let { manager ->
                    if (manager.findFragmentByTag("tagdialogappupdate") == null) {
                        AppUpdateDialog().apply {
                            arguments = bundleOf("argappupdate" to appUpdate)
                        }.show(manager, "tagdialogappupdate")
                    }
                }
            }
        }
    }

    companion object {
        const val NO_FLAG = 0
    }

}
