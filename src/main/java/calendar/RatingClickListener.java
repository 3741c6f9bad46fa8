/*
 * Handles the rating dialog's two buttons, and the kind chosen at construction picks the action.
 * Kind 0 sends the rating bar's current value for the dialog's event to the dialog's listener. Any
 * other kind only dismisses the dialog. Submitting leaves the dialog open.
 */
package calendar;

import android.view.View;
import android.widget.RatingBar;

import com.ixvelor.sdk.calendar.calendar.EventRatingDialog;

import app.calendar.CalendarEvent;
import uh.Intrinsics;

/** 行事曆評星評價是否提交按鈕點擊監聽器。 */
public final class RatingClickListener implements View.OnClickListener {
  /**
   * Picks the button behaviour and stays fixed per instance.
   */
  public final int kind;

  public final EventRatingDialog dialog;

  public RatingClickListener(EventRatingDialog dialog, int kind) {
    this.kind = kind;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
        /** 送出當前用戶點擊的評價分數 */
      case 0:
        EventRatingDialog dialog0 = this.dialog;
        int defaultValue0 = EventRatingDialog.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(dialog0, "this$0");
        // Checks listener, event and ratingBar in that order; the first one not yet set throws
        // UninitializedPropertyAccessException, so the dialog must be fully set up before submit
        // is clicked.
        EventRatingDialog.Listener listener = dialog0.listener;
        if (listener == null) {
          Intrinsics.throwUninitializedPropertyAccessException("listener");
          throw null;
        }
        CalendarEvent event = dialog0.event;
        if (event == null) {
          Intrinsics.throwUninitializedPropertyAccessException("event");
          throw null;
        }
        RatingBar ratingBar = dialog0.ratingBar;
        if (ratingBar == null) {
          Intrinsics.throwUninitializedPropertyAccessException("ratingBar");
          throw null;
        }
        // The rating goes out as the RatingBar's float value, unrounded.
        listener.onRatingSubmitted(event, ratingBar.getRating());
        return;
      default:
        EventRatingDialog dialog1 = this.dialog;
        int defaultValue1 = EventRatingDialog.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(dialog1, "this$0");
        // Closes the dialog without calling the listener, so nothing is submitted.
        dialog1.dismiss();
        return;
    }
  }
}
