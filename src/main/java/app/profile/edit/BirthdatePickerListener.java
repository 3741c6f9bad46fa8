/*
 * Receives the date picked in a date picker dialog, writes it into a Calendar and the profile edit
 * model, then shows the model's birthdate, formatted by formatLongDate, in the birthdate text
 * field.
 */
package app.profile.edit;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.google.android.material.textfield.TextInputEditText;
import com.ixvelor.mycoachescrime.R;

import java.util.Calendar;

import app.login2.DateUtilsKt;
import app.profile.ProfileEditRepository;

public final class BirthdatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final PersonalInfoFragment fragment;
    public final Calendar birthdate;

    public BirthdatePickerListener(final Calendar birthdate, final PersonalInfoFragment fragment) {
        this.birthdate = birthdate;
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(final DatePicker view, final int year, final int month, final int day_of_month) {
        final Calendar birthdate = this.birthdate;

        final PersonalInfoFragment fragment = this.fragment;

        // The Calendar is changed in place, so every holder of this instance sees the new date;
        // the picker's month is zero-based like Calendar.MONTH, so March arrives as 2 and is
        // stored as 2.
        birthdate.set(Calendar.YEAR, year);
        birthdate.set(Calendar.MONTH, month);
        birthdate.set(Calendar.DAY_OF_MONTH, day_of_month);

        ((ProfileEditRepository) fragment.getViewModel()).getEmptyModel().setBirthdate(birthdate);

        final TextInputEditText etBirthdate = (TextInputEditText) fragment._$_findCachedViewById(R.id.etBirthdate);

        final Calendar updatedDate = ((ProfileEditRepository) fragment.getViewModel()).getEmptyModel().getBirthdate();

        etBirthdate.setText(updatedDate == null ? null : DateUtilsKt.formatLongDate(updatedDate));
    }
}
