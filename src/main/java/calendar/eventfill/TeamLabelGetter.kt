/*
 * Labels a team by its name, for use as a label function.
 */
package calendar.eventfill

import app.calendar.Profile

internal object TeamLabelGetter : Function1<Profile.Team, String> {
    public override fun invoke(p1: Profile.Team): String = p1.name
}
