/*
 * Keeps the window's system UI in step with the player controls: visibility 0, View.VISIBLE,
 * applies the activity's shownUiFlags and any other value its hiddenUiFlags, the same fields the
 * touch listener uses.
 */
package fullscreen.media;

import com.ixvelor.sdk.corev2.components.fullscreen.FullscreenVideoActivity;

public final class FullscreenVideoVisibilityListener implements com.google.android.exoplayer2.ui.PlayerControlView.VisibilityListener {

	public final FullscreenVideoActivity activity;

	public FullscreenVideoVisibilityListener(FullscreenVideoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onVisibilityChange(int visibility) {
		FullscreenVideoActivity activity = this.activity;
		if (visibility == 0) {
			activity.getWindow().getDecorView().setSystemUiVisibility(activity.shownUiFlags);
		} else {
			activity.getWindow().getDecorView().setSystemUiVisibility(activity.hiddenUiFlags);
		}
	}
}
