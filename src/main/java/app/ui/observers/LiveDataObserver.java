/*
 * Observer that ignores the emitted value and, on each change, sends the splash activity to home
 * when its type is 0 and to login for any other type.
 */
package app.ui.observers;

import androidx.lifecycle.Observer;

public final class LiveDataObserver implements Observer {
	public final int type;
	public final BaseSplashActivity activity;

	public LiveDataObserver(BaseSplashActivity baseSplashActivity, int type) {
		this.type = type;
		this.activity = baseSplashActivity;
	}

	@Override // androidx.lifecycle.Observer
	public final void onChanged(Object obj) {
		switch (this.type) {
			case 0:
				this.activity.navigateToHome();
				return;
			default:
				this.activity.navigateToLogin();
				return;
		}
	}
}
