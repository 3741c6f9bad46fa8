/*
 * Opens the video fullscreen: the id becomes a link with the auth token attached, and the activity
 * starts from the fragment player's current position, for a result under request code 1.
 */
package exercise.details

import com.ixvelor.sdk.corev2.components.fullscreen.FullscreenVideoActivity

class VisualVideoClickedCoroutine(private val fragment: ExerciseDetailsFragment,
    private val videoId: String,
    private val isStreaming: Boolean
) {

    suspend fun invoke() {
        val authTokenVideoLink = fragment.documentUrlHelper.attachAuthTokenTo(videoId)
        fragment.startActivityForResult(
            FullscreenVideoActivity.createIntent(
                fragment.requireContext(),
                authTokenVideoLink,
                fragment.player.currentPosition,
                isStreaming = isStreaming
            ),
            1
        )
    }


}
