package dradero

import java.util.Calendar

// Forwards the picked date to [PlayerSessionFillInfosFragment.onDateSelected].
class DateSelectedAdapter(private val fragment: PlayerSessionFillInfosFragment) : (Calendar) -> Unit {
    /**
     * Stores the date, rechecks whether the form can continue, then updates the date field.
     */
    override fun invoke(date: Calendar) =
        fragment.onDateSelected(date)
}
