/*
 * Runs onboarding as a five-page pager of static layouts with tab indicators, where the last page
 * swaps the regular button for a bottom action. The view model may publish an SSO URL, which opens
 * OnboardingWebViewActivity for a result. The URI that comes back, or one that reaches this
 * activity directly as intent data, goes through handleDeepLink, which hands the tokens to
 * TokensRetrievedCoroutine. setupListeners and loadData switch the bottom area between its idle
 * and loading look.
 */
package com.ixvelor.mycoachpratiquant.onboarding

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.ixvelor.mycoachescrime.R
import app.image.parseEnum
import app.ui.util.launchSafe
import app.login.BaseViewModelActivity
import app.onboarding.HandleLoginExceptionsFunction
import app.onboarding.LayoutIdAdapter
import app.onboarding.OnboardingClickListener
import app.onboarding.OnboardingViewModel
import app.onboarding.TokensRetrievedCoroutine
import kotlinx.android.synthetic.main.activity_onboarding.*
import app.model.ValidationReason

class OnboardingActivity : BaseViewModelActivity<OnboardingViewModel>() {
    override val layoutResId: Int = R.layout.activity_onboarding

    override val viewModelClass: Class<OnboardingViewModel> = OnboardingViewModel::class.java

    private var isLastPage: Boolean = false

    override fun initViews() {
        val list = listOf(
            R.layout.onboarding_one,
            R.layout.onboarding_two,
            R.layout.onboarding_three,
            R.layout.onboarding_four,
            R.layout.onboarding_five
        )
        viewpager.adapter = LayoutIdAdapter(list)

        // The configuration lambda is empty, so the tabs carry no text and only mirror the pager
        // position.
        TabLayoutMediator(tabs, viewpager) { _, _ -> }.attach()

        viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Only the final index, 4 for five layouts, counts as last; paging back from it
                // brings the regular button back.
                isLastPage = position == list.size - 1
                updatePageButtons()
            }
        })
        // Before any page change is reported isLastPage is still false, so the screen starts with
        // the regular button.
        updatePageButtons()
    }

    private fun updatePageButtons() {
        if (isLastPage) {
            bottomLayout.visibility = View.VISIBLE
            buttonOnboarding.visibility = View.GONE
            // The listener is reattached on every switch, each time with this activity and its own
            // integer.
            bottomLayout.setOnClickListener(OnboardingClickListener(this, 0))
        } else {
            buttonOnboarding.visibility = View.VISIBLE
            bottomLayout.visibility = View.GONE
            buttonOnboarding.setOnClickListener(OnboardingClickListener(this, 1))
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The SSO page opens in a web view; its redirect comes back in onActivityResult.
        viewModel.ssoUrlState.observe(this) { url ->
            if (url != null) {
                val intent = Intent(this, OnboardingWebViewActivity::class.java)
                intent.putExtra(OnboardingWebViewActivity.ONBOARD_WEBVIEW_ARG_URL, url)
                startActivityForResult(intent, ONBOARD_REQUEST)
            }
        }
    }

    override fun setupListeners() {
        bottomLayout.isClickable = true
        pbLoading.isGone = true
        ivFede.isVisible = true
    }

    override fun loadData() {
        bottomLayout.isClickable = false
        pbLoading.isVisible = true
        ivFede.isInvisible = true
    }

    private fun handleDeepLink(uri: Uri) {
        val token = uri.getQueryParameter("token")
        val refresh = uri.getQueryParameter("refresh")
        val status = uri.getQueryParameter("status")
        // status is optional; when it is absent, the reason passed on is null.
        val resetToken = status?.let { parseEnum(ValidationReason.values(), it) }
        // Both tokens are required; a link missing either one is ignored without feedback.
        if (token != null && refresh != null) {
            // Runs in the view model's scope, with failures routed to
            // HandleLoginExceptionsFunction; the trailing call invokes the coroutine object.
            viewModel.viewModelScope.launchSafe(HandleLoginExceptionsFunction(viewModel)) {
                TokensRetrievedCoroutine(
                    viewModel,
                    token,
                    refresh,
                    resetToken
                )()
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ONBOARD_REQUEST) {
            // A cancelled web view, or one that returned no URI, leaves the flow where it was.
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.data?.let { uri ->
                    handleDeepLink(uri)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)

        // keep the latest intent so onResume reads its data
        if (newIntent != null) {
            intent = newIntent
        }
    }

    override fun onResume() {
        super.onResume()

        val id = intent?.data
        if (id != null) {
            // Here the whole URI is matched by prefix, while the web view compares only the parsed
            // scheme.
            if (id.toString().startsWith(getString(R.string.app_scheme))) {
                // only handle own origin
                // and keep other data as is
                handleDeepLink(id)
                // Clearing the data stops the same link from being handled again on the next
                // resume.
                intent.data = null
            }
        }

        // The screen is tracked on every resume, not only when it is first shown.
        tracker.trackScreen("Onboarding")
    }

    companion object {
        const val ONBOARD_REQUEST = 100
    }
}
