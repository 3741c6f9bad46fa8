package fillinfo;

import android.view.View;

import app.core2.a1_2;
import app.calendar.Profile;
import calendar.creation.pme.CreationModel;
import app.eventform.EventFormBinder;
import jh.Pair;
import app.util.sets.e_2;
import app.calendar.sheet.PickerDialog;
import app.calendar.sheet.SingleChoiceDialog;
import app.calendar.sheet.TimePickerStartEndDialog;
import uh.Intrinsics;

import java.util.ArrayList;
import java.util.Map;

/**
 * One listener class serves several views of FillInfosFragment. A kind of 0 opens the date picker,
 * 1 opens the start/end time picker, and any other value opens the club and team choice dialog.
 */
public final class FragmentClickListener implements View.OnClickListener {

    public final FillInfosFragment fragment;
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
                Intrinsics.e(fragment, "this$0");
                EventFormBinder binder = fragment.handler;
                // The handler must be set before a click arrives. A null handler is reported
                // through Intrinsics.l, and the click ends in an exception instead of a picker.
                if (binder == null) {
                    Intrinsics.l("handler");
                    throw null;
                }
                // The picker opens at the date already held in the sub model and uses the
                // profile's date settings. DateSelectedRef receives the picked date.
                binder.createDatePicker(((PmeFillInfosViewModel) fragment.getViewModel()).profile.getDateSettings(), ((CreationModel.FillInfos) ((PmeFillInfosViewModel) fragment.getViewModel()).getSubModel()).date, new DateSelectedRef(fragment))
                        .U(fragment.getChildFragmentManager(), null);
                return;
            }
            case 1: {
                final FillInfosFragment fragment = this.fragment;
                int index = FillInfosFragment.DEFAULT_INDEX;
                Intrinsics.e(fragment, "this$0");
                Pair selectionStart = ((CreationModel.FillInfos) ((PmeFillInfosViewModel) fragment.getViewModel()).getSubModel()).startTime;
                Pair selectionEnd = ((CreationModel.FillInfos) ((PmeFillInfosViewModel) fragment.getViewModel()).getSubModel()).endTime;
                Intrinsics.e(selectionStart, "selectionStart");
                Intrinsics.e(selectionEnd, "selectionEnd");
                TimePickerStartEndDialog timePickerStartEndDialog = new TimePickerStartEndDialog();
                // Both current times go in as the starting selection, and argallownegdur is always
                // passed as false.
                timePickerStartEndDialog.setArguments(a1_2.a(new Pair[]{new Pair("argselectionstart", selectionStart), new Pair("argselectionend", selectionEnd), new Pair("argallownegdur", Boolean.FALSE)}));
                timePickerStartEndDialog.U(fragment.getChildFragmentManager(), null);
                return;
            }
            default: {
                FillInfosFragment fragment = this.fragment;
                int index = FillInfosFragment.DEFAULT_INDEX;
                Intrinsics.e(fragment, "this$0");
                ArrayList choices = new ArrayList<>();
                // each club is listed first, followed by its teams
                for (Map.Entry club : ((PmeFillInfosViewModel) fragment.getViewModel()).profile.getTeamsByClub().entrySet()) {
                    // A club row carries only the club name, while team rows carry the Team
                    // object. The map's iteration order decides the display order.
                    choices.add(new PickerDialog.PickerItem(((Profile.Club) club.getKey()).clubName));
                    Iterable teams = (Iterable) club.getValue();
                    ArrayList models = new ArrayList(e_2.u(teams, 10));
                    for (Profile.Team team : (Iterable<Profile.Team>) teams) {
                        models.add(new PickerDialog.PickerItem(team));
                    }
                    choices.addAll(models);
                }
                TeamLabelExtractor serializer = TeamLabelExtractor.INSTANCE;
                Intrinsics.e(serializer, "serializer");
                SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog();
                // No preselected choice is passed, so the dialog opens with nothing chosen.
                singleChoiceDialog.setArguments(singleChoiceDialog.createArguments(choices, null, serializer));
                singleChoiceDialog.U(fragment.getChildFragmentManager(), null);
                return;
            }
        }
    }
}
