/*
 * Turns a tap into one of three pickers for a PlayerSessionFillInfosFragment, choosing the picker
 * by the action number fixed at construction. Each branch reads its starting values from the
 * fragment's view model, builds a dialog and shows it on the fragment's child fragment manager
 * with a null tag.
 */
package dradero;

import android.view.View;

import app.calendar.Profile;

import app.eventform.EventFormBinder;

import java.util.ArrayList;
import java.util.Map;

import app.calendar.sheet.PickerDialog;
import playersession.PlayerSessionModel;
import app.calendar.sheet.SingleChoiceDialog;
import app.calendar.sheet.TimePickerStartEndDialog;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Supplies the view model, the handler and the child fragment manager that every branch uses.
     */
    public final PlayerSessionFillInfosFragment fragment;
    /**
     * 0 opens the date picker and 1 the start and end time picker. Any other value, such as 2 or
     * -1, opens the club and team picker.
     */
    public final int action;

    public DialogClickListener(PlayerSessionFillInfosFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                PlayerSessionFillInfosFragment fds = fragment;
                int defaultIndex = PlayerSessionFillInfosFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fds, "this$0");
                EventFormBinder handler = fds.handler;
                // A null handler makes the call throw, so no picker is opened.
                if (handler == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("handler");
                    throw null;
                }

                // The date dialog is bounded by the selector's range and starts at the sub-model's
                // date. It is given a DateSelectedAdapter bound to this fragment.
                handler.createDatePicker(((PlayerSessionFillInfosViewModel) fds.getViewModel()).getSelector().getDatePickerRange(), ((PlayerSessionModel.PlayerSessionSubModel) ((PlayerSessionFillInfosViewModel) fds.getViewModel()).getSubModel()).getDate(), new DateSelectedAdapter(fds))
                        .show(fds.getChildFragmentManager(), (String) null);
                return;
            }

            case 1: {
                PlayerSessionFillInfosFragment tps = fragment;
                int defaultIndex = PlayerSessionFillInfosFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tps, "this$0");
                kotlin.Pair selectionStart = ((PlayerSessionModel.PlayerSessionSubModel) ((PlayerSessionFillInfosViewModel) tps.getViewModel()).getSubModel()).getStart();
                kotlin.Pair selectionEnd = ((PlayerSessionModel.PlayerSessionSubModel) ((PlayerSessionFillInfosViewModel) tps.getViewModel()).getSubModel()).getEnd();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectionStart, "selectionStart");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectionEnd, "selectionEnd");
                TimePickerStartEndDialog timePicker = new TimePickerStartEndDialog();
                // The dialog gets its initial state only from this bundle, so these keys must
                // match the ones it reads. argallownegdur is passed as false on every tap.
                kotlin.Pair[] arguments = new kotlin.Pair[]{new kotlin.Pair<>("argselectionstart", selectionStart), new kotlin.Pair<>("argselectionend", selectionEnd), new kotlin.Pair<>("argallownegdur", Boolean.FALSE)};
                timePicker.setArguments(androidx.core.os.BundleKt.bundleOf(arguments));
                timePicker.show(tps.getChildFragmentManager(), (String) null);
                return;
            }

            default: {
                PlayerSessionFillInfosFragment pfds = fragment;
                int defaultIndex = PlayerSessionFillInfosFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pfds, "this$0");
                // Builds one flat list in the map's iteration order: each club adds an item built
                // from its name, then one item per team. A club with no teams still appears, as a
                // lone name item. Example: club A with teams t1 and t2, then club B with no teams,
                // gives A, t1, t2, B.
                ArrayList pickerItems = new ArrayList();

                for (Map.Entry entry : ((PlayerSessionFillInfosViewModel) pfds.getViewModel()).getSelector().getClubsAndTeams().entrySet()) {
                    Object object = entry.getKey();
                    Profile.Club key = (Profile.Club) object;
                    PickerDialog.PickerItem pickerItem = new PickerDialog.PickerItem(key.getName());
                    pickerItems.add(pickerItem);

                    Iterable list = (Iterable) entry.getValue();

                    // collectionSizeOrDefault sizes the list to the team count when the value is a
                    // Collection, and to 10 otherwise.
                    ArrayList pickerItemsTeams = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
                    for (Object item : list) {
                        Profile.Team team = (Profile.Team) item;
                        PickerDialog.PickerItem innerPickerItem = new PickerDialog.PickerItem(team);
                        pickerItemsTeams.add(innerPickerItem);
                    }
                    pickerItems.addAll(pickerItemsTeams);
                }

                TeamKeySelector serializer = TeamKeySelector.INSTANCE;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(serializer, "serializer");
                SingleChoiceDialog dialog = new SingleChoiceDialog();
                // createArguments packs the items, an empty string and TeamKeySelector into the
                // bundle that the dialog is shown with.
                dialog.setArguments(dialog.createArguments(pickerItems, "", serializer));
                dialog.show(pfds.getChildFragmentManager(), (String) null);
                return;
            }
        }


    }
}
