/*
 * Handles taps on the profile screen, with the behaviour chosen by the caseIndex given at
 * construction. Index 0 starts or finishes editing. If the view state is not Error, it copies the
 * loaded profile into a new edit form, marks the name and email validity flags true and sets the
 * state to Error; with no profile loaded, it only fires the edit request event. Otherwise it hands
 * off to onEditPressed. Any other index puts the state back to Loaded from the loaded user.
 */
package app.profile;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.calendar.Activity2;
import app.calendar.Profile;
import app.profile.AbstractProfileViewModel.ProfileViewState;

/**
 * The constructor fixes caseIndex, so one listener instance always takes the same branch of
 * onClick.
 */
public final class ProfileClickListener implements View.OnClickListener {

    public final int caseIndex;
    public final AbstractProfileFragment fragment;

    public ProfileClickListener(AbstractProfileFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                AbstractProfileFragment fragment = this.fragment;
                int i = AbstractProfileFragment.INITIAL_TAB_INDEX;
                                AbstractProfileViewModel viewModel = fragment.getViewModel();
                Object currentState = viewModel.getState().getValue();
                // ERROR is the editing state here (the save fab shows for it), so a press while
                // already in ERROR saves through onEditPressed instead of starting a new edit.
                if (!ProfileViewState.Error.INSTANCE.equals(currentState)) {
                    Activity2 loadedProfile = (Activity2) viewModel.getLoadedProfile().getValue();
                    if (loadedProfile != null) {
                        // Filling the form before the flags and the state change are set means
                        // anything reacting synchronously to Error already finds the copied values
                        // in place.
                        viewModel.fillEditModel(viewModel.createEditForm(), loadedProfile);
                        MutableLiveData firstNameValid = viewModel.getFirstNameValid();
                        // One Boolean.TRUE instance is written to all three validity flags, so the
                        // copied fields start out counted as valid.
                        Boolean bool = Boolean.TRUE;
                        firstNameValid.setValue(bool);
                        viewModel.getLastNameValid().setValue(bool);
                        viewModel.getEmailValid().setValue(bool);
                        viewModel.getState().setValue(ProfileViewState.Error.INSTANCE);
                        return;
                    }
                    // The event carries no payload; observers react to the emission itself, not to
                    // the null value.
                    viewModel.getEditRequestEvent().setValue(null);
                    return;
                }
                viewModel.onEditPressed();
                return;
            // Every index other than 0 lands here, so a listener built with 1 or 7 behaves the
            // same.
            default:
                AbstractProfileFragment fragment2 = this.fragment;
                int i2 = AbstractProfileFragment.INITIAL_TAB_INDEX;
                                AbstractProfileViewModel viewModel2 = fragment2.getViewModel();
                Profile loadedUser = (Profile) viewModel2.getLoadedUser().getValue();
                // With no loaded user nothing is written, so the current state, for example Error,
                // stays as it is.
                if (loadedUser != null) {
                    viewModel2.getState().setValue(new ProfileViewState.Loaded(loadedUser));
                    return;
                }
                return;
        }
    }
}
