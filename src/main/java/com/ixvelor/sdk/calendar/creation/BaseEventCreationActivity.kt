package com.ixvelor.sdk.calendar.creation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.ixvelor.mycoachescrime.R
import coroutines.launchSafe
import data.repository.AuthTokenStore
import di.Injector
import app.calendar.callbacks.EditionData
import app.calendar.callbacks.EventCreationFragment
import app.calendar.callbacks.EventCreationViewModel
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import lifecycle.scope
import tracking.Tracker
import views.hide
import views.show
import app.viewmodel.ViewModelFactory

abstract class BaseEventCreationActivity<VM : EventCreationViewModel<*, *, *>> :
    BaseActivity(),
    EventCreationFragment.Listener {

    @Inject lateinit var vmFactory: ViewModelFactory
    @Inject lateinit var tracker: Tracker
    @Inject lateinit var stateDataSource: AuthTokenStore

    lateinit var viewModel: VM
    private var isCompleted = false // permet de savoir si on a finis le process de création pour ne pas tracker l'annulation.
    private var selectedTabIndex = DEFAULT_INDEX
    private val viewCache = mutableMapOf<Int, View>()

    // 1. MÉTHODES ABSTRAITES (Ce que les enfants DOIVENT fournir)
    abstract fun getViewModelClass(): Class<VM>
    abstract fun getTabCount(): Int
    abstract fun getTabIndex(page: Page): Int
    abstract fun getTitle(page: Page): String
    abstract val trackingCategoryRes: Int
    abstract fun getScreenNameRes(page: Page): Int
    abstract fun createFragment(page: Page): Fragment
    abstract fun getPageForFragment(fragment: Fragment): Page

    // Appelée à chaque changement de page
    abstract fun onPageSelected(page: Page)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_creation)
        // Injection must happen before the ViewModelProvider call, which needs vmFactory.
        Injector.inject(this)

        // Initialisation du ViewModel
        viewModel = ViewModelProvider(this, vmFactory).get(getViewModelClass())

        // Listeners Partagés
        findCachedView<EventCreationNavButtons>(R.id.btnNavigations)!!.btnPrevious.setOnClickListener {
            // With no previous page, "Previous" acts like the system back.
            viewModel.getSentState()?.let { showPage(it, true) } ?: onBackPressed()
        }
        findCachedView<EventCreationNavButtons>(R.id.btnNavigations)!!.btnNext.setOnClickListener {
            // With no next page, this button saves, just like ivValidate.
            viewModel.getLoadedState()?.let { showPage(it, false) } ?: run {
                val vm = viewModel
                launchSafe(vm.scope, { vm.onSaveError(it) }) { vm.save() }
            }
        }

        setupTabs(getTabCount())

        // Boutons de navigation
        findCachedView<AppCompatImageButton>(R.id.ivClose)!!.setOnClickListener { onBackPressed() }
        findCachedView<AppCompatImageButton>(R.id.ivValidate)!!.setOnClickListener {
            val vm = viewModel
            launchSafe(vm.scope, { vm.onSaveError(it) }) { vm.save() }
        }

        // Init ViewModel (Générique)
        viewModel.editionData = intent?.getParcelableExtra("argeditiondata")
        // A missing or non-Page extra gives null, and the ViewModel keeps its own default state.
        val initialPage = intent?.getSerializableExtra("argpage") as? Page

        // The ViewModel outlives activity recreation, so the initial page, the create or edit
        // tracking message and initialize() run only once per ViewModel. A rotated activity keeps
        // the state it already had.
        if (!viewModel.isInitialized) {
            initialPage?.let { viewModel.setState(it) }
            // The observer registered in observeViewModel gets this value and tracks it as an
            // event.
            viewModel.messageResId.value =
                if (viewModel.editionData != null) R.string.tracking_calendar_creation_edit
                else R.string.tracking_calendar_creation_create
            viewModel.initialize()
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
    protected fun setupTabs(count: Int) {
        // With zero tabs, the bar is hidden and no tab is selected.
        if (count == 0) {
            findCachedView<TabLayout>(R.id.tabLayout)!!.hide()
            return
        }

        findCachedView<TabLayout>(R.id.tabLayout)!!.show()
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
    protected fun updateNavButtons() {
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

    protected open fun observeViewModel() {
        viewModel.loading.observe(this) { isLoading ->
            findCachedView<EventCreationNavButtons>(R.id.btnNavigations)!!.setNextBtnEnabled(!isLoading)
            findCachedView<AppCompatImageButton>(R.id.ivValidate)!!.isEnabled = !isLoading
        }
        viewModel.errorResId.observe(this) {
            it?.let { resId -> Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show() }
        }
        viewModel.resultMessage.observe(this) {
            it?.let { message -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
        }
        viewModel.messageResId.observe(this) { trackEvent(it) }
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
            getString(getScreenNameRes(page))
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
    protected open fun trackEvent(nameResId: Int) {
        val category = getString(trackingCategoryRes)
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
        fun putPageArgs(intent: Intent, editionData: EditionData?, page: Page?) {
            intent.putExtra("argeditiondata", editionData)
            intent.putExtra("argpage", page)
        }
    }

    enum class Page {
        INFOS, CONVOCATIONS, EXERCISES
    }
}
