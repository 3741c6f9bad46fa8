/*
 * Coroutine block that asks the fullscreen activity to share its image; the scope isn't used.
 */
package fullscreen.media

import com.ixvelor.sdk.corev2.components.fullscreen.FullscreenImageActivity

import kotlinx.coroutines.CoroutineScope

class ShareCoroutine(private val activity: FullscreenImageActivity) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.shareImage()
    }
}
