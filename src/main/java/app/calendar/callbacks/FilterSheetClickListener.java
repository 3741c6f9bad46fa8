/*
 * Handles three clicks on a filter bottom sheet, picked by the constructor int: 0 closes the
 * sheet, 1 reports the sheet's default filter to its listener and closes, and any other value
 * restores the sheet's base filters in place.
 */
package app.calendar.callbacks;

import android.os.Parcelable;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class FilterSheetClickListener implements View.OnClickListener {

    public final int $r8$classId;
    public final FiltersBottomDialogFragment sheet;

    public FilterSheetClickListener(FiltersBottomDialogFragment filtersBottomDialogFragment, int i10) {
        this.$r8$classId = i10;
        this.sheet = filtersBottomDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i10 = this.$r8$classId;
        FiltersBottomDialogFragment filtersBottomDialogFragment = this.sheet;
        int i11 = FiltersBottomDialogFragment.NO_FLAGS;
        switch (i10) {
            case 0:
                Intrinsics.checkNotNullParameter(filtersBottomDialogFragment, "this$0");
                filtersBottomDialogFragment.dismiss();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(filtersBottomDialogFragment, "this$0");
                // The listener must be set before this click; if it is null the call throws
                // UninitializedPropertyAccessException naming "listener" and the sheet stays open.
                FiltersBottomDialogFragment.Listener listener = filtersBottomDialogFragment.listener;
                if (listener != null) {
                    // The listener receives the default filter before dismiss runs, so it is
                    // notified before the sheet closes.
                    listener.onFiltersChanged(filtersBottomDialogFragment.getDefaultFilter());
                    filtersBottomDialogFragment.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
            default:
                Intrinsics.checkNotNullParameter(filtersBottomDialogFragment, "this$0");
                Parcelable parcelable = filtersBottomDialogFragment.baseFilters;
                if (parcelable != null) {
                    // Restoring keeps the sheet open: the base filters replace the current ones,
                    // are applied, and only then are the views set up again; an unset baseFilters
                    // throws instead.
                    filtersBottomDialogFragment.setFilters(parcelable);
                    filtersBottomDialogFragment.applyFilters();
                    filtersBottomDialogFragment.initViews();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("baseFilters");
                throw null;
        }
    }
}
