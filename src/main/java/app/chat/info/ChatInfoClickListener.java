/*
 * One click listener class shared by several controls of the chat info screen; the action code
 * given at construction decides what a click does on the owning activity. Code 0 opens the image
 * source dialog, code 1 opens the group name dialog, code 2 asks the user to confirm leaving the
 * chat, and any other code closes the screen.
 */
package app.chat.info;

import android.app.Activity;
import android.view.View;

import app.calendar.sheet.ChooseImageSourceDialog;
import messenger.creation.GroupNameDialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixvelor.mycoachescrime.R;
import com.ixvelor.sdk.messenger.chat.informations.ChatInformationsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ChatInfoClickListener implements View.OnClickListener {
    /**
     * Read on each click to pick the branch; any value other than 0, 1 or 2 falls to the default
     * branch, which finishes the activity.
     */
    public final int action;
    public final ChatInformationsActivity owner;

    public ChatInfoClickListener(ChatInformationsActivity chatInformationsActivity, int i) {
        this.action = i;
        this.owner = chatInformationsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ChatInformationsActivity activity = this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The dialog opens only while the view model's loading message holds null;
                // otherwise the click does nothing. Code 1 applies the same check before its
                // dialog.
                if (activity.getViewModel().getLoadingMessage().getValue() == null) {
                    new ChooseImageSourceDialog().show(activity.getSupportFragmentManager(), null);
                }
                return;
            }
            case 1: {
                ChatInformationsActivity activity = this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (activity.getViewModel().getLoadingMessage().getValue() == null) {
                    new GroupNameDialogFragment().show(activity.getSupportFragmentManager(), null);
                }
                return;
            }
            case 2: {
                ChatInformationsActivity activity = this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered);
                builder.setTitle(R.string.messenger_chat_infos_leave);
                builder.setMessage(R.string.messenger_chat_infos_leave_dialog_body);
                // Yes hands the leave step to ChatInfoDialogClickListener; No passes a null
                // listener, so it only closes the dialog.
                builder.setPositiveButton(R.string.yes, new ChatInfoDialogClickListener(activity)).setNegativeButton(R.string.no, null).show();
                return;
            }
            default: {
                Activity activity = this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
        }
    }
}
