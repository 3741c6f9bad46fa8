/*
 * Predicate that keeps every entry when showAll is set, and otherwise only entries that are not
 * hidden.
 */
package calendar

import app.calendar.Profile

internal class ProfileEntryFilter(private val viewModel: CalendarViewModel) : (Profile.Entry) -> Boolean {
    override fun invoke(entry: Profile.Entry): Boolean = viewModel.showAll || !entry.isHidden
}
