package app.eventform

import app.calendar.Profile

/**
 * Orders clubs by name, then by id, so that two clubs of the same name stay apart as keys.
 */
val clubComparator = Comparator<Profile.Club> { o1, o2 -> compareValuesBy(o1, o2, { it.name }, { it.id }) }
