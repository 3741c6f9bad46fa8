/*
 * Shows a refreshable list of tweet items from NewsTwitterViewModel and owns one ExoPlayer for
 * inline video. The view model's newsState drives the swipe-refresh spinner and pushes loaded
 * items into the adapter. A scroll listener shares mutable references with the fragment for
 * autoplay. The wish to play is kept in wasPlaying: pausing, hiding or leaving for fullscreen
 * stores it, and resuming, showing or returning from fullscreen applies it. The list scroll
 * position is saved with the instance state and applied again after the next dataset arrives.
 */
package app.lorvolix

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.news.ui.ViewCacheFragment
import app.news.ui.ViewModelFactory
import app.ui.support.injectFragment
import com.google.android.exoplayer2.SimpleExoPlayer
import com.ixvelor.mycoachescrime.R
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.fragment_news_twitter.*
import kotlinx.coroutines.launch

class NewsTwitterFragment : ViewCacheFragment(R.layout.fragment_news_twitter) {

    /**
     * Scoped to this fragment. The factory lambda reads viewModelFactory only when viewModel is
     * first accessed, so that field must be set by then.
     */
    val viewModel by viewModels<NewsTwitterViewModel>(ownerProducer = { this }) {
        viewModelFactory
    }

    private lateinit var adapter: NewsTwitterAdapter

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var player: SimpleExoPlayer
    private var wasPlaying: Boolean = false
    /**
     * When set, returning from fullscreen resumes playback whatever state the fullscreen player
     * reported.
     */
    var keepPlaying: Boolean = false
    var awaitingFullscreen: Boolean = false
    /**
     * Held from onViewCreated until the next list update applies it, then cleared.
     */
    private var savedLayoutState: Parcelable? = null

    override fun initLayout() {
        // beginObservation cancels its running jobs first, so calling it again restarts collection
        // rather than running it twice.
        viewModel.beginObservation()
    }

    private fun pausePlayer() {
        // Stored before playWhenReady is cleared; in the other order it would always record false
        // and playback would never resume.
        wasPlaying = player.playWhenReady
        player.playWhenReady = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                when {
                    // Results are applied only when the result is OK, a fullscreen return is
                    // expected and data with extras is present. The wasPlaying set here is applied
                    // by onResume, which follows.
                    resultCode != Activity.RESULT_OK -> Unit
                    !awaitingFullscreen || data == null -> Unit
                    else -> data.extras?.let { extra ->

                        // continue at the position reached in fullscreen
                        player.seekTo(
                            extra.getLong("argvideoplaybackposition", 0L)
                        )

                        // keep playing when requested, else follow the fullscreen player's state
                        wasPlaying =
                            keepPlaying || extra.getBoolean("argvideoisplayed", false)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Show and hide transactions do not pass through onPause and onResume, so playback is
        // toggled here as well.
        if (hidden) {
            pausePlayer()
        } else {
            player.playWhenReady = wasPlaying
        }
    }

    override fun onPause() {
        super.onPause()
        pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        player.playWhenReady = wasPlaying
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view may already be gone, hence the null-safe access. The key must match the one
        // read in onViewCreated.
        rvLorvoLix?.layoutManager?.let { layoutManager ->
            outState.putParcelable("svrlnewstwitter", layoutManager.onSaveInstanceState())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        injectFragment()

        // scroll state to restore once the news are shown
        savedLayoutState = savedInstanceState?.getParcelable("svrlnewstwitter")

        srlLorvoLix.setOnRefreshListener(NewsRefreshListener(this))

        // The fragment can outlive its view, so a player from an earlier view is released before a
        // new one is built. onDestroy releases the last one.
        if (::player.isInitialized) player.release()
        player = SimpleExoPlayer.Builder(requireContext()).build()

        rvLorvoLix.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = NewsTwitterAdapter(
                emptyList(),
                onNewsClick = OpenTweetReference(this@NewsTwitterFragment),
                onFooterClick = OpenAccountReference(this@NewsTwitterFragment),
                onMediaClick = OpenImageFullscreenReference(this@NewsTwitterFragment),
                onVideoAction = OpenVideoFullscreenReference(this@NewsTwitterFragment)
            ).also { this@NewsTwitterFragment.adapter = it }
        }

        // state shared with the scroll listener that drives video autoplay
        val currentPosition = Ref.ObjectRef<Int>()
        // These start empty and are filled and read by the scroll listener.
        val thumbnail = Ref.ObjectRef<View?>()
        val player = Ref.ObjectRef<View?>()

        rvLorvoLix.addOnScrollListener(
            VideoAutoplayScrollListener(this, currentPosition, player, thumbnail)
        )

        viewModel.newsState.observe(viewLifecycleOwner) { state ->
            srlLorvoLix.isRefreshing = state is NewsTwitterViewModel.ViewState.Loading
            // The spinner shows only during Loading. Only NewsLoaded replaces the list, so Empty
            // and Error leave the current items in place.
            if (state is NewsTwitterViewModel.ViewState.NewsLoaded) {
                updateNewsList(state.news)
            }
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            srlLorvoLix.isRefreshing = false
        }

        // isObserving lives in the view model, so a recreated view does not start observation
        // again.
        if (!viewModel.isObserving) {
            viewModel.beginObservation()
            viewModel.isObserving = true
        }
    }

    private fun updateNewsList(newsItems: List<NewsTwitterAdapter.Item>) {
        // Runs in the view's lifecycle scope, so it is cancelled together with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.updateDataset(newsItems)

            // restore last scroll position
            savedLayoutState?.let { layoutState ->
                rvLorvoLix.layoutManager?.onRestoreInstanceState(layoutState)
                // Cleared so that later refreshes keep the current scroll instead of jumping back.
                savedLayoutState = null
            }
        }
    }

    companion object {
        const val INITIAL_POSITION: Int = 0
    }
}
