/*
 * Shows or hides the dim overlay over the calendar's central event list; the kind given at
 * construction picks the action. Kinds 0 and 1 make the overlay visible, while kind 2 and any
 * other value hide it. Each instance keeps the fragment whose overlay view it changes, so it can
 * be posted and run later.
 */
package calendar;

import com.ixvelor.mycoachescrime.R;

import kotlin.jvm.internal.Intrinsics;

/** 顯示或隱藏行事曆中央事件列表遮罩的 runnable。 */
public final class EventListDimRunnable implements Runnable {
  /**
   * Selects the branch taken in run and stays fixed for the life of the instance.
   */
  public final int kind;

  public final CalendarFragment fragment;

  public EventListDimRunnable(CalendarFragment fragment, int kind) {
    this.kind = kind;
    switch (kind) {
      default:
        this.fragment = fragment;
    }
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        {
          CalendarFragment fragment = this.fragment;
          CalendarFragment.Companion companion = CalendarFragment.Companion;
          Intrinsics.checkNotNullParameter(fragment, "this$0");
          // 0 is View.VISIBLE, so the overlay covers the event list.
          fragment._$_findCachedViewById(R.id.viewEventListDim).setVisibility(0);
          return;
        }
      case 1:
        {
          CalendarFragment fragment = this.fragment;
          CalendarFragment.Companion companion = CalendarFragment.Companion;
          Intrinsics.checkNotNullParameter(fragment, "this$0");
          fragment._$_findCachedViewById(R.id.viewEventListDim).setVisibility(0);
          return;
        }
      case 2:
        {
          CalendarFragment fragment = this.fragment;
          Intrinsics.checkNotNullParameter(fragment, "this$0");
          // 8 is View.GONE, which hides the overlay and also removes it from layout.
          fragment._$_findCachedViewById(R.id.viewEventListDim).setVisibility(8);
          return;
        }
      default:
        {
          CalendarFragment fragment = this.fragment;
          Intrinsics.checkNotNullParameter(fragment, "this$0");
          fragment._$_findCachedViewById(R.id.viewEventListDim).setVisibility(8);
          return;
        }
    }
  }
}
