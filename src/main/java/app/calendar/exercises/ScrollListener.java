/*
 * Nested-scroll handler with three uses chosen by the constructor. Type 0 starts loading the next
 * page of exercises once the view can no longer scroll down. Types 1 and 2 fade in the status bar
 * color as the content scrolls, one for the document detail activity and one for the multimedia
 * home fragment.
 */
package app.calendar.exercises;

import android.app.Activity;

import androidx.core.widget.NestedScrollView;

import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.ViewModelKt;

import app.ui.util.CoroutineScopeExtKt;

import com.ixvelor.sdk.multimedia.documents.detail.DocumentDetailActivity;

import home.MultimediaHomeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollListener implements NestedScrollView.OnScrollChangeListener {
	public final int type;
	public final Object target;

	public ScrollListener(ChooseExerciseFragment chooseExerciseFragment) {
		this.type = 0;
		this.target = chooseExerciseFragment;
	}

	public ScrollListener(DocumentDetailActivity documentDetailActivity) {
		this.type = 1;
		this.target = documentDetailActivity;
	}

	public ScrollListener(MultimediaHomeFragment multimediaHomeFragment) {
		this.type = 2;
		this.target = multimediaHomeFragment;
	}

	@Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
	public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		switch (this.type) {
			case 0: {
				ChooseExerciseFragment fragment = (ChooseExerciseFragment) this.target;
				// Loads the next page once the bottom has been reached
				if (!nestedScrollView.canScrollVertically(1)) {
					ChooseExercisesViewModel viewModel = (ChooseExercisesViewModel) fragment.getViewModel();
					if (viewModel.getHasMore()) {
						Object loadingMore = viewModel.getBusy().getValue();
						Boolean value = Boolean.TRUE;
						// The busy flag and isLoading both block a second load while one is
						// running, and isLoading must hold a non-null value or booleanValue
						// throws.
						if (!Intrinsics.areEqual(loadingMore, value) && !viewModel.isLoading().getValue().booleanValue()) {
							// Busy is set before the launch, so repeated scroll callbacks at the
							// bottom do nothing until busy stops being true.
							viewModel.getBusy().setValue(value);
							// The load runs in the view model's scope with
							// LoadMoreExceptionHandler passed alongside, and the lambda ignores
							// its scope and hands only the continuation to load.
							CoroutineScopeExtKt.launchSafeIn(ViewModelKt.getViewModelScope(viewModel), new LoadMoreExceptionHandler(viewModel), (scope, continuation) -> new LoadMoreSuspendLambda(viewModel).load(continuation));
						}
					}
				}
				return;
			}
			case 1: {
				DocumentDetailActivity activity = (DocumentDetailActivity) this.target;
				// Fades the status bar color in while scrolling
				int alpha = scrollY / 2;
				activity.getWindow().setStatusBarColor(alpha < 255 ? ColorUtils.setAlphaComponent(activity.getStatusBarColor(), alpha) : activity.getStatusBarColor());
				return;
			}
			default: {
				MultimediaHomeFragment fragment = (MultimediaHomeFragment) this.target;
				Activity activity = fragment.getActivity();
				// getActivity returns null while the fragment is not attached, and in that case
				// the status bar is left as it is.
				if (activity != null) {
					int alpha = scrollY / 2;
					// Uses the same halving as the activity case, but takes the base color from
					// the fragment and applies it to the host activity's window.
					activity.getWindow().setStatusBarColor(alpha < 255 ? ColorUtils.setAlphaComponent(fragment.getStatusBarColor(), alpha) : fragment.getStatusBarColor());
				}
				return;
			}
		}
	}
}
