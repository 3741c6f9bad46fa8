package app.eventform;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Calendar;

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
        // Only the instant is replaced; the calendar keeps the device's default time zone and
        // locale.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selection.longValue());
        onDateSelected.invoke(calendar);
    }
}
