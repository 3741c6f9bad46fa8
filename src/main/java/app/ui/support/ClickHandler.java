/*
 * Routes click events from many screens through one View.OnClickListener. Each constructor stores
 * a screen, dialog or list row as target and records a fixed kind number. onClick switches on that
 * number, casts target back to the matching type and runs that screen's action. The actions are of
 * a few sorts: launching a view model coroutine through launchSafe with an error handler, starting
 * or finishing activities, calling a listener and dismissing a dialog, and toggling a row's
 * checkbox. A branch's cast only holds because its kind is set by the one constructor that stores
 * that type, so the two must stay paired.
 */
package app.ui.support;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.calendar.Contact;
import app.calendar.eventinfos.EventInfosFragment;
import app.calendar.eventinfos.EventInfosViewModel;
import app.calendar.eventinfos.LoadAnswersRatesCoroutine;
import app.calendar.eventinfos.LoadAnswersRatesErrorHandler;
import app.calendar.exercises.ChooseExerciseCartDialog;
import app.calendar.exercises.ChooseExerciseFragment;
import app.calendar.exercises.ChooseExercisesViewModel;
import app.calendar.sheet.TimePickerStartEndDialog;
import app.convocation.ui.ConvocationDetailDialog;
import app.core2.AppFlavor;
import app.forgotpassword.ForgotPasswordDialog;
import app.forgotpassword.HandleExceptionsReference;
import app.forgotpassword.SendForgottenPasswordCoroutine;
import app.list.SimpleAdapter;
import app.messenger.MessengerFragment;
import app.pdfviewer.PdfViewerActivity2;
import app.profile.AbstractProfileViewModel;
import app.profile.LoadProfileDataCoroutine;
import app.profile.LoadProfileErrorHandler;
import app.profile.edit.BaseProfileFragment;
import app.ui.util.CoroutineScopeExtKt;
import app.ui.util.IntentUtilsKt;

import calendar.creation.training.TrainingCreationState;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.ixvelor.mycoachescrime.R;
import com.ixvelor.mycoachpratiquant.profile.settings.about.AboutActivity;
import com.ixvelor.mycoachpratiquant.profile.settings.about.libraries.LibrariesActivity;
import com.ixvelor.sdk.calendar.creation.training.TrainingCreationActivity;
import com.ixvelor.sdk.calendar.customviews.StatusButtonView;
import com.ixvelor.sdk.corev2.components.fullscreen.FullscreenImageActivity;
import com.ixvelor.sdk.corev2.components.fullscreen.FullscreenVideoActivity;
import com.ixvelor.sdk.corev2.customviews.StateView;
import com.ixvelor.sdk.messenger.creation.ConversationCreationActivity;
import com.ixvelor.sdk.messenger.creation.ConversationCreationFragment;
import com.ixvelor.sdk.multimedia.categories.CategoriesActivity;
import com.ixvelor.sdk.multimedia.documents.DocumentsActivity;
import com.shawnlin.numberpicker.NumberPicker;

import contacts.ContactsAdapter;
import contacts.ContactsFragment;
import contacts.ContactsLoadErrorHandler;
import contacts.ContactsViewModel;
import contacts.LoadContactsSuspend;

import conversations.ConversationsFragment;
import conversations.ConversationsViewModel;
import conversations.ExceptionHandlerFunction;
import conversations.InitializeCoroutine;

import eventdetail.EventDetailFragment;

import exercise.details.ExerciseDetailsFragment;

import fullscreen.media.ShareCoroutine;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import lifecyclescope.LifecycleScopes;

import messenger.creation.ConversationCreationViewModel;
import messenger.creation.GroupNameDialogFragment;

import rateapp.RateAppFragment;
import rateapp.RateAppOptions;

import viewmodelscope.FlowBuilder;

public final class ClickHandler implements View.OnClickListener {
    /**
     * The object the click acts on; its runtime type is fixed by the constructor that set it, and
     * onClick casts it without checking.
     */
    public final Object target;
    /**
     * Selects the branch in onClick. Constructors set kinds 0 to 25; 25 has no case of its own and
     * falls into the default branch.
     */
    public final int kind;

    /**
     * Kind 19 reloads the conversations list through the view model's InitializeCoroutine.
     */
    public ClickHandler(ConversationsFragment conversationsFragment) {
        this.kind = 19;
        this.target = conversationsFragment;
    }

    public ClickHandler(AboutActivity aboutActivity) {
        this.kind = 2;
        this.target = aboutActivity;
    }

    public ClickHandler(TrainingCreationActivity trainingCreationActivity) {
        this.kind = 4;
        this.target = trainingCreationActivity;
    }

    public ClickHandler(StatusButtonView statusButtonView) {
        this.kind = 6;
        this.target = statusButtonView;
    }

    public ClickHandler(FullscreenImageActivity fullscreenImageActivity) {
        this.kind = 12;
        this.target = fullscreenImageActivity;
    }

    public ClickHandler(FullscreenVideoActivity fullscreenVideoActivity) {
        this.kind = 13;
        this.target = fullscreenVideoActivity;
    }

    public ClickHandler(StateView stateView) {
        this.kind = 16;
        this.target = stateView;
    }

    public ClickHandler(ConversationCreationFragment conversationCreationFragment) {
        this.kind = 20;
        this.target = conversationCreationFragment;
    }

    public ClickHandler(CategoriesActivity categoriesActivity) {
        this.kind = 23;
        this.target = categoriesActivity;
    }

    public ClickHandler(DocumentsActivity documentsActivity) {
        this.kind = 24;
        this.target = documentsActivity;
    }

    public ClickHandler(ForgotPasswordDialog forgotPasswordDialog) {
        this.kind = 11;
        this.target = forgotPasswordDialog;
    }

    public ClickHandler(RateAppFragment rateAppFragment) {
        this.kind = 25;
        this.target = rateAppFragment;
    }

    public ClickHandler(GroupNameDialogFragment groupNameDialogFragment) {
        this.kind = 21;
        this.target = groupNameDialogFragment;
    }

    /**
     * Kind 3 is attached to a list row, so clicking anywhere on the row flips its checkbox.
     */
    public ClickHandler(SimpleAdapter.SimpleViewHolder simpleViewHolder) {
        this.kind = 3;
        this.target = simpleViewHolder;
    }

    public ClickHandler(PdfViewerActivity2 pdfViewerActivity2) {
        this.kind = 14;
        this.target = pdfViewerActivity2;
    }

    public ClickHandler(TimePickerStartEndDialog timePickerStartEndDialog) {
        this.kind = 15;
        this.target = timePickerStartEndDialog;
    }

    public ClickHandler(ChooseExerciseCartDialog chooseExerciseCartDialog) {
        this.kind = 5;
        this.target = chooseExerciseCartDialog;
    }

    public ClickHandler(EventDetailFragment eventDetailFragment) {
        this.kind = 7;
        this.target = eventDetailFragment;
    }

    /**
     * Kind 0 uses the ForgotPasswordFragment and view model from this package. Kind 11 does the
     * same flow with the app.forgotpassword types.
     */
    public ClickHandler(ForgotPasswordFragment forgotPasswordFragment) {
        this.kind = 0;
        this.target = forgotPasswordFragment;
    }

    public ClickHandler(ConvocationDetailDialog convocationDetailDialog) {
        this.kind = 8;
        this.target = convocationDetailDialog;
    }

    public ClickHandler(ExerciseDetailsFragment exerciseDetailsFragment) {
        this.kind = 9;
        this.target = exerciseDetailsFragment;
    }

    public ClickHandler(BaseProfileFragment baseProfileFragment) {
        this.kind = 1;
        this.target = baseProfileFragment;
    }

    public ClickHandler(EventInfosFragment eventInfosFragment) {
        this.kind = 10;
        this.target = eventInfosFragment;
    }

    public ClickHandler(MessengerFragment messengerFragment) {
        this.kind = 17;
        this.target = messengerFragment;
    }

    /**
     * Kind 22 is the contacts-list counterpart of kind 3 and toggles the row's MaterialCheckBox.
     */
    public ClickHandler(ContactsAdapter.ContactViewHolder contactViewHolder) {
        this.kind = 22;
        this.target = contactViewHolder;
    }

    public ClickHandler(ContactsFragment contactsFragment) {
        this.kind = 18;
        this.target = contactsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case reads target as the type its constructor stored. A kind paired with the wrong
        // type would fail here with a ClassCastException.
        switch (this.kind) {
            // Sends a password reset for the typed username.
            case 0:
                ForgotPasswordFragment forgotPasswordFragment = (ForgotPasswordFragment) this.target;
                int i = ForgotPasswordFragment.MARKER;
                Intrinsics.checkNotNullParameter(forgotPasswordFragment, "this$0");
                ForgotPasswordViewModel vm = forgotPasswordFragment.getViewModel();
                String valueOf = String.valueOf(((TextInputEditText) forgotPasswordFragment._$_findCachedViewById(R.id.tietForgotPasswordUsername)).getText());
                Objects.requireNonNull(vm);
                // isLoading is set from the input itself, true only when the username has a
                // non-blank character, and the next line uses it as the gate. For "   " it becomes
                // false, the view state returns to Idle and no request is sent.
                vm.isLoading.setValue(Boolean.valueOf(!StringsKt.isBlank(valueOf)));
                if (!Intrinsics.areEqual(vm.isLoading.getValue(), Boolean.TRUE)) {
                    vm.viewState.setValue(ForgotPasswordViewModel.ViewState.Idle.INSTANCE);
                    return;
                } else {
                    // Sends the request in the view model's scope. Failures go to
                    // ForgotPasswordErrorHandler instead of escaping the click.
                    CoroutineScopeExtKt.launchSafe(FlowBuilder.scopeOf(vm), new ForgotPasswordErrorHandler(vm), new SendPasswordCoroutine(vm, valueOf, null));
                    return;
                }
            // Reloads the profile through LoadProfileDataCoroutine, with errors routed to
            // LoadProfileErrorHandler.
            case 1:
                BaseProfileFragment this$0 = (BaseProfileFragment) this.target;
                int i2 = BaseProfileFragment.FLAG_DEFAULT;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                AbstractProfileViewModel vm2 = this$0.getViewModel();
                CoroutineScopeExtKt.launchSafe(FlowBuilder.scopeOf(vm2), new LoadProfileErrorHandler(vm2), new LoadProfileDataCoroutine(vm2, null));
                return;
            case 2:
                AboutActivity this$02 = (AboutActivity) this.target;
                int i3 = AboutActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Opens the libraries screen from the about screen.
                this$02.startActivity(new Intent(this$02, LibrariesActivity.class));
                return;
            case 3:
                SimpleAdapter.SimpleViewHolder holder = (SimpleAdapter.SimpleViewHolder) this.target;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                ((AppCompatCheckBox) holder.itemView.findViewById(R.id.checkboxPlayer)).setChecked(!((AppCompatCheckBox) holder.itemView.findViewById(R.id.checkboxPlayer)).isChecked());
                return;
            // Opens the exercise cart only while the chooser fragment is what the container shows.
            // Any other fragment, or none, makes the click do nothing.
            case 4:
                TrainingCreationActivity this$03 = (TrainingCreationActivity) this.target;
                int i4 = TrainingCreationActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                Fragment findFragmentById = this$03.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
                // Yields null when the container holds no fragment or holds a different fragment
                // type, and that fails the check below.
                ChooseExerciseFragment chooseExerciseFragment = (ChooseExerciseFragment) (!(findFragmentById instanceof ChooseExerciseFragment) ? null : findFragmentById);
                if (chooseExerciseFragment != null && chooseExerciseFragment.isVisible()) {
                    List<TrainingCreationState.Exercises.CartExercise> chosenExercises = ((TrainingCreationState.Exercises) ((ChooseExercisesViewModel) chooseExerciseFragment.getViewModel()).getModel()).chosenExercises;
                    Intrinsics.checkNotNullParameter(chosenExercises, "exercises");
                    ChooseExerciseCartDialog dialog = new ChooseExerciseCartDialog();
                    // Passes a fresh ArrayList copy of the chosen exercises under the key
                    // "argexos", so the dialog's argument is not the view model's own list.
                    dialog.setArguments(AppFlavor.bundleOf(new Pair("argexos", new ArrayList(chosenExercises))));
                    // Shows the dialog in the chooser's child fragment manager, with no tag.
                    dialog.show(chooseExerciseFragment.getChildFragmentManager(), (String) null);
                    return;
                }
                return;
            // Confirms the cart by sending the exercises back to the listener, then dismisses the
            // dialog.
            case 5:
                ChooseExerciseCartDialog this$04 = (ChooseExerciseCartDialog) this.target;
                int i5 = ChooseExerciseCartDialog.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // listener and exercises behave as late-initialized properties. If either was
                // never assigned, the click throws UninitializedPropertyAccessException naming it.
                ChooseExerciseCartDialog.Listener listener = this$04.listener;
                if (listener != null) {
                    ArrayList<TrainingCreationState.Exercises.CartExercise> arrayList = this$04.exercises;
                    if (arrayList != null) {
                        listener.onExercisesChanged(arrayList);
                        this$04.dismiss();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("exercises");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("listener");
                throw null;
            // Forwards the click to the view's optional callback. When none is set, the click is
            // ignored.
            case 6:
                StatusButtonView this$05 = (StatusButtonView) this.target;
                int i6 = StatusButtonView.NO_STATE;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                Function0<Unit> callback = this$05.listener;
                if (callback != null) {
                    callback.invoke();
                    return;
                }
                return;
            // Closes the event detail through its listener. An unassigned listener throws
            // UninitializedPropertyAccessException.
            case 7:
                EventDetailFragment this$06 = (EventDetailFragment) this.target;
                int i7 = EventDetailFragment.SINGLE_DELETE_INDEX;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                EventDetailFragment.Listener listener2 = this$06.listener;
                if (listener2 != null) {
                    listener2.onClose();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("listener");
                throw null;
            case 8:
                ConvocationDetailDialog this$07 = (ConvocationDetailDialog) this.target;
                int i8 = ConvocationDetailDialog.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                // Asks for confirmation instead of closing the dialog directly.
                this$07.showCloseConfirmation();
                return;
            // Acts as a back press on the hosting activity. When the fragment is detached and
            // getActivity returns null, nothing happens.
            case 9:
                ExerciseDetailsFragment this$08 = (ExerciseDetailsFragment) this.target;
                ExerciseDetailsFragment.Companion companion = ExerciseDetailsFragment.companion;
                Intrinsics.checkNotNullParameter(this$08, "this$0");
                ComponentActivity activity = this$08.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            // Reloads answer rates unless a load is already marked running. A null or false
            // loading value both count as not loading.
            case 10:
                EventInfosFragment this$09 = (EventInfosFragment) this.target;
                int i9 = EventInfosFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$09, "this$0");
                EventInfosViewModel vm3 = this$09.getViewModel4();
                if (!Intrinsics.areEqual(vm3.loading.getValue(), Boolean.TRUE)) {
                    // The flag passed as true is part of the coroutine's own arguments. Errors go
                    // to LoadAnswersRatesErrorHandler.
                    CoroutineScopeExtKt.launchSafe(FlowBuilder.scopeOf(vm3), new LoadAnswersRatesErrorHandler(vm3), new LoadAnswersRatesCoroutine(vm3, true, null));
                    return;
                }
                return;
            // Same gate as kind 0: a blank username resets to Idle, otherwise
            // SendForgottenPasswordCoroutine runs with HandleExceptionsReference handling errors.
            case 11:
                ForgotPasswordDialog this$010 = (ForgotPasswordDialog) this.target;
                int i10 = ForgotPasswordDialog.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this$010, "this$0");
                app.forgotpassword.ForgotPasswordViewModel vm4 = this$010.getViewModel();
                String valueOf2 = String.valueOf(((TextInputEditText) this$010._$_findCachedViewById(R.id.tietForgotPasswordUsername)).getText());
                Objects.requireNonNull(vm4);
                vm4.isLoading.setValue(Boolean.valueOf(!StringsKt.isBlank(valueOf2)));
                if (!Intrinsics.areEqual(vm4.isLoading.getValue(), Boolean.TRUE)) {
                    vm4.viewState.setValue(app.forgotpassword.ForgotPasswordViewModel.ViewState.Idle.INSTANCE);
                    return;
                } else {
                    CoroutineScopeExtKt.launchSafe(FlowBuilder.scopeOf(vm4), new HandleExceptionsReference(vm4), new SendForgottenPasswordCoroutine(vm4, valueOf2, null));
                    return;
                }
            case 12:
                FullscreenImageActivity this$011 = (FullscreenImageActivity) this.target;
                FullscreenImageActivity.IntentFactory intentFactory = FullscreenImageActivity.factory;
                Intrinsics.checkNotNullParameter(this$011, "this$0");
                // Starts the share work in the activity's scope through launchSafeDefault, passing
                // no error handler.
                CoroutineScopeExtKt.launchSafeDefault(LifecycleScopes.scopeOf(this$011), null, new ShareCoroutine(this$011, null), 1);
                return;
            case 13:
                FullscreenVideoActivity this$012 = (FullscreenVideoActivity) this.target;
                FullscreenVideoActivity.IntentFactory intentFactory2 = FullscreenVideoActivity.factory;
                Intrinsics.checkNotNullParameter(this$012, "this$0");
                // Goes through the OnBackPressedDispatcher, so back callbacks registered on this
                // activity run before the default back behaviour.
                this$012.getOnBackPressedDispatcher().onBackPressed();
                return;
            // Steps the PDF pager back one page with smooth scrolling. For example, page 3 goes to
            // page 2, and on page 0 the click does nothing.
            case 14:
                PdfViewerActivity2 this$013 = (PdfViewerActivity2) this.target;
                int i11 = PdfViewerActivity2.initialPage;
                Intrinsics.checkNotNullParameter(this$013, "this$0");
                int currentItem = ((ViewPager2) this$013.findCachedView(R.id.viewpagerPdf)).getCurrentItem();
                if (currentItem > 0) {
                    ((ViewPager2) this$013.findCachedView(R.id.viewpagerPdf)).setCurrentItem(currentItem - 1, true);
                    return;
                }
                return;
            // Confirms the time range. When negative durations are not allowed and computeDuration
            // is below zero, the click is ignored and the dialog stays open.
            case 15:
                TimePickerStartEndDialog this$014 = (TimePickerStartEndDialog) this.target;
                int i12 = TimePickerStartEndDialog.LOG_ID;
                Intrinsics.checkNotNullParameter(this$014, "this$0");
                if (this$014.allowNegativeDuration || this$014.computeDuration() >= 0) {
                    TimePickerStartEndDialog.Listener listener3 = this$014.listener;
                    if (listener3 != null) {
                        // Reports start and end as (hour, minute) pairs read from the four
                        // pickers. For example, 9:30 to 11:00 becomes (9, 30) and (11, 0).
                        listener3.onTimeRangeSelected(new Pair<>(((NumberPicker) this$014._$_findCachedViewById(R.id.numberPickerStartHour)).getValue(), ((NumberPicker) this$014._$_findCachedViewById(R.id.numberPickerStartMinute)).getValue()), new Pair<>(((NumberPicker) this$014._$_findCachedViewById(R.id.numberPickerEndHour)).getValue(), ((NumberPicker) this$014._$_findCachedViewById(R.id.numberPickerEndMinute)).getValue()));
                        this$014.dismiss();
                        return;
                    }
                    // Reached only when the listener was never assigned, so the dialog does not
                    // dismiss silently without delivering the range.
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
                return;
            // Runs the state view's retry callback if one was set; otherwise the click is ignored.
            case 16:
                StateView this$015 = (StateView) this.target;
                int i13 = StateView.ZERO;
                Intrinsics.checkNotNullParameter(this$015, "this$0");
                Function0<Unit> callback2 = this$015.retryButtonClickListener;
                if (callback2 != null) {
                    callback2.invoke();
                    return;
                }
                return;
            case 17:
                MessengerFragment this$016 = (MessengerFragment) this.target;
                int i14 = MessengerFragment.INITIAL_TAB;
                Intrinsics.checkNotNullParameter(this$016, "this$0");
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the click arrives.
                this$016.startActivity(new Intent(this$016.requireContext(), ConversationCreationActivity.class));
                return;
            case 18:
                ContactsFragment this$017 = (ContactsFragment) this.target;
                int i15 = ContactsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$017, "this$0");
                ContactsViewModel vm5 = this$017.getViewModel();
                // Reloads contacts with the flag set to true, and ContactsLoadErrorHandler takes
                // any failure.
                CoroutineScopeExtKt.launchSafe(FlowBuilder.scopeOf(vm5), new ContactsLoadErrorHandler(vm5), new LoadContactsSuspend(vm5, true, null));
                return;
            case 19:
                ConversationsFragment this$018 = (ConversationsFragment) this.target;
                int i16 = ConversationsFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(this$018, "this$0");
                ConversationsViewModel vm6 = this$018.getViewModel();
                Objects.requireNonNull(vm6);
                CoroutineScopeExtKt.launchSafe(FlowBuilder.scopeOf(vm6), new ExceptionHandlerFunction(vm6), new InitializeCoroutine(vm6, null));
                return;
            // With no contact selected the click does nothing. With exactly one, a conversation is
            // created with that contact directly. With two or more, a null value is posted to
            // createResult for its observers.
            case 20:
                ConversationCreationFragment this$019 = (ConversationCreationFragment) this.target;
                int i17 = ConversationCreationFragment.ZERO;
                Intrinsics.checkNotNullParameter(this$019, "this$0");
                ConversationCreationViewModel vm7 = (ConversationCreationViewModel) this$019.getViewModel();
                Set<Contact> selectedContacts = vm7.getSelectedContacts();
                if (!selectedContacts.isEmpty()) {
                    if (selectedContacts.size() == 1) {
                        vm7.createGroup(CollectionsKt.first(selectedContacts));
                        return;
                    } else {
                        vm7.createResult.setValue(null);
                        return;
                    }
                } else {
                    return;
                }
            case 21:
                GroupNameDialogFragment this$020 = (GroupNameDialogFragment) this.target;
                int i18 = GroupNameDialogFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$020, "this$0");
                // Closes the group-name dialog without using what was typed.
                this$020.dismiss();
                return;
            case 22:
                ContactsAdapter.ContactViewHolder this$021 = (ContactsAdapter.ContactViewHolder) this.target;
                Intrinsics.checkNotNullParameter(this$021, "$holder");
                ((MaterialCheckBox) this$021.itemView.findViewById(R.id.checkbox)).setChecked(!((MaterialCheckBox) this$021.itemView.findViewById(R.id.checkbox)).isChecked());
                return;
            case 23:
                CategoriesActivity this$022 = (CategoriesActivity) this.target;
                int i19 = CategoriesActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(this$022, "this$0");
                // Closes the categories screen, returning to whatever started it.
                this$022.finish();
                return;
            case 24:
                DocumentsActivity this$023 = (DocumentsActivity) this.target;
                int i20 = DocumentsActivity.noFlags;
                Intrinsics.checkNotNullParameter(this$023, "this$0");
                this$023.finish();
                return;
            // Kind 25 (rate app) lands here. It opens the store page for this app's own package
            // name with RateAppOptions.DEFAULT.
            default:
                RateAppFragment this$024 = (RateAppFragment) this.target;
                int i21 = RateAppFragment.DEFAULT_REQUEST;
                Intrinsics.checkNotNullParameter(this$024, "this$0");
                Context requireContext = this$024.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                String packageName = this$024.requireContext().getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName, "requireContext().packageName");
                IntentUtilsKt.openStorePage(requireContext, packageName, RateAppOptions.DEFAULT);
                return;
        }
    }
}
