/*
 * Handles checkbox changes on the training convocation screen, and the int given to the
 * constructor picks the behaviour. Type 0 passes the new checked state and the view model's
 * players to the fragment controller's updateSelectAll. Any other type starts a coroutine in the
 * view model's scope that stores the new state through setCallUpPlayersInternal. The fragment is
 * read on every callback, so its view model and controller must be set by then.
 */
package app.calendar.convocation;

import android.widget.CompoundButton;

import app.ui.util.CoroutineScopeExtKt;
import androidx.lifecycle.ViewModelKt;
import convocation.ConvocationFragmentHandler;

public final class CalendarCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final TrainingConvocationFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // CalendarStateObserver builds this listener with type 1 for the call-up checkbox, and
        // that type takes the default branch.
        switch (this.type) {
            case 0: {
                TrainingConvocationFragment fragment = this.fragment;
                ConvocationFragmentHandler handler = fragment.convocationController;
                // The cast expects the fragment's view model to be a TrainingConvocationViewModel;
                // any other type throws ClassCastException.
                handler.updateSelectAll(z, ((TrainingConvocationViewModel) fragment.getViewModel()).getPlayers());
                return;
            }
            default: {
                TrainingConvocationFragment fragment = this.fragment;
                TrainingConvocationViewModel viewModel = (TrainingConvocationViewModel) fragment.getViewModel();
                // This runs asynchronously, and failures are passed to RecordExceptionHandler.
                CoroutineScopeExtKt.launchSafe(ViewModelKt.getViewModelScope(viewModel), new RecordExceptionHandler(),
                        (scope, continuation) -> SetCallUpPlayersInternalContinuationKt.setCallUpPlayersInternal(viewModel, z, continuation));
                return;
            }
        }
    }

    public CalendarCheckedListener(TrainingConvocationFragment trainingConvocationFragment, int i) {
        this.type = i;
        this.fragment = trainingConvocationFragment;
    }
}
