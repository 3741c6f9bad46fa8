/*
 * Shows the news section as swipeable pages, with an optional toolbar and a tab strip. Once the
 * view is started, it fetches a summary and then rebuilds the page list each time the user-info
 * flow emits. The club page appears only when that emission does not block access and the summary
 * has active seasons. Each rebuild installs a fresh TabsPagerAdapter and replaces the tab
 * mediator. Views are found through a cache, and onDestroyView empties that cache and drops the
 * mediator.
 */
package app.news.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixvelor.mycoachescrime.R
import app.lorvolix.NewsTwitterFragment
import app.news.feed.NewsClubFragment
import app.ui.support.injectFragment
import app.ui.util.FragmentPage
import app.ui.util.hasActiveSeasons
import app.ui.util.blocksAccess
import data.repository.AuthTokenStore
import data.repository.SummaryRepository
import javax.inject.Inject
import menu.PickerValueListener
import news.NewsFragment
import tabs.MenuItemClickListener

class NewsTabsFragment : Fragment() {

    @Inject
    lateinit var stateDataSource: AuthTokenStore

    @Inject
    lateinit var profileDataSource: SummaryRepository

    /**
     * Resolved views keyed by id; only non-null lookups are stored, and the map must be emptied
     * whenever the view hierarchy is destroyed so views from an old hierarchy are never returned.
     */
    val viewCache = mutableMapOf<Int, View?>()

    private var tabMediator: TabLayoutMediator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectFragment()
        // Every kind of news, in declaration order; onViewCreated drops the ones the user cannot see.
        tabs = NewsTabType.values().toList()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var tabs: List<NewsTabType>

    override fun onDestroyView() {
        super.onDestroyView()
        // Unlinks the tab strip from the pager before those views go away; the next onViewCreated
        // attaches a new mediator.
        tabMediator?.detach()
        tabMediator = null
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = findCachedViewById(R.id.toolbarNewsTabs) as MaterialToolbar
        // getBoolean gives false when the key is missing, so the toolbar stays hidden unless the
        // caller asks for it; requireArguments throws if the fragment has no arguments at all.
        toolbar.isVisible = requireArguments().getBoolean("argshowtoolbar")
        toolbar.setOnMenuItemClickListener(
            PickerValueListener(this)
        )
        // Bound to the view lifecycle, so collection is cancelled when the view is destroyed and
        // is suspended while the fragment is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val summary = profileDataSource.fetchSummary(false)
            // A null summary counts as having no active seasons.
            val hasActiveSeasons = summary?.hasActiveSeasons() == true
            stateDataSource.userInfoFlow().collect { reason ->
                val noOnboarding = reason == null || !reason.blocksAccess()
                // FEDERAL and TWITTER are always kept, and CLUB only when noOnboarding and
                // hasActiveSeasons are both true. Example: if the emitted reason blocks access,
                // noOnboarding is false, so the pages become FEDERAL then TWITTER.
                tabs.filter {
                    (noOnboarding && (!noOnboarding || hasActiveSeasons)) || it != NewsTabType.CLUB
                }.map {
                    when (it) {
                        NewsTabType.FEDERAL -> FragmentPage(
                            NewsFragment::class.java,
                            R.string.news_tabs
                        )
                        NewsTabType.CLUB -> FragmentPage(
                            NewsClubFragment::class.java,
                            R.string.news_club_tabs
                        )
                        NewsTabType.TWITTER -> FragmentPage(
                            NewsTwitterFragment::class.java,
                            R.string.news_twitter_tabs
                        )
                    }
                }.run {
                    (findCachedViewById(R.id.vpNewsTabs) as ViewPager2).adapter =
                        TabsPagerAdapter(this@NewsTabsFragment, this)
                    // Drops the previous mediator before building another, so the old one no
                    // longer drives the same tab strip and pager.
                    tabMediator?.detach()
                    tabMediator = null
                    // With one page or none, the tab strip is hidden rather than showing a single
                    // tab.
                    if (size > 1) {
                        (findCachedViewById(R.id.tlNewsTabs) as TabLayout).isVisible = true
                        tabMediator = TabLayoutMediator(
                            findCachedViewById(R.id.tlNewsTabs) as TabLayout,
                            findCachedViewById(R.id.vpNewsTabs) as ViewPager2,
                            MenuItemClickListener(this@NewsTabsFragment, this)
                        ).also { it.attach() }
                    } else {
                        (findCachedViewById(R.id.tlNewsTabs) as TabLayout).isGone = true
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_news_tabs, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Passes the hidden state on to every child fragment, including the pages the pager
        // adapter created.
        childFragmentManager.fragments.forEach { it.onHiddenChanged(hidden) }
    }

    override fun onResume() {
        super.onResume()
    }

    // Looks up a view of this fragment's layout and keeps it until the view is destroyed.
    fun findCachedViewById(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            // Returns null without caching when there is no view yet or the id is absent, so a
            // later call tries the lookup again.
            cachedView = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cachedView
        }
        return cachedView
    }
}
