/*
 * Runs a paged carousel of important documents with tab dots, previous and next arrows, a shimmer
 * while loading and an automatic advance every five seconds. The host calls setLoadingState, then
 * the suspend setLoadedState with the documents and their category. The pager's adapter is built
 * empty in onViewCreated and refilled through updateDocuments. Auto-scroll lives in
 * repeatingScrollJob: onResume starts it, onPause cancels it, and every page change cancels and
 * restarts it, so the wait counts from the last move. Each timer tick simulates a tap on the right
 * arrow, so manual and automatic advancing share onNextArrowClick and its wrap-around.
 */
package com.ixvelor.sdk.multimedia.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixvelor.mycoachescrime.R
import app.calendar.Category
import app.calendar.Document
import com.ixvelor.sdk.multimedia.documents.detail.DocumentDetailActivity
import app.ui.support.injectFragment
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.model.media.SortOrder
import home.ImportantAdapter

@Keep
class HomeImportantDocumentsFragment : Fragment() {

    @JvmField
    @DrawableRes
    @Inject
    var placeholderResId: Int = 0

    /**
     * Holds the last launched auto-scroll coroutine; cancelling it ends the loop in
     * startRepeatingScroll.
     */
    private var repeatingScrollJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = inflater.inflate(R.layout.fragment_home_important_documents, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must come before the adapter is created, since the adapter reads placeholderResId,
        // which is 0 until set.
        injectFragment()
        requireView().findViewById<ViewPager2>(R.id.viewpager).adapter =
            ImportantAdapter(emptyList(), placeholderResId, ::onDocumentClicked)
        // Tabs are left as they are, no per-tab configuration
        TabLayoutMediator(requireView().findViewById(R.id.tabDots), requireView().findViewById(R.id.viewpager)) { _, _ ->
        }.attach()
        setupListeners()
    }

    override fun onPause() {
        super.onPause()
        // Stops the timer from ticking while the fragment is not in the foreground; onResume
        // launches a fresh job.
        stopRepeatingScroll()
    }

    override fun onResume() {
        super.onResume()
        startRepeatingScroll()
    }

    fun setLoadingState() {
        requireView().findViewById<ViewPager2>(R.id.viewpager).visibility = View.GONE
        requireView().findViewById<TabLayout>(R.id.tabDots).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivArrowLeft).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivArrowRight).visibility = View.GONE
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerImportants).apply {
            visibility = View.VISIBLE
            startShimmer()
        }
    }

    suspend fun setLoadedState(documents: List<Document>, category: Category) {
        // A single document hides the dots and arrows. Any other count, zero included, shows them,
        // so with an empty list the arrows stay visible but do nothing.
        if(documents.size == 1) {
            requireView().findViewById<ViewPager2>(R.id.viewpager).visibility = View.VISIBLE
            requireView().findViewById<TabLayout>(R.id.tabDots).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivArrowLeft).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivArrowRight).visibility = View.GONE
        } else {
            requireView().findViewById<ViewPager2>(R.id.viewpager).visibility = View.VISIBLE
            requireView().findViewById<TabLayout>(R.id.tabDots).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivArrowLeft).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivArrowRight).visibility = View.VISIBLE
        }
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerImportants).apply {
            stopShimmer()
            visibility = View.GONE
        }
        // Every document is paired with the same category, which onDocumentClicked later passes on
        // as mainCategory.
        val items = documents.map { ImportantAdapter.Item(it, category) }
        updateDocuments(items)
    }

    fun stopShimmer() = requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerImportants).stopShimmer()

    private fun setupListeners() {
        requireView().findViewById<ImageView>(R.id.ivArrowLeft).setOnClickListener {
            onPreviousArrowClick()
        }
        requireView().findViewById<ImageView>(R.id.ivArrowRight).setOnClickListener {
            onNextArrowClick()
        }
        requireView().findViewById<ViewPager2>(R.id.viewpager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Fires for arrow taps and swipes alike, restarting the five-second countdown after
            // each move.
            override fun onPageSelected(position: Int) {
                stopRepeatingScroll()
                startRepeatingScroll()
            }
        })
    }

    private suspend fun updateDocuments(documents: List<ImportantAdapter.Item>) {
        val adapter =
            requireView().findViewById<ViewPager2>(R.id.viewpager).adapter as ImportantAdapter?
                ?: return
        adapter.refreshItems(documents)
    }

    /**
     * Wraps around: with 3 items, position 0 goes to 2 and position 2 goes to 1. The timer is
     * cancelled first, and the page change that follows restarts it.
     */
    private fun onPreviousArrowClick() {
        val adapter = requireView().findViewById<ViewPager2>(R.id.viewpager).adapter as ImportantAdapter?
        if(adapter != null) {
            stopRepeatingScroll()
            val itemCount = adapter.itemCount
            if(itemCount < 2) return
            val currentPosition = requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem
            if(currentPosition > 0) {
                requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem = currentPosition - 1
            } else {
                requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem = itemCount - 1
            }
        }
    }

    private fun onNextArrowClick() {
        val adapter = requireView().findViewById<ViewPager2>(R.id.viewpager).adapter as ImportantAdapter?
        if(adapter != null) {
            stopRepeatingScroll()
            val itemCount = adapter.itemCount
            // With fewer than two items there is nowhere to move, yet the timer is already
            // cancelled. If a tick lands here, auto-scroll stays off until the next onResume.
            if(itemCount < 2) return
            val currentPosition = requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem
            // With 3 items, 0 goes to 1, 1 goes to 2, and 2 wraps back to 0.
            if(currentPosition < itemCount - 1) {
                requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem = currentPosition + 1
            } else {
                requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem = 0
            }
        }
    }

    private fun onDocumentClicked(item: ImportantAdapter.Item) {
        startActivity(
            DocumentDetailActivity.createIntent(
                requireContext(),
                item.document,
                item.mainCategory,
                SortOrder.NONE
            )
        )
    }

    // Advances the pager to the next page every 5 seconds while the view is alive
    private fun startRepeatingScroll() {
        // Callers pair this with a prior cancel: onPageSelected stops the job right before, and
        // onResume follows the cancel done in onPause.
        repeatingScrollJob = viewLifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                delay(5000L)
                // The tap runs onNextArrowClick, which cancels this very job. The page change it
                // causes launches the replacement, so each tick hands over to a new coroutine.
                requireView().findViewById<ImageView>(R.id.ivArrowRight).callOnClick()
            }
        }
    }

    private fun stopRepeatingScroll() {
        repeatingScrollJob?.cancel()
    }
}
