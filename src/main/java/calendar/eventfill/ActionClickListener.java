/*
 * Handles clicks on the training form's fill-in controls, with one shared class whose branch is
 * fixed by the `action` number given at construction. Each branch first reads the current values
 * from the fragment's TrainingFillInfosViewModel: the FillInfos sub-model, the form model or the
 * tag selection. It then opens a dialog on the fragment's child fragment manager, or for the last
 * branch only reveals the comments. The date branch needs the fragment's `handler` to be set
 * before any click arrives.
 */
package calendar.eventfill;

import android.view.View;

import app.calendar.AccountSubscriptionTaxonomy;
import app.calendar.Profile;
import app.calendar.sheet.MultiChoiceDialog;
import app.calendar.sheet.PickerDialog;
import app.calendar.sheet.SingleChoiceDialog;
import app.calendar.sheet.TimePickerStartEndDialog;
import app.eventform.EventFormBinder;
import calendar.creation.training.TrainingCreationState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.core.os.BundleKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 opens the date picker, 1 the start/end time picker, 2 the
     * club/team single choice and 3 the tag multi-choice; any other value, including a negative
     * one, shows the comments.
     */
    public final int action;

    /**
     * Supplies the view model that each branch reads and the child fragment manager that hosts
     * each dialog.
     */
    public final EventFillInfosFragment fragment;

    @Override
    public final void onClick(View it) {
        switch (this.action) {
            case 0: {
                EventFillInfosFragment fragment = this.fragment;
                int flag = EventFillInfosFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                EventFormBinder binder = fragment.handler;
                // `handler` has to be assigned before the click; while it is still null this
                // throws an uninitialized-property exception and no picker is shown.
                if (binder != null) {
                    // The picker gets the allowed range from the form model and the preselected
                    // date from the FillInfos sub-model, and a DateSelectedFunction built with the
                    // fragment is passed as the third argument.
                    binder.createDatePicker(((TrainingFillInfosViewModel) fragment.getViewModel()).getFormModel().getDatePickerRange(), ((TrainingCreationState.FillInfos) ((TrainingFillInfosViewModel) fragment.getViewModel()).getSubModel()).getDate(), new DateSelectedFunction(fragment)).show(fragment.getChildFragmentManager(), (String) null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("handler");
                    throw null;
                }
            }

            case 1: {
                EventFillInfosFragment fragment = this.fragment;
                int flag = EventFillInfosFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Pair start = ((TrainingCreationState.FillInfos) ((TrainingFillInfosViewModel) fragment.getViewModel()).getSubModel()).getStartTime();
                Pair end = ((TrainingCreationState.FillInfos) ((TrainingFillInfosViewModel) fragment.getViewModel()).getSubModel()).getEndTime();
                // A null start or end time makes these checks throw before the dialog is created.
                Intrinsics.checkNotNullParameter(start, "selectionStart");
                Intrinsics.checkNotNullParameter(end, "selectionEnd");
                TimePickerStartEndDialog dialog = new TimePickerStartEndDialog();
                // The bundle keys are string constants, so they must match the keys
                // TimePickerStartEndDialog reads; `argallownegdur` is passed as FALSE here.
                Pair[] pairArr = new Pair[3];
                pairArr[0] = new Pair("argselectionstart", start);
                pairArr[1] = new Pair("argselectionend", end);
                Boolean bool = Boolean.FALSE;
                pairArr[2] = new Pair("argallownegdur", bool);
                dialog.setArguments(BundleKt.bundleOf(pairArr));
                dialog.show(fragment.getChildFragmentManager(), (String) null);
                return;
            }

            case 2: {
                EventFillInfosFragment fragment = this.fragment;
                int flag = EventFillInfosFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ArrayList arrayList = new ArrayList();
                // Flattens the clubs-and-teams map into one list, with each club's name item
                // followed by one item per team, so club A with teams t1 and t2 and club B with t3
                // gives [A, t1, t2, B, t3]; the order follows the map's iteration order.
                for (Map.Entry entry : ((TrainingFillInfosViewModel) fragment.getViewModel()).getFormModel().getClubsAndTeams().entrySet()) {
                    arrayList.add(new PickerDialog.PickerItem(((Profile.Club) entry.getKey()).getName()));
                    Iterable<Profile.Team> iterable = (Iterable) entry.getValue();
                    ArrayList arrayList2 = new ArrayList();

                    for (Profile.Team team : iterable) {
                        arrayList2.add(new PickerDialog.PickerItem(team));
                    }
                    arrayList.addAll(arrayList2);
                }
                TeamLabelGetter serializer = TeamLabelGetter.INSTANCE;
                Intrinsics.checkNotNullParameter(serializer, "serializer");
                SingleChoiceDialog dialog = new SingleChoiceDialog();
                // The flattened items and TeamLabelGetter are passed to createArguments, with null
                // as the middle argument.
                dialog.setArguments(dialog.createArguments(arrayList, null, serializer));
                dialog.show(fragment.getChildFragmentManager(), (String) null);
                return;
            }

            case 3: {
                EventFillInfosFragment fragment = this.fragment;
                int flag = EventFillInfosFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Map<AccountSubscriptionTaxonomy, Boolean> selectionMap = ((TrainingFillInfosViewModel) fragment.getViewModel()).getTagsSelection().getValue();
                List selected = null;
                // The LiveData may hold no value yet; in that case `selected` stays null and the
                // dialog opens with an empty list.
                if (selectionMap != null) {
                    ArrayList itemList = new ArrayList(selectionMap.size());
                    selected = (List) itemList;
                    for (Map.Entry<AccountSubscriptionTaxonomy, Boolean> tagEntry : selectionMap.entrySet()) {
                        // Each tag keeps its current Boolean, so the dialog starts from the
                        // selection the view model already holds.
                        itemList.add(new MultiChoiceDialog.MultiChoiceItem(tagEntry.getKey(), tagEntry.getValue()));
                    }
                }
                List items = selected == null ? CollectionsKt.emptyList() : selected;
                ItemUnitGetter serializer = ItemUnitGetter.INSTANCE;
                Intrinsics.checkNotNullParameter(serializer, "serializer");
                MultiChoiceDialog dialog = new MultiChoiceDialog();
                dialog.setArguments(dialog.createArguments(items, null, serializer));
                dialog.show(fragment.getChildFragmentManager(), (String) null);
                return;
            }

            // This branch opens no dialog and only makes the comments visible through the
            // fragment.
            default: {
                EventFillInfosFragment fragment = this.fragment;
                int flag = EventFillInfosFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.setCommentsVisible(true);
            }
        }
    }

    /**
     * Several views share this class, and each one passes its own `action` value.
     */
    public ActionClickListener(EventFillInfosFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
