/*
 * Orders season-and-teams pairs by extended start date, newest first, because the arguments are
 * swapped.
 */
package app.ui.util

import app.calendar.Profile

class SeasonDateComparator :
    Comparator<Pair<Profile.Season, Set<Profile.Team>>> {
    override fun compare(
        o1: Pair<Profile.Season, Set<Profile.Team>>,
        o2: Pair<Profile.Season, Set<Profile.Team>>,
    ): Int {
        return compareValues(o2.first.extendedStartDate, o1.first.extendedStartDate)
    }
}
