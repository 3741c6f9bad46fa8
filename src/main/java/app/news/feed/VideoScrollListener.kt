/*
 * Plays inline video for the first visible list item. When that position changes and the item's
 * attachment is video/mp4, the fragment's shared player gets a new state listener and loads the
 * URL. Its surface then moves from the previous video row to the new one, and the previous row
 * falls back to its thumbnail. VideoPlayerListener later shows the new row's PlayerView once the
 * player is ready.
 */
package app.news.feed

import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.support.playUrl
import com.google.android.exoplayer2.ui.PlayerView
import com.ixvelor.mycoachescrime.R
import com.google.android.exoplayer2.Player
import kotlin.jvm.internal.Ref

class VideoScrollListener(
    private val fragment: NewsClubFragment,
    private val lastVideoPosition: Ref.ObjectRef<Int?>,
    private val currentView: Ref.ObjectRef<View?>,
    private val previousView: Ref.ObjectRef<View?>
) : RecyclerView.OnScrollListener() {

    /**
     * At most one listener is kept on the player, and the old one is removed before a new one is
     * added.
     */
    private var playerListener: VideoPlayerListener? = null

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val position = layoutManager.findFirstVisibleItemPosition()
        val adapter = recyclerView.adapter as NewsClubAdapter
        // An empty list yields position -1 and so no attachment.
        val attachment = if (position < 0) null else adapter.items[position].attachment
        val lastPosition = lastVideoPosition.element

        // Acts only when the first visible position changes, for example from 3 to 4, and
        // scrolling inside item 3 does nothing. The position is recorded even for items without
        // video.
        if (lastPosition == null || position != lastPosition) {
            lastVideoPosition.element = position
            if (attachment != null && attachment.mimeType == "video/mp4") {
                // Null when the holder is not laid out, and the player then has no target view.
                currentView.element = recyclerView.findViewHolderForAdapterPosition(position)?.itemView

                val listener = VideoPlayerListener(currentView)
                val player = fragment.player
                playerListener?.let { player.removeListener(it) }
                playerListener = listener
                player.addListener(listener)
                val context = fragment.requireContext()
                player.playUrl(context, attachment.url)

                val previous = previousView.element
                val previousPlayerView = previous?.findViewById<PlayerView?>(R.id.pvNewsClub)
                val current = currentView.element
                val currentPlayerView = current?.findViewById<PlayerView?>(R.id.pvNewsClub)
                // Move the player surface from the previous item to the current one
                PlayerView.switchTargetView(
                    player,
                    previousPlayerView,
                    currentPlayerView
                )

                previous?.findViewById<Group?>(R.id.groupNewsClubVideoThumbnail)?.visibility = View.VISIBLE
                previous?.findViewById<PlayerView?>(R.id.pvNewsClub)?.visibility = View.INVISIBLE

                // Updated only for video rows, so the last video row is reset even after scrolling
                // past items without video.
                previousView.element = currentView.element
            }
        }
    }
}

class VideoPlayerListener(
    private val currentView: Ref.ObjectRef<View?>
) : Player.EventListener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // 3: the player is ready, show the video instead of its thumbnail
        if (playbackState == 3) {
            currentView.element?.findViewById<PlayerView?>(R.id.pvNewsClub)?.visibility = View.VISIBLE
            currentView.element?.findViewById<Group?>(R.id.groupNewsClubVideoThumbnail)?.visibility = View.INVISIBLE
        }
    }
}
