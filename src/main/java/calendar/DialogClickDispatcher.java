/*
 * Routes clicks from four different dialogs through one DialogInterface listener. Each constructor
 * fixes kind and stores a target and an argument, and onClick casts them back by kind to open pre-
 * or post-event analytics, delete an event, delete an exercise, or report the chosen radio option.
 * The casts hold only because every constructor pairs each kind with the matching types.
 */
package calendar;

import android.content.DialogInterface;
import android.widget.RadioGroup;

import app.calendar.sheet.RadioMessageDialog;
import app.model.enums.TimingPhase;
import eventdetail.EventDetailFragment;
import exercise.details.ExerciseDetailsFragment;
import app.calendar.CalendarEvent;
import app.calendar.Exercise;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
  public final int kind;
  public final Object target;
  public final Object argument;

  @Override
  public final void onClick(DialogInterface dialogInterface, int n) {
    switch (this.kind) {
      case 0: {
        CalendarFragment fragment = (CalendarFragment) target;
        CalendarEvent event = (CalendarEvent) argument;
        // first choice opens the pre-event analytics, second the post-event ones
        if (n != 0) {
          if (n == 1) {
            CalendarFragment.Callbacks callbacks = fragment.callbacks;
            if (callbacks != null) {
              callbacks.openAnalytics(event, TimingPhase.POST);
            }
          }
        } else {
          CalendarFragment.Callbacks callbacks = fragment.callbacks;
          if (callbacks != null) {
            callbacks.openAnalytics(event, TimingPhase.PRE);
          }
        }
        return;
      }
      case 1: {
        EventDetailFragment fragment = (EventDetailFragment) target;
        CalendarEvent event = (CalendarEvent) argument;
        // The button index n is not read, so any button this listener is attached to deletes the
        // event.
        fragment.getViewModel().deleteEvent(event);
        return;
      }
      case 2: {
        ExerciseDetailsFragment fragment = (ExerciseDetailsFragment) target;
        Exercise exercise = (Exercise) argument;
        ExerciseDetailsFragment.Listener listener = fragment.listener;
        listener.deleteExercise(exercise.id);
        return;
      }
      default: {
        RadioMessageDialog dialog = (RadioMessageDialog) target;
        RadioGroup radioGroup = (RadioGroup) argument;
        // The index counts every child of the group; with nothing checked the id is -1,
        // findViewById returns null, and -1 is passed on.
        int indexOfChild = radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()));
        RadioMessageDialog.Listener listener = dialog.listener;
        listener.onOptionSelected(indexOfChild);
        return;
      }
    }
  }

  /**
   * This constructor is the only one that sets kind 3, so it alone reaches the default branch.
   */
  public DialogClickDispatcher(RadioMessageDialog radioMessageDialog, RadioGroup radioGroup) {
    kind = 3;
    target = radioMessageDialog;
    argument = radioGroup;
  }

  public DialogClickDispatcher(EventDetailFragment eventDetailFragment, CalendarEvent calendarEvent) {
    kind = 1;
    target = eventDetailFragment;
    argument = calendarEvent;
  }

  public DialogClickDispatcher(ExerciseDetailsFragment exerciseDetailsFragment, Exercise exercise) {
    kind = 2;
    this.target = exerciseDetailsFragment;
    this.argument = exercise;
  }

  public DialogClickDispatcher(CalendarFragment calendarFragment, CalendarEvent calendarEvent) {
    kind = 0;
    target = calendarFragment;
    argument = calendarEvent;
  }
}
