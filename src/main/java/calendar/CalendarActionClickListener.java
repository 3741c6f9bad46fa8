/*
 * Handles the calendar screen's clicks with one listener class, where kind picks the action:
 * refreshing the view model, opening the event-type and team filter popup or the group filter
 * popup, and driving the add button and its menu of creation shortcuts. Each branch reads its
 * state from the fragment's view model. The popups take their current selections from values read
 * with getValue(), and a click does nothing while that value is null. The add button closes its
 * menu when the menu is open; otherwise it opens the menu or starts a creation screen directly.
 * The menu entries start their screen and then close the menu.
 */
package calendar;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixvelor.mycoachescrime.R;
import com.ixvelor.sdk.calendar.calendar.filters.CalendarFilterPopupWindow;
import com.ixvelor.sdk.calendar.creation.playersession.PlayerSessionCreationActivity;
import com.ixvelor.sdk.calendar.creation.pme.PmeCreationActivity;
import com.ixvelor.sdk.calendar.creation.training.TrainingCreationActivity;
import com.ixvelor.sdk.corev2.customviews.EnhancedRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import builders.ListBuilders;
import collections.CollectionSizes;
import collections.ListOps;
import coroutines.SafeLauncher;
import app.model.enums.EventType;
import filters.ClubCheckListener;
import app.ui.listeners2.ClubFilterAdapter;
import filters.ClubItemComparator;
import app.ui.listeners2.EventTypeAdapter;
import filters.EventTypeCheckListener;
import app.ui.listeners2.Filters;
import app.ui.listeners2.TeamFilterAdapter;
import app.ui.listeners2.TeamItemComparator;
import app.ui.listeners2.TeamNameComparator;
import app.calendar.Profile;
import scopes.ViewModelScopes;
import app.sport.SportResources;
import app.views.ViewAnimator;
import viewanim.ViewAnimators;
import views.ViewExtensions;

/**
 * One instance is made per clickable view, and kind never changes after construction; kinds 0 to 6
 * select a named case, and any other value falls to the player session branch.
 */
public final class CalendarActionClickListener implements View.OnClickListener {
  public final int kind;
  public final CalendarFragment fragment;

  public CalendarActionClickListener(CalendarFragment calendarFragment, int i) {
    kind = i;
    fragment = calendarFragment;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0: {
        CalendarViewModel viewModel = fragment.getViewModel();
        // Launches the refresh task on the view model's scope through SafeLauncher, passing an
        // error handler and a task that are both built around the same view model.
        SafeLauncher.launch(ViewModelScopes.scopeOf(viewModel), new RefreshErrorHandler(viewModel), new RefreshTask(viewModel, null));
        return;
      }
      case 1: {
        Filters value = fragment.getViewModel().filters.getValue();
        // When filters holds null, the click does nothing and no popup is created.
        if (value != null) {
          Context context = fragment.requireContext();
          EnhancedRecyclerView listEvents = (EnhancedRecyclerView) fragment._$_findCachedViewById(R.id.listEvents);
          SportResources sportResources = fragment.getSportResources();
          CalendarFilterAppliedListener appliedListener = new CalendarFilterAppliedListener(fragment);
          CalendarFilterDismissListener dismissListener = new CalendarFilterDismissListener(fragment);
          CalendarFilterPopupWindow window = new CalendarFilterPopupWindow(context, listEvents, sportResources, appliedListener, dismissListener);
          // the popup edits its own copy of the current filters
          Map<EventType, Boolean> eventTypes = new LinkedHashMap<>();
          eventTypes.putAll(value.eventTypes);
          Map<Profile.Club, List<Filters.TeamSelection>> teamsByClub = new LinkedHashMap<>();
          Map<Profile.Club, List<Filters.TeamSelection>> copiedTeams = new LinkedHashMap<>();
          for (Map.Entry<Profile.Club, List<Filters.TeamSelection>> entry : value.teamsByClub.entrySet()) {
            Profile.Club club = entry.getKey();
            List<Filters.TeamSelection> selections = entry.getValue();
            ArrayList<Filters.TeamSelection> copies = new ArrayList<>(CollectionSizes.sizeOrDefault(selections, 10));
            for (Filters.TeamSelection selection : selections) {
              // Each TeamSelection is rebuilt rather than shared, so ticking a team in the popup
              // changes only window.filters and leaves the view model's value as it was.
              copies.add(new Filters.TeamSelection(selection.team, selection.selected));
            }
            copiedTeams.put(club, copies);
          }
          teamsByClub.putAll(copiedTeams);
          // noTeamSelected is a plain boolean, so it is carried over as it is.
          window.filters = new Filters(eventTypes, teamsByClub, value.noTeamSelected);

          RecyclerView eventTypesView = (RecyclerView) window.getContentView()
              .findViewById(R.id.recyclerViewFilterEventTypes);
          Map<EventType, Boolean> currentEventTypes = value.eventTypes;
          // The list items are built from the view model's original value in its map order, while
          // the check listeners are given the window.
          ArrayList<EventTypeAdapter.Item> eventTypeItems = new ArrayList<>(currentEventTypes.size());
          for (Map.Entry<EventType, Boolean> entry : currentEventTypes.entrySet()) {
            EventType eventType = entry.getKey();
            boolean checked = entry.getValue().booleanValue();
            eventTypeItems.add(new EventTypeAdapter.Item(eventType, checked));
          }
          SportResources windowResources = window.sportResources;
          EventTypeCheckListener eventTypeListener = new EventTypeCheckListener(window);
          eventTypesView.setAdapter(new EventTypeAdapter(eventTypeItems, windowResources, eventTypeListener));

          List<ClubFilterAdapter.Item> clubItems;
          if (value.teamsByClub.size() > 1) {
            // several clubs: one group per club, plus a last group for events without team
            List<TeamFilterAdapter.Item> noTeamItems = ListBuilders.single(new TeamFilterAdapter.Item(null, value.noTeamSelected));
            ClubFilterAdapter.Item noClubItem = new ClubFilterAdapter.Item(null, true, noTeamItems);
            Map<Profile.Club, List<Filters.TeamSelection>> clubs = value.teamsByClub;
            ArrayList<ClubFilterAdapter.Item> clubGroups = new ArrayList<>(clubs.size());
            for (Map.Entry<Profile.Club, List<Filters.TeamSelection>> entry : clubs.entrySet()) {
              Profile.Club club = entry.getKey();
              List<Filters.TeamSelection> selections = entry.getValue();
              ArrayList<TeamFilterAdapter.Item> teamItems = new ArrayList<>(CollectionSizes.sizeOrDefault(selections, 10));
              for (Filters.TeamSelection selection : selections) {
                teamItems.add(new TeamFilterAdapter.Item(selection.team, selection.selected));
              }
              // Teams within a club are sorted with TeamItemComparator here, while the single-club
              // branch below uses TeamNameComparator.
              List<TeamFilterAdapter.Item> sortedTeams = ListOps.sortedWith(teamItems, new TeamItemComparator<>());
              clubGroups.add(new ClubFilterAdapter.Item(club, true, sortedTeams));
            }
            // The groups are sorted before the no-team group is appended, so that group stays last
            // whatever the sort does; for example, clubs holding 3 and 2 teams yield three groups:
            // the two sorted clubs with 3 and 2 teams, then the one-item no-team group.
            clubItems = ListOps.plus(ListOps.sortedWith(clubGroups, new ClubItemComparator<>()), noClubItem);
          } else if (value.teamsByClub.size() == 1) {
            // single club: one flat group whose last entry is "no team"
            Map<Profile.Club, List<Filters.TeamSelection>> clubs = value.teamsByClub;
            ArrayList<ClubFilterAdapter.Item> clubGroups = new ArrayList<>(clubs.size());
            for (Map.Entry<Profile.Club, List<Filters.TeamSelection>> entry : clubs.entrySet()) {
              List<Filters.TeamSelection> selections = entry.getValue();
              ArrayList<TeamFilterAdapter.Item> teamItems = new ArrayList<>(CollectionSizes.sizeOrDefault(selections, 10));
              for (Filters.TeamSelection selection : selections) {
                teamItems.add(new TeamFilterAdapter.Item(selection.team, selection.selected));
              }
              List<TeamFilterAdapter.Item> sortedTeams = ListOps.sortedWith(teamItems, new TeamNameComparator<>());
              List<TeamFilterAdapter.Item> withNoTeam = ListOps.plus(sortedTeams, new TeamFilterAdapter.Item(null, value.noTeamSelected));
              // This single group has a null club and a false flag, unlike the per-club groups
              // above, which pass true; the no-team item is appended after sorting, so it ends the
              // list.
              clubGroups.add(new ClubFilterAdapter.Item(null, false, withNoTeam));
            }
            clubItems = clubGroups;
          } else {
            // With no clubs at all, the clubs list is left without an adapter.
            clubItems = null;
          }
          if (clubItems != null) {
            RecyclerView clubsView = (EnhancedRecyclerView) window.getContentView()
                .findViewById(R.id.recyclerViewFilterClubs);
            ClubCheckListener clubListener = new ClubCheckListener(window);
            clubsView.setAdapter(new ClubFilterAdapter(clubItems, clubListener));
          }
          // The popup is shown only after both lists have their adapters; the dim view over the
          // event list then fades to 30% opacity over 500 ms, with ListDimAction (kind 1 here, 0
          // for the group popup) run as the fade starts.
          window.showPopup();
          fragment._$_findCachedViewById(R.id.viewEventListDim).animate().alpha(0.3F).setDuration(500L)
              .withStartAction(new ListDimAction(fragment, 1)).start();
        }
        return;
      }
      case 2: {
        Map<Profile.Group, Boolean> groups = fragment.getViewModel().groupFilters.getValue();
        // A null group map leaves the click without effect.
        if (groups != null) {
          Context context = fragment.requireContext();
          EnhancedRecyclerView listEvents = (EnhancedRecyclerView) fragment._$_findCachedViewById(R.id.listEvents);
          GroupFilterAppliedListener appliedListener = new GroupFilterAppliedListener(fragment);
          GroupFilterDismissListener dismissListener = new GroupFilterDismissListener(fragment);
          // The map is passed straight to showPopup here, whereas the filter branch built a copy
          // first.
          new GroupFilterPopupWindow(context, listEvents, appliedListener, dismissListener, 0).showPopup(groups);
          fragment._$_findCachedViewById(R.id.viewEventListDim).animate().alpha(0.3F).setDuration(500L)
              .withStartAction(new ListDimAction(fragment, 0)).start();
        }
        return;
      }
      case 3:
        fragment.closeFabMenu();
        return;
      case 4: {
        // The three rights are gathered in the order training, PME, player session; only the count
        // of true values matters below.
        Iterable<Boolean> creationRights = ListBuilders.of(new Boolean[]{
            fragment.getViewModel().canCreateTraining,
            fragment.getViewModel().canCreatePme,
            fragment.getViewModel().canCreatePlayerSession});
        // A tap on the add button while the menu is open closes the menu.
        if (fragment.getViewModel().fabMenuOpen) {
          fragment.closeFabMenu();
        } else {
          // Example: with canCreateTraining and canCreatePme true and canCreatePlayerSession
          // false, two rights are granted and the menu opens; with only canCreatePlayerSession
          // true, the count is one and the player session screen starts directly.
          ArrayList<Boolean> granted = new ArrayList<>();
          for (Boolean right : creationRights) {
            if (right) {
              granted.add(right);
            }
          }
          // more than one kind of event can be created: open the menu, else go straight to the only one
          if (granted.size() > 1 && !fragment.getViewModel().fabMenuOpen) {
            // The add button turns 45 degrees over 300 ms with a strong overshoot; the rotation
            // and the hardware layer are set on the view held by the animator's reference, and
            // each step is skipped when that reference is empty.
            ViewAnimator animator = ViewAnimators.animate((FloatingActionButton) fragment._$_findCachedViewById(R.id.fabAdd));
            View rotatedView = animator.viewRef.get();
            if (rotatedView != null) {
              rotatedView.animate().rotation(45.0F);
            }
            View layeredView = animator.viewRef.get();
            if (layeredView != null) {
              layeredView.animate().withLayer();
            }
            animator.setDuration(300L);
            animator.setInterpolator(new OvershootInterpolator(10.0F));
            animator.start();
            // prepareFabMenu runs before the buttons are fetched and made visible, and all buttons
            // share one loaded fab_open animation.
            fragment.prepareFabMenu();
            ArrayList<ExtendedFloatingActionButton> buttons = (ArrayList) fragment.getFabMenuButtons();
            for (ExtendedFloatingActionButton button : buttons) {
              ViewExtensions.makeVisible(button);
            }
            Animation animation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.fab_open);
            for (ExtendedFloatingActionButton button : buttons) {
              button.startAnimation(animation);
            }
            View overlay = fragment._$_findCachedViewById(R.id.bgFabOverlay);
            ViewExtensions.show(overlay);
            // Marking the menu open in the view model is what sends the next tap to the close
            // branch; fabMenuCloser is enabled at the same time.
            fragment.getViewModel().fabMenuOpen = true;
            fragment.fabMenuCloser.enabled = true;
          } else if (fragment.getViewModel().canCreatePme) {
            Context context = fragment.requireContext();
            fragment.startActivityForResult(new Intent(context, PmeCreationActivity.class), 11);
          } else if (fragment.getViewModel().canCreateTraining) {
            Context context = fragment.requireContext();
            fragment.startActivityForResult(new Intent(context, TrainingCreationActivity.class), 10);
          } else if (fragment.getViewModel().canCreatePlayerSession) {
            Context context = fragment.requireContext();
            fragment.startActivityForResult(new Intent(context, PlayerSessionCreationActivity.class), 12);
          }
        }
        return;
      }
      case 5: {
        Context context = fragment.requireContext();
        // The menu entry starts the screen before closing the menu, using the same request code as
        // the direct path.
        fragment.startActivityForResult(new Intent(context, PmeCreationActivity.class), 11);
        fragment.closeFabMenu();
        return;
      }
      case 6: {
        Context context = fragment.requireContext();
        fragment.startActivityForResult(new Intent(context, TrainingCreationActivity.class), 10);
        fragment.closeFabMenu();
        return;
      }
      // Any kind other than 0 to 6 lands here: it starts the player session screen, then closes
      // the menu.
      default: {
        Context context = fragment.requireContext();
        fragment.startActivityForResult(new Intent(context, PlayerSessionCreationActivity.class), 12);
        fragment.closeFabMenu();
        return;
      }
    }
  }
}
