package app.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import app.api.model.AppEdition
import app.login2.createDialogBuilder
import app.main.AppViewModelFactory
import base.BaseActivity
import com.ixvelor.mycoachescrime.R
import tracking.Tracker
import util.ResultUtils

abstract class BaseViewModelActivity<ViewModel : AbstractLoginViewModel> : BaseActivity() {
    /**
     * Cache of views found by id for this Activity.
     */
    val viewCache = mutableMapOf<Int, View?>()

    /**
     * lateinit: must be assigned before onCreate reaches the ViewModelProvider call, or reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var vmFactory: AppViewModelFactory

    lateinit var viewModel: ViewModel

    lateinit var sessionHelper: AppEdition

    lateinit var tracker: Tracker


    @get:LayoutRes
    abstract val layoutResId: Int
    abstract val viewModelClass: Class<ViewModel>

    @CallSuper
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The layout must be set before initViews, or findView returns null and nothing is cached.
        setContentView(layoutResId)
        // Runs before the ViewModelProvider line because that line reads the lateinit vmFactory.
        ResultUtils.inject(this)
        // ViewModelProvider returns the same instance for this Activity across configuration
        // changes.
        viewModel = ViewModelProvider(this, vmFactory).get(viewModelClass)
        // Views are initialised before observers attach, so handlers can look them up.
        initViews()
        observeViewModel()
    }

    /**
     * Initialize views. Called from within onCreate().
     */
    abstract fun initViews()

    /**
     * Set up listeners on any views.
     */
    abstract fun setupListeners()

    /**
     * Initiate the loading of data.
     */
    abstract fun loadData()

    /**
     * Subscribe to view models. Called from within onCreate().
     */
    @CallSuper
    open fun observeViewModel() {
        viewModel.state.observe(this, LoginEventObserver(this, 0))
        viewModel.genericErrorEvent.observe(this, LoginEventObserver(this, 1))
        viewModel.loginCompleteEvent.observe(this, LoginEventObserver(this, 2))
        viewModel.noTeamsEvent.observe(this, LoginEventObserver(this, 3))
        viewModel.notLicensedEvent.observe(this, LoginEventObserver(this, 4))
        viewModel.notOnboardedEvent.observe(this, LoginEventObserver(this, 5))
        viewModel.badCredentialsEvent.observe(this, LoginEventObserver(this, 6))
    }

    @SuppressLint("PrivateResource")
    fun showLoginErrorDialog(message: String) {
        createDialogBuilder(this)
            .setTitle(R.string.login_error_dialog_title)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .setNeutralButton(R.string.contact_support, DialogActionListener(this, 0))
            .show()
    }

    /**
     * Wrapper for findViewById that caches results. If the view is null it will be checked again on
     * subsequent calls.
     *
     * Not (necessarily) thread safe!
     */
    open fun findView(@IdRes id: Int): View? = viewCache[id] ?: findViewById<View>(id)?.also {
        viewCache[id] = it
    }
}
