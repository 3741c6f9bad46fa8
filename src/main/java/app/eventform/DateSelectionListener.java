package app.eventform;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Calendar;
import java.util.TimeZone;

import kotlin.jvm.functions.Function1;

/** Converts the selected date picker value into a {@link Calendar} for the callback. */
public final class DateSelectionListener implements MaterialPickerOnPositiveButtonClickListener {

    public final Function1 onDateSelected;

    public DateSelectionListener(Function1 onDateSelected) {
        this.onDateSelected = onDateSelected;
    }

    @Override
    public final void onPositiveButtonClick(Object obj) {
        Function1 onDateSelected = this.onDateSelected;
        // The selection is epoch milliseconds. A null selection would fail when unboxed.
        Long selection = (Long) obj;
        // The selection is UTC midnight of the picked day; that day is set at local midnight in a
        // calendar that keeps the device's default time zone and locale.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(selection.longValue());
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        onDateSelected.invoke(calendar);
    }
}
