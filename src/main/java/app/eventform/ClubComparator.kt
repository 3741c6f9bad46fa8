package app.eventform

import app.calendar.Profile

/**
 * Orders clubs by name; compareValues puts a null name first.
 */
val clubComparator = Comparator<Profile.Club> { o1, o2 -> compareValues(o1.name, o2.name) }
