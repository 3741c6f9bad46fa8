package app.calendar.callbacks;

import android.view.View;

import com.ixvelor.mycoachescrime.R;

import dialogs.AlertDialogBuilder;

import com.ixvelor.sdk.calendar.creation.BaseEventCreationActivity;

import flows.FlowBuilder;

import app.ui.util.CoroutineScopeExtKt;

import profile.settings.BlockUserConfirmListener;

import intrinsics.Intrinsics;

/**
 * Click listener shared by two buttons of the event-creation screen. $r8$classId chooses the
 * action: 0 asks before leaving, and any other value sends the event.
 */
public final class CreationClickListener implements View.OnClickListener {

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
                Intrinsics.e(baseEventCreationActivity, "this$0");
                // Leaving needs a confirmation. Only the "leave" button has a listener; cancel
                // passes null, so it just closes the dialog.
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(baseEventCreationActivity, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered);
                alertDialogBuilder.setTitle(R.string.warning);
                alertDialogBuilder.setMessage(R.string.event_creation_exit_confirmation_body);
                AlertDialogBuilder positiveBuilder = alertDialogBuilder.setPositiveButton(R.string.leave, new BlockUserConfirmListener(baseEventCreationActivity));
                positiveBuilder.setNegativeButton(R.string.cancel, null).show();
                return;
            default:
                BaseEventCreationActivity baseEventCreationActivity2 = this.screen;
                Intrinsics.e(baseEventCreationActivity2, "this$0");
                EventCreationViewModel viewModel = baseEventCreationActivity2.getViewModel();
                // The send is launched in the view model's scope, not the activity's, and
                // HandleSendExceptionsRef is passed to launchSafe with it.
                CoroutineScopeExtKt.launchSafe(FlowBuilder.getViewModelScope(viewModel), new HandleSendExceptionsRef(viewModel), new OnSendContinuation(viewModel, null));
                return;
        }
    }
}
