package app.ui.observers

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import app.base.BaseActivity
import javax.inject.Inject
import viewmodel.ContactsViewModelFactory

abstract class BaseSplashActivity(
    @LayoutRes
    private val layoutResId: Int?,
    private val waitMode: WaitMode
) : BaseActivity() {
    sealed class WaitMode {
        object WaitModeNone : WaitMode()
        data class MinimumTime(val minimumTime: Long) : WaitMode()
        object WaitModeTrigger : WaitMode()
    }

    abstract fun onSplashStart()
    abstract fun onSplashEnd()

    @Inject
    internal lateinit var viewModelFactory: ContactsViewModelFactory

    /**
     * Resolved lazily, so viewModelFactory must be injected before viewModel is first read.
     */
    private val viewModelLazy = viewModels<SplashViewModel> { viewModelFactory }

    internal val viewModel: SplashViewModel
        get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        // A null layoutResId leaves content unset, e.g. for a themed window.
        layoutResId?.let { setContentView(layoutResId) }
        applyWindowInsets()

        // Success and failure both end the splash, so onSplashEnd runs however initialization
        // ends.
        viewModel.initializedEvent.observe(this) { onSplashEnd() }
        viewModel.errorEvent.observe(this) { onSplashEnd() }

        viewModel.initialize(waitMode)
    }
}
