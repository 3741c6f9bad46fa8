/*
 * Opens a tweet's media list in the fullscreen image viewer at the given index, passing only each
 * media's url.
 */
package app.lorvolix

import app.calendar.Tweet
import com.ixvelor.sdk.corev2.components.fullscreen.FullscreenImageActivity

class OpenImageFullscreenReference(private val fragment: NewsTwitterFragment): Function2<List<Tweet.Media>, Int, Unit> {

    override fun invoke(originalMedias: List<Tweet.Media>, startPosition: Int) {
        val medias = originalMedias.map { media -> media.url }
        // startPosition indexes the mapped url list, which keeps the order of originalMedias.
        val intent = FullscreenImageActivity.createIntent(fragment.requireContext(), medias, false, initialPosition = startPosition)
        fragment.startActivity(intent)
    }
}
