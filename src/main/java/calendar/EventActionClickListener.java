/*
 * Sends a click on a calendar event to the adapter's listener, as an edit for kind 0 and as an
 * open for any other kind.
 */
package calendar;

import android.view.View;

import app.calendar.CalendarEvent;

public final class EventActionClickListener implements View.OnClickListener {
  public final int kind;
  public final CalendarAdapter2 host;
  public final CalendarEvent event;

  public EventActionClickListener(CalendarAdapter2 adapter2, CalendarEvent calendarEvent, int i) {
    kind = i;
    host = adapter2;
    event = calendarEvent;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        host.getListener().onEventEdited(event);
        return;
      default:
        host.getListener().onEventOpened(event);
        return;
    }
  }
}
