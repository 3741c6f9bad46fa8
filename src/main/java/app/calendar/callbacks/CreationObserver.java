/*
 * Reacts to values from the event-creation screen's observed streams, with the constructor int
 * choosing how each value is read: 0 takes a Boolean that shows or hides a loading dialog, 1 an
 * Integer shown as a snackbar message, 2 a String event id that ends the screen with a result, and
 * any other value an Integer passed to trackEvent.
 */
package app.calendar.callbacks;

import android.content.Intent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.ixvelor.mycoachescrime.R;
import com.ixvelor.sdk.calendar.creation.BaseEventCreationActivity;

import kotlin.jvm.internal.Intrinsics;
import loadingdialog.LoadingDialogFragment;

public final class CreationObserver implements Observer {

    /**
     * Set once and final, it decides which cast onChanged applies, so pairing an id with a stream
     * of another type fails with a ClassCastException.
     */
    public final int $r8$classId;
    public final BaseEventCreationActivity screen;

    public CreationObserver(BaseEventCreationActivity baseEventCreationActivity, int i10) {
        this.$r8$classId = i10;
        this.screen = baseEventCreationActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Integer num;
        Boolean bool;
        int i10 = this.$r8$classId;
        BaseEventCreationActivity baseEventCreationActivity = this.screen;
        switch (i10) {
            case 0:
                bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(baseEventCreationActivity, "this$0");
                // A null Boolean throws here rather than being read as false.
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                if (bool.booleanValue()) {
                    FragmentManager I = baseEventCreationActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(I, "supportFragmentManager");
                    // The dialog is added under the tag "tagloading", which is how the false
                    // branch finds it again.
                    new LoadingDialogFragment().show(I, "tagloading");
                    return;
                } else {
                    FragmentManager I2 = baseEventCreationActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(I2, "supportFragmentManager");
                    DialogFragment dialogFragment = (DialogFragment) I2.findFragmentByTag("tagloading");
                    // If no fragment with that tag is attached, a false value does nothing.
                    if (dialogFragment != null) {
                        dialogFragment.dismiss();
                        return;
                    }
                    return;
                }
            case 1:
                num = (Integer) obj;
                Intrinsics.checkNotNullParameter(baseEventCreationActivity, "this$0");
                ConstraintLayout rootLayout = (ConstraintLayout) baseEventCreationActivity.findCachedView(R.id.rootLayout);
                Intrinsics.checkNotNullExpressionValue(num, "it");
                // The Integer is used as a string resource id for the message, shown briefly on
                // the root layout.
                Snackbar snackbar = Snackbar.make(rootLayout, num, Snackbar.LENGTH_SHORT);
                snackbar.show();
                return;
            case 2:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(baseEventCreationActivity, "this$0");
                Intent intent = new Intent();
                intent.putExtra("resulteventid", str);
                // -1 is Activity.RESULT_OK; the caller gets the new event id under the
                // "resulteventid" extra.
                baseEventCreationActivity.setResult(-1, intent);
                // The screen is marked completed before finish is called, so the flag is already
                // set while the activity closes.
                baseEventCreationActivity.setCompleted(true);
                baseEventCreationActivity.finish();
                return;
            default:
                num = (Integer) obj;
                Intrinsics.checkNotNullParameter(baseEventCreationActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(num, "it");
                // The Integer is unboxed for trackEvent; a null value has already thrown at the
                // check above.
                baseEventCreationActivity.trackEvent(num.intValue());
                return;
        }
    }
}
