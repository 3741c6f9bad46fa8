package com.ixvelor.sdk.calendar.creation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import base.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.ixvelor.mycoachescrime.R
import app.ui.util.launchSafe
import data.repository.AuthTokenStore
import app.calendar.callbacks.CreationClickListener
import app.calendar.callbacks.CreationObserver
import app.calendar.callbacks.EditionData
import app.calendar.callbacks.EventCreationFragment
import app.calendar.callbacks.EventCreationViewModel
import app.calendar.callbacks.HandleSendExceptionsRef
import app.calendar.callbacks.onSend
import app.image.hideView
import app.image.showView
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import tracking.Tracker

abstract class BaseEventCreationActivity<VM : EventCreationViewModel<*, *, *>> :
    BaseActivity(),
    EventCreationFragment.Listener {

    // The graph hands in the screens' ViewModelFactory.
    @Inject lateinit var vmFactory: ViewModelProvider.Factory
    @Inject lateinit var tracker: Tracker
    @Inject lateinit var stateDataSource: AuthTokenStore

    lateinit var viewModel: VM
    var isCompleted = false // permet de savoir si on a finis le process de création pour ne pas tracker l'annulation.
    private var selectedTabIndex = DEFAULT_INDEX
    private val viewCache = mutableMapOf<Int, View>()

    // 1. MÉTHODES ABSTRAITES (Ce que les enfants DOIVENT fournir)
    abstract val viewModelClass: Class<VM>
    abstract val tabCount: Int
    abstract fun getTabIndex(page: Page): Int
    abstract fun getTitle(page: Page): String
    // The tracking category of the screen.
    abstract val screenNameRes2: Int
    abstract fun getScreenNameRes2(page: Page): Int
    abstract fun createFragment(page: Page): Fragment
    abstract fun getPageForFragment(fragment: Fragment): Page

    // Appelée à chaque changement de page
    abstract fun onPageSelected(page: Page)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_creation)

        // Initialisation du ViewModel (vmFactory was injected by BaseActivity.onCreate)
        viewModel = ViewModelProvider(this, vmFactory).get(viewModelClass)

        // Listeners Partagés
        findCachedView<EventCreationNavButtons>(R.id.btnNavigations)!!.setOnPreviousClickedListener {
            // With no previous page, "Previous" acts like the system back.
            viewModel.getSentState()?.let { showPage(it, true) } ?: onBackPressed()
        }
        findCachedView<EventCreationNavButtons>(R.id.btnNavigations)!!.setOnNextClickedListener {
            // With no next page, this button saves, just like ivValidate.
            viewModel.getLoadedState()?.let { showPage(it, false) } ?: send()
        }

        setupTabs(tabCount)

        // Boutons de navigation
        findCachedView<AppCompatImageButton>(R.id.ivClose)!!.setOnClickListener(CreationClickListener(this, 0))
        findCachedView<AppCompatImageButton>(R.id.ivValidate)!!.setOnClickListener { send() }

        // Init ViewModel (Générique)
        viewModel.editionData = intent?.getParcelableExtra("argeditiondata")
        // A missing or non-Page extra gives null, and the ViewModel keeps its own default state.
        val initialPage = intent?.getSerializableExtra("argpage") as? Page

        // The ViewModel outlives activity recreation, so the initial page, the create or edit
        // tracking message and handleInfrastructureDialog() run only once per ViewModel. A rotated activity keeps
        // the state it already had.
        if (!viewModel.isInitialized) {
            initialPage?.let { viewModel.setState(it) }
            // The observer registered in observeViewModel gets this value and tracks it as an
            // event.
            viewModel.messageResId.value =
                if (viewModel.editionData != null) R.string.tracking_calendar_creation_edit
                else R.string.tracking_calendar_creation_create
            viewModel.handleInfrastructureDialog()
            viewModel.isInitialized = true
        }
        observeViewModel()
        // After recreation, the fragment manager has already restored the fragment for this page,
        // so the forward branch of showPage finds its tag and adds nothing.
        showPage(viewModel.getInitialState(), false)
    }

    /**
     * Configure le nombre d'onglets.
     */
    fun setupTabs(count: Int) {
        // With zero tabs, the bar is hidden and no tab is selected.
        if (count == 0) {
            findCachedView<TabLayout>(R.id.tabLayout)!!.hideView()
            return
        }

        findCachedView<TabLayout>(R.id.tabLayout)!!.showView()
        // Nettoyage s'il y avait déjà des onglets (utile pour la réinitialisation dynamique)
        findCachedView<TabLayout>(R.id.tabLayout)!!.removeAllTabs()

        repeat(count) {
            findCachedView<TabLayout>(R.id.tabLayout)!!.apply {
                // Only the first tab added is selected.
                addTab(newTab(), tabCount == 0)
            }
        }

        // Réappliquer la sélection sauvegardée si elle est encore valide
        if (selectedTabIndex != -1 && selectedTabIndex < count) {
            selectTab(selectedTabIndex)
        }

        // Les onglets ne sont pas cliquables : la navigation passe par les boutons
        findCachedView<TabLayout>(R.id.tabLayout)!!.touchables.forEach { it.isClickable = false }
    }

    /**
     * Configure le mode d'affichage des boutons de navigation en bas de page.
     */
    fun updateNavButtons() {
        // 1. Gestion du bouton "Précédent"
        // - S'il n'y a pas de page précédente -> seulement "Suivant".
        // - Sinon -> "Précédent" et "Suivant".
        val layoutState = if (viewModel.getSentState() == null) {
            EventCreationNavButtons.NavLayoutState.ONLY_NEXT
        } else {
            EventCreationNavButtons.NavLayoutState.BOTH_SEPARATE
        }
        findCachedView<EventCreationNavButtons>(R.id.btnNavigations)!!.setState(layoutState)

        // 2. Gestion du bouton Principal (Déclenche la page suivante ou la sauvegarde finale)
        // - S'il n'y a pas de page suivante -> Bouton "Enregistrer"
        // - Sinon -> Bouton "Suivant"
        val nextMode = if (viewModel.getLoadedState() == null) {
            EventCreationNavButtons.NextButtonMode.SAVE
        } else {
            EventCreationNavButtons.NextButtonMode.NEXT
        }
        findCachedView<EventCreationNavButtons>(R.id.btnNavigations)!!.setNextBtnState(nextMode)
    }

    protected fun selectTab(index: Int) {
        findCachedView<TabLayout>(R.id.tabLayout)!!.getTabAt(index)?.select()
        selectedTabIndex = index
    }

    /** Builds the data from the model and sends it in the view model's scope. */
    private fun send() {
        val vm = viewModel
        launchSafe(vm.viewModelScope, HandleSendExceptionsRef(vm)) { vm.onSend() }
    }

    protected open fun observeViewModel() {
        viewModel.loading.observe(this, CreationObserver(this, 0))
        viewModel.errorResId.observe(this, CreationObserver(this, 1))
        viewModel.resultMessage.observe(this, CreationObserver(this, 2))
        viewModel.messageResId.observe(this, CreationObserver(this, 3))
    }

    protected fun showPage(page: Page, isBackward: Boolean) {
        // The tag comes from the ordinal, so each Page has at most one fragment. It lets showPage
        // tell whether a page is already on screen or in the back stack.
        val tag = "tag_${page.ordinal}"
        when {
            isBackward -> {
                when {
                    // If the target page already exists, it is on the back stack, so popping
                    // returns to it instead of creating a second copy.
                    supportFragmentManager.findFragmentByTag(tag) != null -> onBackPressed()
                    else -> supportFragmentManager.beginTransaction().apply {
                        setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                        replace(R.id.fragmentContainer, createFragment(page), tag)
                        commit()
                    }
                }
            }
            // Forward navigation to a page that already exists does nothing.
            supportFragmentManager.findFragmentByTag(tag) == null -> {
                when {
                    // The first fragment is not added to the back stack, so back from the first
                    // page leaves the activity and goes through finish().
                    supportFragmentManager.fragments.isEmpty() -> {
                        supportFragmentManager.beginTransaction().apply {
                            replace(R.id.fragmentContainer, createFragment(page), tag)
                            commit()
                        }
                    }
                    else -> {
                        supportFragmentManager.beginTransaction().apply {
                            setCustomAnimations(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left,
                                android.R.anim.slide_in_left,
                                android.R.anim.slide_out_right
                            )
                            replace(R.id.fragmentContainer, createFragment(page), tag)
                            // This back-stack entry is what lets backward navigation pop to the
                            // earlier page.
                            addToBackStack(null)
                            commit()
                        }
                    }
                }
            }
        }
    }

    /**
     * The state, title, buttons and tab all follow the visible fragment, so they stay right after
     * a back-stack pop. setState must run before updateNavButtons, which reads the previous and
     * next states.
     */
    final override fun onFragmentStarted(fragment: EventCreationFragment<*, *, *, *, *>) {
        val page = getPageForFragment(fragment)
        viewModel.setState(page)
        findCachedView<TextView>(R.id.tvTitle)!!.text = getTitle(page)
        updateNavButtons()
        selectTab(getTabIndex(page))
        onPageSelected(page)
        this.tracker.trackScreen(
            getString(getScreenNameRes2(page))
        )
    }

    override fun onLoadingChanged(enabled: Boolean) {
        findCachedView<EventCreationNavButtons>(R.id.btnNavigations)!!.setNextBtnEnabled(enabled)
        findCachedView<AppCompatImageButton>(R.id.ivValidate)!!.isEnabled = enabled
    }

    /**
     * Helper pour tracker facilement un événement en utilisant :
     * 1. La catégorie fournie par la classe enfant (trackingCategoryRes)
     * 2. L'identifiant fourni par stateDataSource
     */
    open fun trackEvent(nameResId: Int) {
        val category = getString(screenNameRes2)
        val action = getString(nameResId)

        // Récupération bloquante de l'identifiant via stateDataSource.
        val userId = runBlocking { stateDataSource.getUserId() }

        this.tracker.trackEvent(category, action, userId)
    }

    /**
     * Only views that were found are cached, so a missing id is looked up again on each call. The
     * cast is unchecked: a wrong T fails only where the caller uses the result.
     */
    fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        @Suppress("UNCHECKED_CAST")
        return view as T?
    }

    override fun finish() {
        if (!isCompleted) {
            this.trackEvent(R.string.tracking_calendar_creation_cancel)
        }
        super.finish()
    }

    companion object {
        private const val DEFAULT_INDEX = 0

        /**
         * These keys must match the ones read in onCreate.
         */
        @JvmStatic
        fun putPageArgs(intent: Intent, editionData: EditionData?, page: Page?) {
            intent.putExtra("argeditiondata", editionData)
            intent.putExtra("argpage", page)
        }
    }

    enum class Page {
        INFOS, CONVOCATIONS, EXERCISES
    }
}
