/*
 * Handles three kinds of click on the event fill-in screen, with the int kind choosing which one.
 * Kind 0 asks the fragment's EventFormBinder for a date picker, kind 1 opens a start/end time
 * picker, and any other kind opens a single-choice list of clubs and their teams. Each branch
 * reads its data from the fragment's PmeFillInfosViewModel, through its loader or its FillInfos
 * sub model, and shows the dialog on the fragment's child fragment manager. A kind 0 click needs
 * the fragment's handler to be set first, or it throws.
 */
package fillinfo;

import android.view.View;

import androidx.core.os.BundleKt;
import app.calendar.Profile;
import calendar.creation.pme.CreationModel;
import app.eventform.EventFormBinder;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import app.calendar.sheet.PickerDialog;
import app.calendar.sheet.SingleChoiceDialog;
import app.calendar.sheet.TimePickerStartEndDialog;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Map;

public final class FragmentClickListener implements View.OnClickListener {

    public final FillInfosFragment fragment;
    /**
     * Branch selector for onClick: 0 is the date picker, 1 is the time range picker, and every
     * other value, negatives included, is the club and team chooser.
     */
    public final int kind;

    public FragmentClickListener(FillInfosFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                FillInfosFragment fragment = this.fragment;
                int index = FillInfosFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                EventFormBinder binder = fragment.handler;
                // A null handler means it was never assigned; the Kotlin intrinsic throws an
                // uninitialized-property exception naming "handler", so the following throw is
                // never reached.
                if (binder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("handler");
                    throw null;
                }
                // The picker is limited to the loader's date range and preset to the sub model's
                // current date; the fragment goes in wrapped in a DateSelectedRef as the third
                // argument.
                binder.createDatePicker(((PmeFillInfosViewModel) fragment.getViewModel()).getLoader().getDatePickerRange(), ((CreationModel.FillInfos) ((PmeFillInfosViewModel) fragment.getViewModel()).getSubModel()).getDate(), new DateSelectedRef(fragment))
                        .show(fragment.getChildFragmentManager(), null);
                return;
            }
            case 1: {
                final FillInfosFragment fragment = this.fragment;
                int index = FillInfosFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Pair selectionStart = ((CreationModel.FillInfos) ((PmeFillInfosViewModel) fragment.getViewModel()).getSubModel()).getStartTime();
                Pair selectionEnd = ((CreationModel.FillInfos) ((PmeFillInfosViewModel) fragment.getViewModel()).getSubModel()).getEndTime();
                // Both times come from the same FillInfos sub model as Pair values and must be
                // non-null before they go into the bundle.
                Intrinsics.checkNotNullParameter(selectionStart, "selectionStart");
                Intrinsics.checkNotNullParameter(selectionEnd, "selectionEnd");
                TimePickerStartEndDialog timePickerStartEndDialog = new TimePickerStartEndDialog();
                // The three key strings are how the dialog gets its arguments: the current start,
                // the current end, and a false value under "argallownegdur".
                timePickerStartEndDialog.setArguments(BundleKt.bundleOf(new Pair[]{new Pair("argselectionstart", selectionStart), new Pair("argselectionend", selectionEnd), new Pair("argallownegdur", Boolean.FALSE)}));
                timePickerStartEndDialog.show(fragment.getChildFragmentManager(), null);
                return;
            }
            default: {
                FillInfosFragment fragment = this.fragment;
                int index = FillInfosFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ArrayList choices = new ArrayList<>();
                // each club is listed first, followed by its teams
                for (Map.Entry club : ((PmeFillInfosViewModel) fragment.getViewModel()).getLoader().getClubsAndTeams().entrySet()) {
                    choices.add(new PickerDialog.PickerItem(((Profile.Club) club.getKey()).getName()));
                    Iterable teams = (Iterable) club.getValue();
                    // collectionSizeOrDefault gives the team collection's size when it is a
                    // Collection, otherwise 10, and only sizes the list up front.
                    ArrayList models = new ArrayList(CollectionsKt.collectionSizeOrDefault(teams, 10));
                    for (Profile.Team team : (Iterable<Profile.Team>) teams) {
                        models.add(new PickerDialog.PickerItem(team));
                    }
                    // Club A with teams t1 and t2, then club B with t3, gives [A, t1, t2, B, t3];
                    // clubs come in the map's iteration order.
                    choices.addAll(models);
                }
                TeamLabelExtractor serializer = TeamLabelExtractor.INSTANCE;
                Intrinsics.checkNotNullParameter(serializer, "serializer");
                SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog();
                // The flat list and TeamLabelExtractor are packed into the dialog's arguments by
                // createArguments before show is called.
                singleChoiceDialog.setArguments(singleChoiceDialog.createArguments(choices, "", serializer));
                singleChoiceDialog.show(fragment.getChildFragmentManager(), null);
                return;
            }
        }
    }
}
