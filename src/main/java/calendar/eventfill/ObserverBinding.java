/*
 * Keeps two parts of the training fill-in form in step with Boolean visibility LiveData, choosing
 * the part by `kind`. Kind 0 shows or hides the location input; on show it fills the input from
 * the sub-model and attaches an input listener. Every other kind controls the questionnaire and
 * RPE section. There, when the sub-model has a questionnaireUnique pair, a unique-questionnaire
 * checkbox replaces the questionnaire spinner; otherwise the spinner is bound through the
 * fragment's `handler`. The RPE spinner is shown in both cases, and all four views are hidden when
 * the section is hidden.
 */
package calendar.eventfill;

import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import app.calendar.AccountSubscriptionQuestionnaire;
import app.eventform.EventFormBinder;
import app.image.ViewUtilsKt;
import app.ui.listeners.FragmentCheckedListener;
import calendar.creation.training.TrainingCreationState;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.ixvelor.mycoachescrime.R;
import com.ixvelor.sdk.calendar.creation.EventFillInfosInput;
import com.ixvelor.sdk.calendar.creation.EventFillInfosSpinner;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ObserverBinding implements Observer<Object> {

    /**
     * 0 controls the location input; any other value controls the questionnaire and RPE section.
     */
    public final int kind;

    public final EventFillInfosFragment fragment;

    /**
     * Used for the location text, the location listener and the RPE options, while the
     * questionnaire branch reads the view model through fragment.getViewModel() instead.
     */
    public final TrainingFillInfosViewModel viewModel;

    @Override
    public final void onChanged(Object value) {
        switch (kind){
            case 0: {
            EventFillInfosFragment fragment = this.fragment;
            TrainingFillInfosViewModel viewModel = this.viewModel;
            Boolean bool = (Boolean) value;
            int flag = EventFillInfosFragment.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
            // A null visibility value fails this check and nothing in the view changes.
            Intrinsics.checkNotNullExpressionValue(bool, "visible");
            // Starts empty, so a null location clears the input instead of leaving earlier text in
            // it.
            String location = "";
            if (bool.booleanValue()) {
                EventFillInfosInput input = (EventFillInfosInput) fragment._$_findCachedViewById(R.id.inputLocation);
                Intrinsics.checkNotNullExpressionValue(input, "inputLocation");
                ViewUtilsKt.showView(input);
                EventFillInfosInput input2 = (EventFillInfosInput) fragment._$_findCachedViewById(R.id.inputLocation);
                String str = ((TrainingCreationState.FillInfos) viewModel.getSubModel()).getLocation();
                if (str != null) {
                    location = str;
                }
                input2.setText(location);
                ((EventFillInfosInput) fragment._$_findCachedViewById(R.id.inputLocation)).setInputListener(new ExtraInfoInputListener(viewModel));
                return;
            }
            // Hiding leaves the input's text and listener as they were.
            EventFillInfosInput input3 = (EventFillInfosInput) fragment._$_findCachedViewById(R.id.inputLocation);
            Intrinsics.checkNotNullExpressionValue(input3, "inputLocation");
            ViewUtilsKt.hideView(input3);
            return;
            }
            default: {
                EventFillInfosFragment fragment = this.fragment;
                TrainingFillInfosViewModel viewModel = this.viewModel;
                Boolean bool = (Boolean) value;
                int flag = EventFillInfosFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
                Intrinsics.checkNotNullExpressionValue(bool, "visible");
                if (bool.booleanValue()) {
                    Pair pair = ((TrainingCreationState.FillInfos) ((TrainingFillInfosViewModel) fragment.getViewModel()).getSubModel()).getQuestionnaireUnique();
                    Boolean unique;
                    // When there is no pair, or the pair's second value is null, `unique` is null
                    // and the spinner branch runs; otherwise the pair's Boolean drives the
                    // checkbox.
                    if (pair == null) {
                        unique = null;
                    } else {
                        unique = (Boolean) pair.getSecond();
                    }
                    if (unique != null) {
                        EventFillInfosSpinner questionnaireSpinner = (EventFillInfosSpinner) fragment._$_findCachedViewById(R.id.spinnerQuestionnaire);
                        Intrinsics.checkNotNullExpressionValue(questionnaireSpinner, "spinnerQuestionnaire");
                        ViewUtilsKt.hideView(questionnaireSpinner);
                        TextView uniqueView = (TextView) fragment._$_findCachedViewById(R.id.tvUniqueQuestionnaire);
                        Intrinsics.checkNotNullExpressionValue(uniqueView, "tvUniqueQuestionnaire");
                        ViewUtilsKt.showView(uniqueView);
                        MaterialCheckBox cb = (MaterialCheckBox) fragment._$_findCachedViewById(R.id.checkBoxUniqueQuestionnaire);
                        Intrinsics.checkNotNullExpressionValue(cb, "checkBoxUniqueQuestionnaire");
                        ViewUtilsKt.showView(cb);
                        ((MaterialCheckBox) fragment._$_findCachedViewById(R.id.checkBoxUniqueQuestionnaire)).setChecked(unique);
                        ((MaterialCheckBox) fragment._$_findCachedViewById(R.id.checkBoxUniqueQuestionnaire)).setOnCheckedChangeListener(new FragmentCheckedListener(fragment));
                    } else {
                        TextView uniqueView = (TextView) fragment._$_findCachedViewById(R.id.tvUniqueQuestionnaire);
                        Intrinsics.checkNotNullExpressionValue(uniqueView, "tvUniqueQuestionnaire");
                        ViewUtilsKt.hideView(uniqueView);
                        MaterialCheckBox cb = (MaterialCheckBox) fragment._$_findCachedViewById(R.id.checkBoxUniqueQuestionnaire);
                        Intrinsics.checkNotNullExpressionValue(cb, "checkBoxUniqueQuestionnaire");
                        ViewUtilsKt.hideView(cb);
                        EventFillInfosSpinner questionnaireSpinner = (EventFillInfosSpinner) fragment._$_findCachedViewById(R.id.spinnerQuestionnaire);
                        Intrinsics.checkNotNullExpressionValue(questionnaireSpinner, "spinnerQuestionnaire");
                        ViewUtilsKt.showView(questionnaireSpinner);
                        EventFormBinder binder = fragment.handler;
                        // The spinner branch needs `handler` to be set and throws if it is still
                        // null.
                        if (binder == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("handler");
                            throw null;
                        }
                        MutableLiveData<Map<AccountSubscriptionQuestionnaire, Boolean>> questionnaires = ((TrainingFillInfosViewModel) fragment.getViewModel()).getFormModel().getQuestionnairesLiveData();
                        EventFillInfosSpinner questionnaireSpinner2 = (EventFillInfosSpinner) fragment._$_findCachedViewById(R.id.spinnerQuestionnaire);
                        Intrinsics.checkNotNullExpressionValue(questionnaireSpinner2, "spinnerQuestionnaire");
                        // The binder receives the questionnaires LiveData, the spinner, the form
                        // model's ready value, and a QuestionnaireSelectedFunction built with the
                        // fragment's view model.
                        binder.bindQuestionnaires(questionnaires, questionnaireSpinner2, ((TrainingFillInfosViewModel) fragment.getViewModel()).getFormModel().getReady(), new QuestionnaireSelectedFunction((TrainingFillInfosViewModel) fragment.getViewModel()));
                    }
                    // The RPE spinner is shown whenever the section is visible, in both the
                    // checkbox mode and the spinner mode.
                    EventFillInfosSpinner spinner = (EventFillInfosSpinner) fragment._$_findCachedViewById(R.id.spinnerRPE);
                    Intrinsics.checkNotNullExpressionValue(spinner, "spinnerRPE");
                    ViewUtilsKt.showView(spinner);
                    ((EventFillInfosSpinner) fragment._$_findCachedViewById(R.id.spinnerRPE)).setOptions(((TrainingCreationState.FillInfos) viewModel.getSubModel()).getRpe(), IntToStringMapper.INSTANCE, new IntSelectionHandler(viewModel));
                } else {
                    // When the section is hidden, all four questionnaire and RPE views are hidden,
                    // whichever mode was showing before.
                    TextView uniqueView = (TextView) fragment._$_findCachedViewById(R.id.tvUniqueQuestionnaire);
                    Intrinsics.checkNotNullExpressionValue(uniqueView, "tvUniqueQuestionnaire");
                    ViewUtilsKt.hideView(uniqueView);
                    MaterialCheckBox cb = (MaterialCheckBox) fragment._$_findCachedViewById(R.id.checkBoxUniqueQuestionnaire);
                    Intrinsics.checkNotNullExpressionValue(cb, "checkBoxUniqueQuestionnaire");
                    ViewUtilsKt.hideView(cb);
                    EventFillInfosSpinner questionnaireSpinner = (EventFillInfosSpinner) fragment._$_findCachedViewById(R.id.spinnerQuestionnaire);
                    Intrinsics.checkNotNullExpressionValue(questionnaireSpinner, "spinnerQuestionnaire");
                    ViewUtilsKt.hideView(questionnaireSpinner);
                    EventFillInfosSpinner rpeSpinner = (EventFillInfosSpinner) fragment._$_findCachedViewById(R.id.spinnerRPE);
                    Intrinsics.checkNotNullExpressionValue(rpeSpinner, "spinnerRPE");
                    ViewUtilsKt.hideView(rpeSpinner);
                }
                return;
            }
        }
    }

    /**
     * The same class serves both kinds, and the view model is passed in so the visibility
     * callbacks do not have to look it up again.
     */
    public ObserverBinding(EventFillInfosFragment fragment, TrainingFillInfosViewModel viewModel, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.viewModel = viewModel;
    }
}
