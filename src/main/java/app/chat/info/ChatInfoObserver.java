/*
 * One observer class whose action code, fixed at construction, decides how each emitted value
 * updates the chat info screen. By code it shows a general error snackbar, returns a leave result
 * and closes the activity, sets the notification switch, sets the toolbar title, shows or
 * dismisses a persistent snackbar, or shows or hides a blocking loading dialog. The switch, title
 * and loading branches ignore a null value, while the snackbar branch treats null as a request to
 * dismiss.
 */
package app.chat.info;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ixvelor.mycoachescrime.R;
import com.ixvelor.sdk.messenger.chat.informations.ChatInformationsActivity;

import loadingdialog.LoadingDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ChatInfoObserver implements Observer {
    public final int action;
    public final ChatInformationsActivity owner;

    public ChatInfoObserver(ChatInformationsActivity chatInformationsActivity, int i) {
        this.action = i;
        this.owner = chatInformationsActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Codes 0 and 1 ignore the emitted value; the others cast obj, so the code must match the
        // type the observed data emits or the cast throws ClassCastException.
        switch (this.action) {
            case 0: {
                ChatInformationsActivity activity = this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Snackbar.make(activity.findViewById(android.R.id.content), R.string.error_general, Snackbar.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                Activity activity = this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent();
                intent.putExtra("resultargaction", "leave");
                // -1 equals Activity.RESULT_OK, and the result carries "leave" under the
                // "resultargaction" key for the activity that started this one.
                activity.setResult(-1, intent);
                activity.finish();
                return;
            }
            case 2: {
                ChatInformationsActivity activity = this.owner;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (bool != null) {
                    ((SwitchMaterial) activity.findViewById(R.id.switchNotifs)).setChecked(bool.booleanValue());
                    return;
                }
                return;
            }
            case 3: {
                ChatInformationsActivity activity = this.owner;
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (str != null) {
                    ((Toolbar) activity.findViewById(R.id.toolbar)).setTitle(str);
                    return;
                }
                return;
            }
            case 4: {
                ChatInformationsActivity activity = this.owner;
                Integer num = (Integer) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A non-null value is used as a string resource id and shown with no timeout; the
                // snackbar is kept on the activity so a later null can dismiss it.
                if (num != null) {
                    int intValue = num.intValue();
                    Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), intValue, Snackbar.LENGTH_INDEFINITE);
                    snackbar.show();
                    activity.snackbar = snackbar;
                    return;
                }
                // A null value dismisses the snackbar stored earlier, if there is one; the field
                // itself stays set.
                BaseTransientBottomBar baseTransientBottomBar = activity.snackbar;
                if (baseTransientBottomBar != null) {
                    baseTransientBottomBar.dismiss();
                    return;
                }
                return;
            }
            default: {
                ChatInformationsActivity activity = this.owner;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (bool != null) {
                    if (bool) {
                        // The "tagloadblockdialog" tag ties this show to the lookup in the false
                        // branch, which dismisses whatever fragment carries that tag.
                        new LoadingDialogFragment().show(activity.getSupportFragmentManager(), "tagloadblockdialog");
                    } else {
                        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tagloadblockdialog");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
                return;
            }
        }
    }
}
