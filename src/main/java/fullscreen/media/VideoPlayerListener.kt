/*
 * Shows the fullscreen video loader group while the player buffers and hides it on every other
 * playback state change.
 */
package fullscreen.media

import androidx.constraintlayout.widget.Group

import com.google.android.exoplayer2.Player
import com.ixvelor.mycoachescrime.R
import android.app.Activity

import app.image.hideView
import app.image.showView

class VideoPlayerListener(private val activity: Activity) : Player.EventListener {
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Idle, ready and ended all take the else branch, so the loader is hidden once buffering
        // ends.
        if (playbackState == Player.STATE_BUFFERING) {
            activity.findViewById<Group>(R.id.groupVideoFullscreenLoader).showView()
        } else {
            activity.findViewById<Group>(R.id.groupVideoFullscreenLoader).hideView()
        }
    }
}
