/*
 * Toggles the system bars on each tap: exactly the hidden flag set switches to visible, and any
 * other value switches to hidden.
 */
package com.ixvelor.sdk.corev2.components.fullscreen

internal class TapUpCallback(private val activity: FullscreenImageActivity) : () -> Unit {

    override fun invoke() {
        activity.window.decorView.apply {
            systemUiVisibility = if (systemUiVisibility == activity.hiddenUiFlags) {
                activity.visibleUiFlags
            } else {
                activity.hiddenUiFlags
            }
        }
    }
}
