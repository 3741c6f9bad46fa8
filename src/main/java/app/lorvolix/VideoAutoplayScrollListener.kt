/*
 * Scroll listener that autoplays the first media of the first visible tweet row in the fragment's
 * single shared player. It shares three mutable refs with its owner: selectedPosition holds the
 * last handled position, playerViewRef the row now holding the player, and thumbnailRef the row
 * that held it before. Only when the position changes and the media is a video or animated GIF
 * does it reload the player and move its surface to the new row. A nested player listener swaps
 * the thumbnail for the player once playback is ready.
 */
package app.lorvolix

import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.model.MediaType
import app.ui.support.playUrl
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.ixvelor.mycoachescrime.R
import kotlin.jvm.internal.Ref

class VideoAutoplayScrollListener(
    private val fragment: NewsTwitterFragment, 
    private val selectedPosition: Ref.ObjectRef<Int>,
    private val playerViewRef: Ref.ObjectRef<View?>,
    private val thumbnailRef: Ref.ObjectRef<View?>
): RecyclerView.OnScrollListener() {

    // One listener per scroll listener; it reads the current row through playerViewRef.
    private val videoPlayerListener = VideoPlayerListener(playerViewRef)
    
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val adapter = recyclerView.adapter as NewsTwitterAdapter
        // A negative position, as when no row is visible, gives no media. Footer rows and tweets
        // without medias also give null.
        val media = if(firstCompletelyVisibleItemPosition >= 0) {
            val item = adapter.items[firstCompletelyVisibleItemPosition] as? NewsTwitterAdapter.Item.NewsTweetItem
            val newsTwitter = item?.newsTwitter
            if(newsTwitter != null) {
                // Retweets take media only from the retweet; a null retweet or medias yields null
                // rather than falling back to original.
                if(newsTwitter.isRetweet) {
                    newsTwitter.retweet?.medias?.firstOrNull()
                } else {
                    newsTwitter.original.medias?.firstOrNull()
                }
            } else null
        } else null
        
        // Playback restarts only when the first visible position changes. The position is stored
        // even for rows without video, so scrolling back to a video row reloads it.
        if(selectedPosition.element != firstCompletelyVisibleItemPosition) {
            selectedPosition.element = firstCompletelyVisibleItemPosition

            if(media != null) {
                if(media.type == MediaType.VIDEO || media.type == MediaType.ANIMATEDGIF) {
                    // findViewHolderForAdapterPosition returns null when the row has no laid-out
                    // holder, and the later view lookups then all yield null.
                    playerViewRef.element = recyclerView.findViewHolderForAdapterPosition(firstCompletelyVisibleItemPosition)?.itemView
                    val player = fragment.player
                    // Removing before adding keeps a single registration of videoPlayerListener,
                    // however many rows have played.
                    player.removeListener(videoPlayerListener)
                    player.addListener(videoPlayerListener)
                    // Videos load paused with sound and play once, while animated GIFs loop muted
                    // and start on their own.
                    if(media.type == MediaType.VIDEO) {
                        player.repeatMode = Player.REPEAT_MODE_OFF
                        player.playWhenReady = false
                        player.volume = 1f
                    } else {
                        player.repeatMode = Player.REPEAT_MODE_ALL
                        player.playWhenReady = true
                        player.volume = 0f
                    }
                    player.playUrl(fragment.requireContext(), media.url)
                    // switchTargetView moves the player's surface from the previous row's
                    // PlayerView to the new one. The old row then shows its thumbnail group again
                    // and hides its player, and thumbnailRef advances to the new row for the next
                    // switch.
                    PlayerView.switchTargetView(player, thumbnailRef.element?.findViewById(R.id.pvLorvoLixTweet), playerViewRef.element?.findViewById(R.id.pvLorvoLixTweet))
                    thumbnailRef.element?.findViewById<Group>(R.id.groupLorvoLixTweetVideoThumbnail)?.visibility = View.VISIBLE
                    thumbnailRef.element?.findViewById<PlayerView>(R.id.pvLorvoLixTweet)?.visibility = View.INVISIBLE
                    thumbnailRef.element = playerViewRef.element
                }
            }
        }
    }
    
    // Reveals the player and hides the thumbnail once playback is ready
    private class VideoPlayerListener(private val playerViewRef: Ref.ObjectRef<View?>): Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // playerViewRef is read when the event fires, so a late STATE_READY reveals whichever
            // row is current then, not the row that started loading.
            if(playbackState == Player.STATE_READY) {
                playerViewRef.element?.findViewById<PlayerView>(R.id.pvLorvoLixTweet)?.visibility = View.VISIBLE
                playerViewRef.element?.findViewById<Group>(R.id.groupLorvoLixTweetVideoThumbnail)?.visibility = View.INVISIBLE
            }
        }
    }

}
