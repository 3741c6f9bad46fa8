/*
 * Marks an image URL as loaded in the activity's map, which allows shareImage to share it.
 */
package com.ixvelor.sdk.corev2.components.fullscreen

internal class ImageLoadedCallback(
    private val activity: FullscreenImageActivity
) : (String) -> Unit {

    override fun invoke(imageUrl: String) {
        activity.images[imageUrl] = true
    }
}
