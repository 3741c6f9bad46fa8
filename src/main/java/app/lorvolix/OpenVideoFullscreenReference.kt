/*
 * Opens a tweet video fullscreen. It first stores the playback flags on the fragment, then
 * launches the fullscreen activity for a result with request code 1.
 */
package app.lorvolix

import app.calendar.Tweet
import com.ixvelor.sdk.corev2.components.fullscreen.FullscreenVideoActivity

class OpenVideoFullscreenReference(private val fragment: NewsTwitterFragment): Function3<Tweet.Media, Boolean, Boolean, Unit> {
    
    override fun invoke(media: Tweet.Media, _keepPlaying: Boolean, _awaitingFullscreen: Boolean) {
        // The intent options below read these fragment fields, so the fields must be set first.
        fragment.keepPlaying = _keepPlaying
        fragment.awaitingFullscreen = _awaitingFullscreen
        
        val intent = FullscreenVideoActivity.createIntent(
            context = fragment.requireContext(),
            source = media.url,
            position = if (fragment.awaitingFullscreen) fragment.player.currentPosition else 0,
            muteAudio = !fragment.keepPlaying,
            automaticallyStart = true,
            useControllers = fragment.keepPlaying,
            loop = fragment.keepPlaying,
            orientation = FullscreenVideoActivity.Orientation.BOTH
        )
        
        fragment.startActivityForResult(intent, 1)
    }
    
}
