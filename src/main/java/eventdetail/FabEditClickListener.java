/*
 * Click listener that opens an event-creation screen for editing, chosen by the type given at
 * construction: 0 opens TrainingCreationActivity, 1 opens PmeCreationActivity, and any other value
 * opens PlayerSessionCreationActivity. Each branch takes the edition data and page from the stored
 * FabEditData, adds them to the intent through putPageArgs, and starts the activity for a result
 * from the fragment, with request codes 11, 12 and 13 respectively.
 */
package eventdetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.calendar.callbacks.EditionData;
import com.ixvelor.sdk.calendar.creation.BaseEventCreationActivity;
import com.ixvelor.sdk.calendar.creation.playersession.PlayerSessionCreationActivity;
import com.ixvelor.sdk.calendar.creation.pme.PmeCreationActivity;
import com.ixvelor.sdk.calendar.creation.training.TrainingCreationActivity;

/**
 * Controls the edition menu related to the Fab in the EventDetailFragment
 */
public final class FabEditClickListener implements View.OnClickListener {
    public final EventDetailFragment fragment;
    public final int type;
    public final EventDetailViewModel.FabEditData editData;

    public FabEditClickListener(EventDetailFragment fragment, EventDetailViewModel.FabEditData editData, int type) {
        this.type = type;
        this.fragment = fragment;
        this.editData = editData;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // These locals shadow the fields and are reassigned by the later cases instead of
                // being declared again.
                Fragment fragment = this.fragment;
                EventDetailViewModel.FabEditData editData = this.editData;
                // requireContext throws if the fragment has no context, so a click after it is
                // detached fails before any intent is built.
                Context context = fragment.requireContext();

                EditionData editDataObject = editData.editionData;
                BaseEventCreationActivity.Page page = editData.page;

                Intent intent = new Intent(context, TrainingCreationActivity.class);
                BaseEventCreationActivity.putPageArgs(intent, editDataObject, page);

                // Request code 11 goes with the training screen; a result for this edit comes back
                // to the fragment under this code.
                fragment.startActivityForResult(intent, 11);

                break;
            case 1:
                fragment = this.fragment;
                editData = this.editData;
                context = fragment.requireContext();

                editDataObject = editData.editionData;
                page = editData.page;

                intent = new Intent(context, PmeCreationActivity.class);
                BaseEventCreationActivity.putPageArgs(intent, editDataObject, page);

                // Request code 12 goes with PmeCreationActivity.
                fragment.startActivityForResult(intent, 12);

                break;
            default:
                fragment = this.fragment;
                editData = this.editData;
                context = fragment.requireContext();

                editDataObject = editData.editionData;
                page = editData.page;

                intent = new Intent(context, PlayerSessionCreationActivity.class);
                BaseEventCreationActivity.putPageArgs(intent, editDataObject, page);

                // Request code 13 goes with the player-session screen, which every type other than
                // 0 and 1 also opens.
                fragment.startActivityForResult(intent, 13);

                break;
        }
    }
}
