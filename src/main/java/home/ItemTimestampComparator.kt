package home

import app.calendar.Profile

/**
 * Orders pairs by the media center name of their first element, in descending order.
 */
internal class ItemTimestampComparator<T> : Comparator<Pair<Profile.MediaCenter, T>> {
    /**
     * Arguments are swapped to reverse the order, e.g. a center named "B" sorts before one named
     * "A".
     */
    override fun compare(old: Pair<Profile.MediaCenter, T>, new: Pair<Profile.MediaCenter, T>): Int =
        compareValues(new.first.name, old.first.name)
}
