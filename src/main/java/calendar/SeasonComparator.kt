package calendar

import kotlin.Pair
import app.calendar.Profile

// Orders by start date, newest season first.
internal class SeasonComparator : Comparator<Pair<*, *>> {
    /**
     * Arguments are swapped to sort descending. A first element that isn't a Season throws
     * ClassCastException.
     */
    override fun compare(p1: Pair<*, *>, p2: Pair<*, *>) =
        compareValues((p2.first as Profile.Season).startDate, (p1.first as Profile.Season).startDate)
}
