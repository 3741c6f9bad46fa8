/*
 * Labels a session type by its name; FillInfosViewBinder uses it for the type spinner.
 */
package calendar.eventfill

import app.calendar.SessionTypes

internal object TypeLabelGetter : Function1<SessionTypes.SessionType, String> {
    public override fun invoke(p1: SessionTypes.SessionType): String = p1.name
}
