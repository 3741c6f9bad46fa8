/*
 * Dialog click callback that runs a calendar action: the clicked position selects an entry of the
 * held config's actions list, and CalendarAnalyticsKt.performAction runs that entry with the
 * stored context, event and profile.
 */
package app.calendar2;

import android.content.Context;
import android.content.DialogInterface;

import app.analytics.AnalyticsConfig;
import app.calendar.CalendarEvent;
import app.calendar.Profile;

import uh.k_2;

public final class OptionClickListener implements DialogInterface.OnClickListener {
    public final AnalyticsConfig dialogState;
    public final Context context;
    public final CalendarEvent event;
    public final Profile profile;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AnalyticsConfig dialogState = this.dialogState;
        Context context = this.context;
        CalendarEvent event = this.event;
        Profile profile = this.profile;
        k_2.e(context, "$context");
        k_2.e(event, "$event");
        k_2.e(profile, "$profile");
        // which is the clicked item's position, so it must be a valid index into actions; a
        // position past the end makes get throw.
        CalendarAnalyticsKt.performAction(context, dialogState.actions.get(which), event, profile);
    }

    public OptionClickListener(AnalyticsConfig dialogState, Context context, CalendarEvent event, Profile profile) {
        this.dialogState = dialogState;
        this.context = context;
        this.event = event;
        this.profile = profile;
    }
}
