/*
 * Base splash screen that lays out edge to edge, gets a SplashViewModel from the injected factory,
 * observes its success and error events and then starts initialization with the WaitMode given by
 * the subclass. Subclasses provide onSplashStart and openMainScreen, and navigateToLogin and
 * navigateToHome forward to them.
 */
package app.ui.observers

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import base.BaseActivity
import javax.inject.Inject
import viewmodel.ContactsViewModelFactory

abstract class BaseSplashActivity(
    @LayoutRes
    private val layoutResId: Int?,
    private val waitMode: WaitMode
) : BaseActivity() {
    /**
     * Sets how long the splash waits after initialization: not at all, at least minimumTime
     * milliseconds counted from the start of init, or until the view model's waitModeDone turns
     * true.
     */
    sealed class WaitMode {
        object WaitModeNone : WaitMode()
        data class MinimumTime(val minimumTime: Long) : WaitMode()
        object WaitModeTrigger : WaitMode()
    }

    abstract fun onSplashStart()
    abstract fun openMainScreen()

    fun navigateToHome() = openMainScreen()

    fun navigateToLogin() = onSplashStart()

    @Inject
    internal lateinit var viewModelFactory: ContactsViewModelFactory

    /**
     * The factory is read when viewModel is first used in onCreate, so viewModelFactory must be
     * injected before then.
     */
    private val viewModelLazy = viewModels<SplashViewModel> { viewModelFactory }

    internal val viewModel: SplashViewModel
        get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flags are OR-ed into the existing value so other system UI flags stay set.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        // A null layoutResId means no content view is set here.
        layoutResId?.let { setContentView(layoutResId) }
        applyWindowInsets()

        // Success opens the main screen; any failure (no user, renewal refused) the login path.
        viewModel.initializedEvent.observe(this, LiveDataObserver(this, 0))
        viewModel.errorEvent.observe(this, LiveDataObserver(this, 1))

        // Observers are attached before initialization starts.
        viewModel.initialize(waitMode)
    }
}
