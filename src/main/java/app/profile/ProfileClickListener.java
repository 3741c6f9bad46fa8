package app.profile;

import android.view.View;

import androidx.lifecycle.f0_2;

import app.calendar.Activity2;
import app.calendar.Profile;
import app.profile.AbstractProfileViewModel.ProfileViewState;
import app.ui.util.CoroutineScopeExtKt;

/**
 * One listener class serves two buttons, picked by caseIndex: 0 enters or saves an edit, and any
 * other value returns to the loaded view.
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
                uh.k_2.e(fragment, "this$0");
                AbstractProfileViewModel viewModel = fragment.getViewModel();
                Object currentState = viewModel.state.d();
                // ERROR is the editing state here (the save fab shows for it), so a press while
                // already in ERROR launches OnEditPressedCoroutine instead of starting a new edit.
                if (!uh.k_2.a(currentState, ProfileViewState.Error.ERROR)) {
                    Activity2 loadedProfile = (Activity2) viewModel.loadedProfile.d();
                    if (loadedProfile != null) {
                        viewModel.applyEdit(viewModel.createEditForm(), loadedProfile);
                        // All three validity flags are set to TRUE when editing begins, before the
                        // state moves to ERROR.
                        f0_2 firstNameValid = viewModel.firstNameValid;
                        Boolean bool = Boolean.TRUE;
                        firstNameValid.k(bool);
                        viewModel.lastNameValid.k(bool);
                        viewModel.emailValid.k(bool);
                        viewModel.state.k(ProfileViewState.Error.ERROR);
                        return;
                    }
                    // With no loaded profile, no form is built; only editRequestEvent fires, with
                    // a null payload.
                    viewModel.editRequestEvent.k(null);
                    return;
                }
                CoroutineScopeExtKt.launchSafe(b7.a_2.h(viewModel), new EditErrorHandler(viewModel), new OnEditPressedCoroutine(viewModel, null));
                return;
            default:
                AbstractProfileFragment fragment2 = this.fragment;
                int i2 = AbstractProfileFragment.INITIAL_TAB_INDEX;
                uh.k_2.e(fragment2, "this$0");
                AbstractProfileViewModel viewModel2 = fragment2.getViewModel();
                Profile loadedUser = (Profile) viewModel2.loadedUser.d();
                // With no loaded user this click changes nothing.
                if (loadedUser != null) {
                    viewModel2.state.k(new ProfileViewState.Loaded(loadedUser));
                    return;
                }
                return;
        }
    }
}
