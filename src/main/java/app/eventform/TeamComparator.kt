/*
 * Orders teams by name alone, so teams with equal names compare as equal.
 */
package app.eventform

import app.calendar.Profile

val teamComparator = Comparator<Profile.Team> { o1, o2 -> compareValues(o1.name, o2.name) }
