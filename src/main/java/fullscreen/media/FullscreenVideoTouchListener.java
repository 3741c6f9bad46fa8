/*
 * Touch listener that toggles the video activity's player between playing and paused on each
 * release and sets the window's system UI flags to match.
 */
package fullscreen.media;

import android.view.MotionEvent;
import android.view.View;

import com.ixvelor.sdk.corev2.components.fullscreen.FullscreenVideoActivity;

import com.google.android.exoplayer2.SimpleExoPlayer;

public final class FullscreenVideoTouchListener implements View.OnTouchListener {

	public final FullscreenVideoActivity activity;

	public FullscreenVideoTouchListener(FullscreenVideoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		FullscreenVideoActivity activity = this.activity;
		int action = motionEvent.getAction();
		boolean handled = true;
		// A press is consumed; on release playback is toggled and the system UI follows it.
		if (action != 0) {
			// Action 0 is a press and 1 a release; any other action, such as a move, returns
			// false.
			if (action != 1) {
				handled = false;
			} else {
				SimpleExoPlayer player = activity.player;
				player.setPlayWhenReady(!player.getPlayWhenReady());
				// Reads the state after the toggle: pausing, for example, applies shownUiFlags,
				// while resuming applies hiddenUiFlags.
				if (!activity.player.getPlayWhenReady()) {
					activity.getWindow().getDecorView().setSystemUiVisibility(activity.shownUiFlags);
				} else {
					activity.getWindow().getDecorView().setSystemUiVisibility(activity.hiddenUiFlags);
				}
			}
		}
		return handled;
	}
}
