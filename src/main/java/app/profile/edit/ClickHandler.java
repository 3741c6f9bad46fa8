/*
 * Routes a view click to one of five unrelated actions, chosen by the constructor used: each
 * constructor stores a type code from 0 to 4 and three arguments in the untyped fields first,
 * second and third, and onClick casts them back according to that code. The actions open a
 * birthdate picker, forward a calendar event selection, report an exercise click with haptic
 * feedback, pass the selected radio option from a popup to its callback, or toggle an expandable
 * group. The casts rely on each type code staying paired with the argument order of its
 * constructor.
 */
package app.profile.edit;

import android.app.DatePickerDialog;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.ixvelor.mycoachescrime.R;

import java.util.Calendar;
import java.util.List;

import app.analytics.AnalyticsConfig;
import app.calendar.CalendarEvent;
import app.calendar.exercises.ChooseExercisesViewModel;
import app.calendar.exercises.ExerciseListAdapter;
import app.calendar.sheet.RadioGroupPopup;
import app.expandable.ExpandableAdapter;
import app.list.ImageAuthAdapter;
import app.list.SimpleAdapter;
import calendar.CalendarAdapter2;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick and is fixed by whichever constructor ran.
     */
    public final int type;
    /**
     * What each holds and its runtime type depend on type; pairing the wrong code with these
     * values makes the casts in onClick throw ClassCastException.
     */
    public final Object first, second, third;

    public ClickHandler(PersonalInfoFragment fragment,
                        DatePickerDialog.OnDateSetListener listener,
                        Calendar c) {
        this.type = 0;

        this.first = fragment;
        this.second = listener;
        this.third = c;
    }


    public ClickHandler(CalendarAdapter2 adapter, CalendarEvent event, AnalyticsConfig config) {
        this.type = 1;

        this.first = adapter;
        this.second = event;
        this.third = config;
    }

    public ClickHandler(ExerciseListAdapter adapter, ChooseExercisesViewModel.Item item, ImageAuthAdapter.ImageViewHolder holder) {
        this.type = 2;

        this.first = adapter;
        this.second = item;
        this.third = holder;
    }

    public ClickHandler(RadioGroup group, RadioGroupPopup popup, List<Pair<String, String>> list) {
        this.type = 3;

        this.first = group;
        this.second = popup;
        this.third = list;
    }

    public ClickHandler(ExpandableAdapter.Group item, ExpandableAdapter adapter, SimpleAdapter.ViewHolder holder) {
        this.type = 4;

        this.first = item;
        this.second = adapter;
        this.third = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                final PersonalInfoFragment fragment = (PersonalInfoFragment) first;
                final DatePickerDialog.OnDateSetListener dateSetListener = (DatePickerDialog.OnDateSetListener) second;
                final Calendar birthdate = (Calendar) third;

                // The dialog opens on the date the calendar currently holds and reports the choice
                // to the given listener; Calendar and DatePicker both count months from zero.
                final DatePickerDialog dialog = new DatePickerDialog(
                    fragment.requireContext(),
                    dateSetListener,
                    birthdate.get(Calendar.YEAR),
                    birthdate.get(Calendar.MONTH),
                    birthdate.get(Calendar.DAY_OF_MONTH)
                );

                final DatePicker picker = dialog.getDatePicker();

                // Caps the picker at the current moment so a future birthdate cannot be chosen.
                picker.setMaxDate(Calendar.getInstance().getTimeInMillis());

                dialog.show();
                break;
            }
            case 1:
                ((CalendarAdapter2) first).listener.onEventSelected((CalendarEvent) second, (AnalyticsConfig) third);
                break;
            case 2: {
                final ExerciseListAdapter adapter = (ExerciseListAdapter) first;
                final ChooseExercisesViewModel.Item item = (ChooseExercisesViewModel.Item) second;
                final ImageAuthAdapter.ImageViewHolder holder = (ImageAuthAdapter.ImageViewHolder) third;

                adapter.listener.onExerciseClicked(item.exercise);

                ((ImageView) holder.itemView.findViewById(R.id.ivFooter))
                    .performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                break;
            }
            case 3: {
                final RadioGroup group = (RadioGroup) first;
                final RadioGroupPopup popup = (RadioGroupPopup) second;

                final List<Pair<String, String>> list = (List<Pair<String, String>>) third;

                // If no button is checked the id is -1, findViewById then yields null,
                // indexOfChild gives -1 and getOrNull returns null, so nothing happens; with the
                // group's second child checked, idx is 1 and the first string of the list's second
                // pair goes to the callback.
                final int checkedId = group.getCheckedRadioButtonId();
                final View contentView = popup.getContentView();
                final View checkedRadioButton = contentView.findViewById(checkedId);

                final int idx = group.indexOfChild(checkedRadioButton);

                // getOrNull also covers a list shorter than the number of radio buttons, leaving
                // the popup open instead of throwing.
                final Pair<String, String> gender = CollectionsKt.getOrNull(list, idx);

                if (null != gender) {
                    popup.callback.invoke(gender.getFirst());
                    popup.dismiss();
                }

                break;
            }
            case 4: {
                final ExpandableAdapter.Group item = (ExpandableAdapter.Group) first;
                final ExpandableAdapter adapter = (ExpandableAdapter) second;
                final SimpleAdapter.ViewHolder holder = (SimpleAdapter.ViewHolder) third;

                // Groups with children expand or collapse; leaf items go to the click callback.
                if (!item.getItem().getChildren().isEmpty()) {
                    // The expanded flag is flipped and marked as changed before the adapter is
                    // asked to toggle at the holder's current position.
                    item.expanded ^= true;
                    item.expansionChanged = true;
                    adapter.toggle(holder.getAdapterPosition());
                } else {
                    adapter.onItemClick.invoke(item.getItem());
                }

                break;
            }

        }
    }
}
