/*
 * Function object that yields a location's name, which may be null.
 */
package app.calendar.eventinfos

import app.calendar.Location

internal object FieldSelector : (Location) -> Any? {
    override fun invoke(location: Location): String? = location.name
}
