/*
 * Shows or clears an inline error on one of three text input layouts of the general info edit form
 * whenever an observed validity Boolean changes. The constructor's type picks the field: 0 for the
 * mobile phone, 1 for the landline phone and any other value for the email. All three branches
 * follow the same steps and differ only in the layout id and the label string.
 */
package app.profile.edit;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;
import com.ixvelor.mycoachescrime.R;

public final class FieldValidityObserver implements Observer {
    public final GeneralInfosEditFragment owner;
    /**
     * Chooses which field this observer updates; fixed at construction.
     */
    public final int type;

    public FieldValidityObserver(GeneralInfosEditFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        switch (this.type) {
            case 0:
                GeneralInfosEditFragment owner = this.owner;
                final Boolean isValid = (Boolean) o;

                final GeneralInfosEditFragment fragment = owner;

                // A null value leaves the current error untouched, so the field keeps whatever
                // state it last showed.
                if (null != isValid) {
                    if (isValid) {
                        // A true value clears the error by setting it to null, removing the
                        // message below the field.
                        View leftView = fragment._$_findCachedViewById(R.id.tiMobilePhone);

                        ((TextInputLayout) leftView).setError(null);
                    } else {
                        TextInputLayout leftView2 = (TextInputLayout) fragment._$_findCachedViewById(R.id.tiMobilePhone);

                        // The message is the shared invalid-field template filled with the field's
                        // own label, so each error names its field.
                        String formatted = fragment.getString(
                            R.string.profile_infos_general_edit_invalid, fragment.getString(
                                R.string.phone_number_mobile));
                        leftView2.setError(formatted);
                    }
                }

                break;

            case 1:
                owner = this.owner;
                final Boolean isValid2 = (Boolean) o;

                final GeneralInfosEditFragment fragment2 = owner;

                if (null != isValid2) {
                    if (isValid2) {
                        final View leftView3 = fragment2._$_findCachedViewById(R.id.tiLandlinePhone);

                        ((TextInputLayout) leftView3).setError(null);
                    } else {
                        final TextInputLayout leftView4 = (TextInputLayout) fragment2._$_findCachedViewById(
                            R.id.tiLandlinePhone);
                        // Same template as the mobile branch, filled with the landline label
                        // instead.
                        final String formatted2 = fragment2.getString(
                            R.string.profile_infos_general_edit_invalid,
                            fragment2.getString(R.string.phone_number_landline));

                        leftView4.setError(formatted2);
                    }
                }

                break;

            // Any type other than 0 or 1 lands here, so an unexpected code still drives the email
            // field.
            default:
                owner = this.owner;
                final Boolean isValid3 = (Boolean) o;

                final GeneralInfosEditFragment fragment3 = owner;

                if (null != isValid3) {
                    if (isValid3) {
                        final View leftView5 = fragment3._$_findCachedViewById(R.id.tiEmail);

                        ((TextInputLayout) leftView5).setError(null);
                    } else {
                        final TextInputLayout leftView6 = (TextInputLayout) fragment3._$_findCachedViewById(
                            R.id.tiEmail);
                        final String formatted3 = fragment3.getString(
                            R.string.profile_infos_general_edit_invalid,
                            fragment3.getString(R.string.email));

                        leftView6.setError(formatted3);
                    }
                }

                break;
        }
    }
}
