package app.calendar.convocation;

import android.widget.CompoundButton;

import app.ui.util.CoroutineScopeExtKt;
import app.ui.util.CrashReporter;
import convocation.ConvocationFragmentHandler;

/**
 * A type of 0 forwards the checked state to the handler. Any other value stores the call-up choice
 * through the view model.
 */
public final class CalendarCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final TrainingConvocationFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.type) {
            case 0: {
                TrainingConvocationFragment fragment = this.fragment;
                ConvocationFragmentHandler handler = fragment.handler;
                // The handler receives the view model's current selection along with the new
                // state.
                handler.onCheckedChanged(z, ((TrainingConvocationViewModel) fragment.getViewModel()).getSelection());
                return;
            }
            default: {
                TrainingConvocationFragment fragment = this.fragment;
                TrainingConvocationViewModel viewModel = (TrainingConvocationViewModel) fragment.getViewModel();
                // This runs asynchronously, and failures are passed to ErrorHandler with
                // CrashReporter.INSTANCE.
                CoroutineScopeExtKt.launch(b7.a_2.h(viewModel), new ErrorHandler(CrashReporter.INSTANCE),
                        new UpdateCallUpPlayersBlock(viewModel, z, null));
                return;
            }
        }
    }

    public CalendarCheckedListener(TrainingConvocationFragment trainingConvocationFragment, int i) {
        this.type = i;
        this.fragment = trainingConvocationFragment;
    }
}
