/*
 * Maps a session type to its name for the type spinner.
 */
package dradero

import app.calendar.SessionTypes.SessionType

object TypeKeySelector : (SessionType) -> String {
    override fun invoke(type: SessionType): String = type.name
}
