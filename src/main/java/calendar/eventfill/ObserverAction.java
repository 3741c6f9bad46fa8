/*
 * Watches the LiveData of the training fill-in screen and sends each new value into the UI or the
 * parent view model, with the `kind` number deciding how the untyped value is cast and used. Kind
 * 0 renders a FillInfosHandler.State into the root layout through the fragment's `handler`. Kind 1
 * copies a Boolean into the parent TrainingCreationViewModel's exercisesEnabled. Every other kind
 * treats the value as a tag-to-selected map and writes the selected tags into the tags input as
 * joined text.
 */
package calendar.eventfill;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.calendar.AccountSubscriptionTaxonomy;
import app.calendar.callbacks.EventCreationFragment;
import app.eventform.EventFormBinder;
import app.eventform.FillInfosHandler;
import calendar.creation.training.TrainingCreationViewModel;
import com.ixvelor.mycoachescrime.R;
import com.ixvelor.sdk.calendar.creation.EventFillInfosInput;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ObserverAction implements Observer<Object> {

    /**
     * Must match the type of the LiveData being observed, because each branch casts `value`
     * differently and a mismatch throws ClassCastException.
     */
    public final int kind;
    public final EventFillInfosFragment fragment;

    @Override
    public final void onChanged(Object value) {
        switch (kind){
            case 0: {
            EventFillInfosFragment fragment = this.fragment;
            FillInfosHandler.State state = (FillInfosHandler.State) value;
            int flag = EventFillInfosFragment.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // A null state is ignored, while a non-null state needs `handler` to be set or the
            // method throws.
            if (state != null) {
                EventFormBinder binder = fragment.handler;
                if (binder != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) fragment._$_findCachedViewById(R.id.rootLayout);
                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "rootLayout");
                    binder.showState(state, constraintLayout, new FillInfosViewBinder(fragment));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("handler");
                throw null;
            }
            return;
            }
            case 1: {
                // The parent view model is read through the EventCreationFragment type and cast to
                // TrainingCreationViewModel, so the parent has to be one.
                EventCreationFragment fragment = this.fragment;
                Boolean enabled = (Boolean) value;
                int flag = EventFillInfosFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                TrainingCreationViewModel viewModel = (TrainingCreationViewModel) fragment.getParentViewModel();
                // A null Boolean fails this check before the parent value is set.
                Intrinsics.checkNotNullExpressionValue(enabled, "it");
                viewModel.getExercisesEnabled().setValue(enabled.booleanValue());
                return;
            }

            default: {
            EventFillInfosFragment fragment = this.fragment;
            Map map = (Map) value;
            int flag = EventFillInfosFragment.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullExpressionValue(map, "map");
            ArrayList arrayList = new ArrayList();
            // Keeps only the keys mapped to true, so {A: true, B: false, C: true} gives [A, C].
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                AccountSubscriptionTaxonomy tag;
                if (((Boolean) entry.getValue()).booleanValue()) {
                    tag = (AccountSubscriptionTaxonomy) entry.getKey();
                } else {
                    tag = null;
                }
                if (tag == null) {
                    continue;
                }
                arrayList.add(tag);
            }
            ((EventFillInfosInput) fragment._$_findCachedViewById(R.id.inputTags)).setText(CollectionsKt.joinToString(arrayList, ", ", "", "", -1, "...", AccountUnitGetter.INSTANCE));
            }
        }
    }

    public ObserverAction(EventFillInfosFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
