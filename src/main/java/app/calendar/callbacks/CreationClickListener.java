/*
 * Handles two kinds of click on an event-creation screen, chosen by the int passed to the
 * constructor: 0 asks the user to confirm leaving, and any other value starts sending the event
 * through the screen's EventCreationViewModel on that view model's coroutine scope.
 */
package app.calendar.callbacks;

import android.view.View;

import com.ixvelor.mycoachescrime.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.ixvelor.sdk.calendar.creation.BaseEventCreationActivity;

import androidx.lifecycle.ViewModelKt;

import app.ui.util.CoroutineScopeExtKt;

import profile.settings.BlockUserConfirmListener;

import kotlin.jvm.internal.Intrinsics;

public final class CreationClickListener implements View.OnClickListener {

    /**
     * Fixed per instance; 0 selects the leave confirmation and every other value selects send.
     */
    public final int $r8$classId;
    public final BaseEventCreationActivity screen;

    public CreationClickListener(BaseEventCreationActivity screen, int i10) {
        this.$r8$classId = i10;
        this.screen = screen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                BaseEventCreationActivity baseEventCreationActivity = this.screen;
                Intrinsics.checkNotNullParameter(baseEventCreationActivity, "this$0");
                // The centered dialog overlay themes this confirmation, and the leave button hands
                // control to a BlockUserConfirmListener built on the same activity.
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(baseEventCreationActivity, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered);
                alertDialogBuilder.setTitle(R.string.warning);
                alertDialogBuilder.setMessage(R.string.event_creation_exit_confirmation_body);
                MaterialAlertDialogBuilder positiveBuilder = alertDialogBuilder.setPositiveButton(R.string.leave, new BlockUserConfirmListener(baseEventCreationActivity));
                // A null listener on cancel means that button only closes the dialog, so the user
                // stays on the screen.
                positiveBuilder.setNegativeButton(R.string.cancel, null).show();
                return;
            default:
                BaseEventCreationActivity baseEventCreationActivity2 = this.screen;
                Intrinsics.checkNotNullParameter(baseEventCreationActivity2, "this$0");
                EventCreationViewModel viewModel = baseEventCreationActivity2.getViewModel();
                // The send runs in the view model's scope, so it is tied to that view model's
                // lifetime rather than the activity's; a HandleSendExceptionsRef on the same view
                // model goes to launchSafe with it.
                CoroutineScopeExtKt.launchSafe(ViewModelKt.getViewModelScope(viewModel), new HandleSendExceptionsRef(viewModel),
                        (scope, continuation) -> OnSendContinuationKt.onSend(viewModel, continuation));
                return;
        }
    }
}
