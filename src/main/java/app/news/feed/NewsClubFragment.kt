/*
 * Shows a swipe-to-refresh news list fed by NewsClubViewModel's newsFeed and loadingState, and
 * owns one SimpleExoPlayer that VideoScrollListener moves into the first visible video row. Pause,
 * hide and resume callbacks stop and restore playback through wasPlayingBeforeHidden. Video
 * attachments open fullscreen through startActivityForResult. On return, onActivityResult seeks
 * the inline player and sets the play flag for onResume to apply. The list's scroll state is saved
 * under one bundle key and restored once, after the first list is diffed into the adapter.
 */
package app.news.feed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.calendar.NewsClub
import app.news.ui.ViewCacheFragment
import app.news.ui.ViewModelFactory
import app.lorvolix.NewsRefreshListener
import app.ui.support.injectFragment
import app.ui.util.launchSafe
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.components.fullscreen.FullscreenImageActivity
import com.ixvelor.sdk.corev2.components.fullscreen.FullscreenVideoActivity
import com.google.android.exoplayer2.SimpleExoPlayer
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlin.jvm.internal.Ref

class NewsClubFragment : ViewCacheFragment(
    R.layout.fragment_news_club
) {

    private companion object {
        private const val ZERO = 0L
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Built in onViewCreated and released in onDestroy. VideoScrollListener reads it through the
     * fragment on every scroll, so it picks up a rebuilt player.
     */
    lateinit var player: SimpleExoPlayer

    lateinit var adapter: NewsClubAdapter
    /**
     * Play intent to restore on resume or show. pausePlayer captures it before stopping playback,
     * and a fullscreen result can overwrite it. It starts false, so the first resume does not
     * start playback.
     */
    var wasPlayingBeforeHidden = false
    /**
     * Set by openVideoFullscreen to its isLiveVideo flag, so only a live video's return updates
     * the inline player.
     */
    var isVideoFullscreen = false
    /**
     * Layout manager state read from the saved bundle, consumed and cleared by the first newsFeed
     * update.
     */
    var savedLayoutState: Parcelable? = null

    val viewModel by viewModels<NewsClubViewModel> {
        viewModelFactory
    }

    override fun initLayout() {
        // Failures of loadNews go to handleLoadNewsExceptions, and running in viewModelScope keeps
        // the load alive across view recreation.
        launchSafe(viewModel.viewModelScope, viewModel::handleLoadNewsExceptions) { viewModel.loadNews(true) }
    }

    fun pausePlayer() {
        wasPlayingBeforeHidden = player.playWhenReady
        player.playWhenReady = false
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1: returning from the fullscreen video
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && isVideoFullscreen && data != null) {
            data.extras?.let {
                // Position written by the fullscreen activity, or 0 if it is missing, so playback
                // restarts from the beginning.
                val seekPosition = it.getLong("argvideoplaybackposition", ZERO)
                player.seekTo(seekPosition)
                // Not applied here: onResume runs after an activity result is delivered and sets
                // playWhenReady from this flag.
                wasPlayingBeforeHidden = it.getBoolean("argvideoisplayed", false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            pausePlayer()
        } else {
            player.playWhenReady = wasPlayingBeforeHidden
        }
    }

    override fun onPause() {
        super.onPause()
        pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        player.playWhenReady = wasPlayingBeforeHidden
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val layoutManager = view?.findViewById<RecyclerView>(R.id.rvNewsClub)?.layoutManager
        if (layoutManager != null) outState.putParcelable("svrlnewsclub", layoutManager.onSaveInstanceState())
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        injectFragment()
        savedLayoutState = savedInstanceState?.getParcelable("svrlnewsclub")
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlNewsClub).setOnRefreshListener(NewsRefreshListener(this))
        // If the view is recreated while the fragment lives, the field still holds the old player,
        // so that player is released before a new one replaces it.
        if (::player.isInitialized) player.release()
        player = SimpleExoPlayer.Builder(requireContext()).build()
        requireView().findViewById<RecyclerView>(R.id.rvNewsClub).setHasFixedSize(true)
        val view = requireView().findViewById<RecyclerView>(R.id.rvNewsClub)
        view.layoutManager = LinearLayoutManager(requireContext())
        adapter = NewsClubAdapter(
            requireContext(),
            emptyList(),
            ::openImageFullscreen,
            ::openAttachment,
            ::openVideoFullscreen
        )
        requireView().findViewById<RecyclerView>(R.id.rvNewsClub).adapter = adapter

        // Mutable boxes shared with VideoScrollListener, so its state lives as long as this view.
        // A null last position makes the first scroll event always act.
        val lastVideoPosition = Ref.ObjectRef<Int?>()
        val previousView = Ref.ObjectRef<View?>()
        val currentView = Ref.ObjectRef<View?>()
        val listener = VideoScrollListener(this, lastVideoPosition, currentView, previousView)
        requireView().findViewById<RecyclerView>(R.id.rvNewsClub).addOnScrollListener(listener)

        viewModel.newsFeed.observe(viewLifecycleOwner) { news ->
            viewLifecycleOwner.lifecycleScope.launch {
                UpdateDatasetCoroutine(adapter, news)()
                // The saved scroll position is applied once, to the first list shown.
                savedLayoutState?.let { view.layoutManager?.onRestoreInstanceState(it) }
                savedLayoutState = null
            }
        }
        viewModel.loadingState.observe(viewLifecycleOwner) { loading ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.srlNewsClub).isRefreshing = loading
        }

        if (!viewModel.loaded) {
            // The loaded flag lives in the ViewModel, so this initial load runs once even if the
            // view is recreated.
            launchSafe(viewModel.viewModelScope, viewModel::handleLoadNewsExceptions) { viewModel.loadNews(false) }
            viewModel.loaded = true
        }
    }

    private fun openAttachment(item: NewsClub) {
        item.attachment?.let {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.parse(it.url), it.mimeType)
            startActivity(intent)
        }
    }

    private fun openImageFullscreen(item: NewsClub) {
        val context = requireContext()
        val url = item.attachment?.url
        // One-item list with the attachment URL, or an empty list when there is no attachment.
        startActivity(FullscreenImageActivity.createIntent(context, url?.let { listOf(it) } ?: emptyList(), false, false))
    }

    private fun openVideoFullscreen(item: NewsClub, isLiveVideo: Boolean) {
        item.attachment?.let {
            isVideoFullscreen = isLiveVideo

            val context = requireContext()
            val attachmentUrl = it.url
            // A live video continues from the inline player's position, say 42000 ms, while any
            // other video starts at 0.
            val playbackPosition = if (isLiveVideo) player.currentPosition else ZERO
            val intent = FullscreenVideoActivity.createIntent(context, attachmentUrl, playbackPosition, true, true, false, false, FullscreenVideoActivity.Orientation.BOTH)

            startActivityForResult(intent, 1)
        }
    }
}
