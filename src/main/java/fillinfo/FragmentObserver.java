/*
 * Reacts to values pushed from the view model, with kind choosing how the value is read. Kind 0
 * casts it to a FillInfosHandler.State and hands it, the fragment's root layout and a
 * FillInfosBinder to the handler's showState. Any other kind treats it as a Unit event and only
 * shows a short snackbar saying no questionnaire is available. Both need the fragment's view to
 * exist, since they call requireView.
 */
package fillinfo;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.ixvelor.mycoachescrime.R;

import app.eventform.EventFormBinder;
import app.eventform.FillInfosHandler;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentObserver implements Observer<Object> {

    public final FillInfosFragment fragment;
    public final int kind;

    public FragmentObserver(FillInfosFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object it) {
        switch (kind) {
            case 0: {
                FillInfosFragment fragment = this.fragment;
                FillInfosHandler.State state = (FillInfosHandler.State) it;
                int index = FillInfosFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null state is ignored and nothing is shown.
                if (state != null) {
                    EventFormBinder binder = fragment.handler;
                    if (binder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("handler");
                        throw null;
                    }
                    ConstraintLayout rootLayout = (ConstraintLayout) fragment.requireView().findViewById(R.id.rootLayout);
                    Intrinsics.checkNotNullExpressionValue(rootLayout, "rootLayout");
                    // Must run after the handler is set; a null handler throws above instead.
                    binder.showState(state, rootLayout, new FillInfosBinder(fragment));
                }
                return;
            }
            default: {
                FillInfosFragment fragment = this.fragment;
                Unit unit = (Unit) it;
                int index = FillInfosFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The Unit value carries no data, so only its arrival matters; -1 is
                // Snackbar.LENGTH_SHORT.
                Snackbar.make((ConstraintLayout) fragment.requireView().findViewById(R.id.rootLayout), R.string.event_pme_creation_no_questionnaire, -1).show();
                return;
            }
        }
    }

}
