/*
 * Routes one View click to one of twenty-seven actions. Each constructor stores a fixed integer
 * kind together with a captured target and argument. onClick switches on kind and casts both
 * objects back to the types that constructor took. Most branches hand the argument, or a value
 * wrapped inside it, to a callback held by an adapter, view or handler. The rest build
 * confirmation or list dialogs, toggle an animated checked state, start a refresh spin, or launch
 * an unblock coroutine. Because the fields are final and set only here, the constructor a caller
 * picks decides which branch a click will run.
 */
package app.login2;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import app.calendar.Activity2;
import app.calendar.CalendarEvent;
import app.calendar.Category;
import app.calendar.Document;
import app.calendar.Exercise;
import app.calendar.News;
import app.calendar.exercises.CartAdapter;
import app.calendar.exercises.ChooseExercisesViewModel;
import app.calendar.exercises.ExerciseListAdapter;
import app.calendar.exercises.TaxonomyInputView;
import app.calendar.sheet.PickerDialog;
import app.calendar.sheet.RadioMessageDialog;
import app.calendar.sheet.SingleChoiceDialog;
import app.calendar2.CalendarEventResourcesKt;
import app.conversation.Conversation;
import app.conversation.ConversationParticipant;
import app.documents.DocumentsAdapter;
import app.exercises.ExercisesAdapter;
import app.messenger.chat.ActiveErrorHandler;
import app.messenger.chat.ChatViewModel;
import app.messenger.chat.UnblockUserCoroutine;
import app.model.SignInUser;
import app.model.enums.EventType;
import app.profile.AbstractProfileFragment;
import app.ui.listeners2.Filters;
import app.ui.util.CoroutineScopeExtKt;

import calendar.CalendarAdapter2;
import calendar.DialogClickDispatcher;
import calendar.convocation.viewmodel.PlayerConvocationAdapter;
import calendar.creation.training.TrainingCreationState;

import categories.CategoryClickHandler;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvelor.mycoachescrime.R;
import com.ixvelor.sdk.calendar.calendar.filters.CalendarFilterPopupWindow;
import com.ixvelor.sdk.calendar.eventdetail.exercises.details.ExerciseDetailsButtonView;
import com.ixvelor.sdk.corev2.customviews.SocialCountView;
import com.ixvelor.sdk.corev2.customviews.StateView;
import com.ixvelor.sdk.messenger.chat.ChatActivity;
import com.ixvelor.sdk.multimedia.home.HomeCategoriesFragment;

import eventdetail.EventDetailFragment;

import exercise.details.ExerciseVisualAdapter;

import home.CategoryAdapter;
import home.DocumentAdapter;
import home.ImportantAdapter;

import java.util.List;

import k8.b_2;

import messenger.creation.GroupNameDialogFragment;

import conversations.ConversationsAdapter;

import news.NewsAdapter;

import th.a_2;
import th.l_2;

import uh.k_2;

/**
 * Click listener shared by several screens; {@code kind} selects which action runs on the captured pair.
 */
public final class DispatchingClickListener implements View.OnClickListener {

    /**
     * The object the action works on, usually an adapter, view or fragment whose callback or state
     * onClick uses. For kinds 4 and 15 it holds the listener or the context instead, and the view
     * sits in argument.
     */
    public final Object target;
    /**
     * Set to a different value, 0 to 26, by each constructor. onClick casts target and argument by
     * this number, so pairing a kind with other types would fail with a ClassCastException.
     */
    public final int kind;
    /**
     * Value captured when the listener is built, such as the bound row item. It is forwarded or
     * read only when the click happens.
     */
    public final Object argument;

    /**
     * To add an action, write a new constructor with an unused number and a matching case in
     * onClick. Reusing a number would send clicks to another branch's casts.
     */
    public DispatchingClickListener(LoginUsersAdapter adapter, SignInUser user) {
        kind = 0;
        target = adapter;
        argument = user;
    }

    public DispatchingClickListener(AbstractProfileFragment fragment, List clubNames) {
        kind = 1;
        target = fragment;
        argument = clubNames;
    }

    /**
     * Same target type as the club-list constructor; only the argument type selects the licenses
     * branch (kind 2) over the clubs branch (kind 1).
     */
    public DispatchingClickListener(AbstractProfileFragment fragment, Activity2 profile) {
        kind = 2;
        target = fragment;
        argument = profile;
    }

    public DispatchingClickListener(CalendarAdapter2 adapter, CalendarAdapter2.CalendarItem.EventItem item) {
        kind = 3;
        target = adapter;
        argument = item;
    }

    /**
     * The roles are reversed here: the listener is stored as target and the popup as argument.
     */
    public DispatchingClickListener(l_2 onPlanningFilterChangedListener, CalendarFilterPopupWindow popup) {
        kind = 4;
        target = onPlanningFilterChangedListener;
        argument = popup;
    }

    public DispatchingClickListener(ExerciseListAdapter adapter, ChooseExercisesViewModel.Item item) {
        kind = 5;
        target = adapter;
        argument = item;
    }

    public DispatchingClickListener(CartAdapter adapter, TrainingCreationState.Exercises.CartExercise item) {
        kind = 6;
        target = adapter;
        argument = item;
    }

    /**
     * The search listener is stored so that it can be called later, and only once the input view
     * reports itself initialized.
     */
    public DispatchingClickListener(TaxonomyInputView inputView, View.OnClickListener onSearchButtonClickListener) {
        kind = 7;
        target = inputView;
        argument = onSearchButtonClickListener;
    }

    public DispatchingClickListener(EventDetailFragment fragment, CalendarEvent event) {
        kind = 8;
        target = fragment;
        argument = event;
    }

    public DispatchingClickListener(PlayerConvocationAdapter adapter, PlayerConvocationAdapter.ConvocationItem item) {
        kind = 9;
        target = adapter;
        argument = item;
    }

    /**
     * ExerciseDetailsButtonView and SocialCountView both pair a view with a listener that receives
     * the new checked state after each toggle.
     */
    public DispatchingClickListener(ExerciseDetailsButtonView buttonView, l_2 listener) {
        kind = 10;
        target = buttonView;
        argument = listener;
    }

    public DispatchingClickListener(ExerciseVisualAdapter adapter, String mediaUrl) {
        kind = 11;
        target = adapter;
        argument = mediaUrl;
    }

    public DispatchingClickListener(ExercisesAdapter adapter, Exercise item) {
        kind = 12;
        target = adapter;
        argument = item;
    }

    public DispatchingClickListener(SingleChoiceDialog.SingleChoiceAdapter adapter, PickerDialog.PickerItem item) {
        kind = 13;
        target = adapter;
        argument = item;
    }

    public DispatchingClickListener(SocialCountView countView, l_2 listener) {
        kind = 14;
        target = countView;
        argument = listener;
    }

    /**
     * The context is stored as target and the StateView as argument; the context is needed to load
     * the rotation animation.
     */
    public DispatchingClickListener(Context context, StateView stateView) {
        kind = 15;
        target = context;
        argument = stateView;
    }

    public DispatchingClickListener(ChatActivity activity, ConversationParticipant blockedUser) {
        kind = 16;
        target = activity;
        argument = blockedUser;
    }

    public DispatchingClickListener(ConversationsAdapter adapter, Conversation conversation) {
        kind = 17;
        target = adapter;
        argument = conversation;
    }

    public DispatchingClickListener(GroupNameDialogFragment dialogFragment, EditText input) {
        kind = 18;
        target = dialogFragment;
        argument = input;
    }

    public DispatchingClickListener(CategoryClickHandler handler, Category item) {
        kind = 19;
        target = handler;
        argument = item;
    }

    public DispatchingClickListener(DocumentsAdapter adapter, Document item) {
        kind = 20;
        target = adapter;
        argument = item;
    }

    /**
     * Unlike the other Category pairs, this one hands the click to a static fragment method that
     * also receives the clicked view.
     */
    public DispatchingClickListener(HomeCategoriesFragment fragment, Category category) {
        kind = 21;
        target = fragment;
        argument = category;
    }

    public DispatchingClickListener(CategoryAdapter adapter, Category item) {
        kind = 22;
        target = adapter;
        argument = item;
    }

    public DispatchingClickListener(DocumentAdapter adapter, DocumentAdapter.DocumentItem item) {
        kind = 23;
        target = adapter;
        argument = item;
    }

    public DispatchingClickListener(ImportantAdapter adapter, ImportantAdapter.ImportantItem item) {
        kind = 24;
        target = adapter;
        argument = item;
    }

    public DispatchingClickListener(NewsAdapter adapter, NewsAdapter.Item.FooterItem item) {
        kind = 25;
        target = adapter;
        argument = item;
    }

    /**
     * Shares NewsAdapter as target with the footer constructor; only the argument type tells them
     * apart. Kind 26 has no case of its own and is served by the default branch.
     */
    public DispatchingClickListener(NewsAdapter adapter, News item) {
        kind = 26;
        target = adapter;
        argument = item;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 25 have explicit cases. 26, and any other value, falls through to default.
        switch (kind) {
            case 0: {
                LoginUsersAdapter adapter = (LoginUsersAdapter) target;
                SignInUser user = (SignInUser) argument;
                k_2.e(adapter, "this$0");
                k_2.e(user, "$user");
                // The adapter does not handle the click itself; it forwards the captured user to
                // its onUserClick callback.
                adapter.onUserClick.invoke(user);
                return;
            }
            case 1: {
                AbstractProfileFragment fragment = (AbstractProfileFragment) target;
                List clubNames = (List) argument;
                int initialTabIndex = AbstractProfileFragment.INITIAL_TAB_INDEX;
                k_2.e(fragment, "this$0");
                k_2.e(clubNames, "$clubNames");
                Context context = fragment.requireContext();
                k_2.d(context, "requireContext()");
                // A new dialog builder is made from the fragment's context on every click.
                // requireContext() throws IllegalStateException if the fragment is no longer
                // attached.
                b_2 dialog = DateUtilsKt.createDialogBuilder(context);
                dialog.e(R.string.profile_clubs_dialog_title);
                String joinedClubNames = kh.i_2.H(clubNames, "\n", null, null, 0, null, null, 62);
                dialog.a.f = joinedClubNames;
                dialog.a();
                return;
            }
            case 2: {
                AbstractProfileFragment fragment = (AbstractProfileFragment) target;
                Activity2 profile = (Activity2) argument;
                int initialTabIndex = AbstractProfileFragment.INITIAL_TAB_INDEX;
                k_2.e(fragment, "this$0");
                k_2.e(profile, "$profile");
                // Case 2 differs from case 1 only in its title resource and in listing
                // profile.getImageUrls() instead of the captured list.
                List<String> licenses = profile.getImageUrls();
                Context context = fragment.requireContext();
                k_2.d(context, "requireContext()");
                b_2 dialog = DateUtilsKt.createDialogBuilder(context);
                dialog.e(R.string.profile_licenses_dialog_title);
                String joinedLicenses = kh.i_2.H(licenses, "\n", null, null, 0, null, null, 62);
                dialog.a.f = joinedLicenses;
                dialog.a();
                return;
            }
            case 3: {
                CalendarAdapter2 adapter = (CalendarAdapter2) target;
                CalendarAdapter2.CalendarItem.EventItem item = (CalendarAdapter2.CalendarItem.EventItem) argument;
                k_2.e(adapter, "this$0");
                k_2.e(item, "$item");
                // Forwards the wrapped event, not the adapter row that holds it.
                adapter.listener.onEventClick(item.event);
                return;
            }
            case 4: {
                l_2 onPlanningFilterChangedListener = (l_2) target;
                CalendarFilterPopupWindow popup = (CalendarFilterPopupWindow) argument;
                int defaultFlag = CalendarFilterPopupWindow.DEFAULT_FLAG;
                k_2.e(onPlanningFilterChangedListener, "$onPlanningFilterChangedListener");
                k_2.e(popup, "this$0");
                Filters filters = popup.filter;
                // If popup.filter was never assigned, the click ends in an exception rather than a
                // no-op. This listener is only usable once the popup's filter is set.
                if (filters != null) {
                    // The listener receives the current filters before the popup is dismissed.
                    onPlanningFilterChangedListener.invoke(filters);
                    popup.dismiss();
                    return;
                } else {
                    k_2.l("filter");
                    throw null;
                }
            }
            case 5: {
                ExerciseListAdapter adapter = (ExerciseListAdapter) target;
                ChooseExercisesViewModel.Item item = (ChooseExercisesViewModel.Item) argument;
                k_2.e(adapter, "this$0");
                k_2.e(item, "$item");
                // Only the exercise inside the row item reaches the listener.
                adapter.listener.onExerciseClick(item.exercise);
                return;
            }
            case 6: {
                CartAdapter adapter = (CartAdapter) target;
                TrainingCreationState.Exercises.CartExercise item = (TrainingCreationState.Exercises.CartExercise) argument;
                k_2.e(adapter, "this$0");
                k_2.e(item, "$item");
                // Unlike case 5, the whole cart entry is passed on.
                adapter.listener.onCartExerciseClick(item);
                return;
            }
            case 7: {
                TaxonomyInputView inputView = (TaxonomyInputView) target;
                View.OnClickListener onSearchButtonClickListener = (View.OnClickListener) argument;
                int defaultIndex = TaxonomyInputView.DEFAULT_INDEX;
                k_2.e(inputView, "this$0");
                // Clicks that arrive before the view is initialized are dropped silently. After
                // that, the original clicked view is handed through to the search listener.
                if (inputView.initialized) {
                    onSearchButtonClickListener.onClick(view);
                    return;
                }
                return;
            }
            case 8: {
                EventDetailFragment fragment = (EventDetailFragment) target;
                CalendarEvent event = (CalendarEvent) argument;
                int singleDeleteIndex = EventDetailFragment.SINGLE_DELETE_INDEX;
                k_2.e(fragment, "this$0");
                k_2.e(event, "$event");
                // Only events with a recurrentEventId get the two-choice dialog; all others take
                // the plain confirmation below.
                if (event.recurrentEventId != null) {
                    // The message is built as the type's delete text, a newline, then the
                    // recurrent prompt. The prompt and both choice labels switch to their training
                    // variants when the switch map gives 1 for the type's ordinal; otherwise the
                    // generic resources stay.
                    int messageResId = R.string.calendar_event_detail_delete_recurrent_confirm_msg;
                    StringBuilder sb = new StringBuilder();
                    sb.append(fragment.getString(CalendarEventResourcesKt.getDeleteMessage(event.type)));
                    sb.append('\n');
                    EventType type = event.type;
                    k_2.e(type, "type");
                    switch (CalendarEventResourcesKt.EventTypeSwitchMap.$SwitchMap$hf$b_2[type.ordinal()]) {
                        case 1: {
                            messageResId = R.string.calendar_event_detail_delete_recurrent_confirm_msg_training;
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    sb.append(fragment.getString(messageResId));
                    String message = sb.toString();
                    // Index 0 gets the choice_one label and index 1 the choice_all label, so any
                    // code reading the selected index depends on this order.
                    String[] choiceLabels = new String[2];
                    EventType type2 = event.type;
                    k_2.e(type2, "type");
                    int choiceOneResId = R.string.calendar_event_detail_delete_recurrent_confirm_choice_one;
                    switch (CalendarEventResourcesKt.EventTypeSwitchMap.$SwitchMap$hf$b_2[type2.ordinal()]) {
                        case 1: {
                            choiceOneResId = R.string.calendar_event_detail_delete_recurrent_confirm_choice_one_training;
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    choiceLabels[0] = fragment.getString(choiceOneResId);
                    EventType type3 = event.type;
                    k_2.e(type3, "type");
                    int choiceAllResId = R.string.calendar_event_detail_delete_recurrent_confirm_choice_all;
                    switch (CalendarEventResourcesKt.EventTypeSwitchMap.$SwitchMap$hf$b_2[type3.ordinal()]) {
                        case 1: {
                            choiceAllResId = R.string.calendar_event_detail_delete_recurrent_confirm_choice_all_training;
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    choiceLabels[1] = fragment.getString(choiceAllResId);
                    List choices = sg.a_2.j(choiceLabels);
                    k_2.e(message, "message");
                    RadioMessageDialog radioMessageDialog = new RadioMessageDialog();
                    // The arguments carry the warning title, the built message, the delete button
                    // label, the two choices and a selected index of 0. The first choice is
                    // therefore preselected when the dialog opens.
                    radioMessageDialog.setArguments(c9.a1_2.a(new jh.e_2("argtitleres", Integer.valueOf(R.string.warning)), new jh.e_2("argmessage", message), new jh.e_2("argpositivivebtntextres", Integer.valueOf(R.string.delete)), new jh.e_2("argitems", choices), new jh.e_2("argselectedindex", 0)));
                    radioMessageDialog.U(fragment.getChildFragmentManager(), null);
                    return;
                }
                // Non-recurrent path: a warning title and the type's delete message. The delete
                // button hands the fragment and event to DialogClickDispatcher; cancel has no
                // handler and only closes the dialog.
                Context context = fragment.requireContext();
                k_2.d(context, "requireContext()");
                b_2 dialog = DateUtilsKt.createDialogBuilder(context);
                dialog.e(R.string.warning);
                dialog.b(CalendarEventResourcesKt.getDeleteMessage(event.type));
                dialog.d(R.string.delete, new DialogClickDispatcher(fragment, event)).c(R.string.cancel, null).a();
                return;
            }
            case 9: {
                PlayerConvocationAdapter adapter = (PlayerConvocationAdapter) target;
                PlayerConvocationAdapter.ConvocationItem item = (PlayerConvocationAdapter.ConvocationItem) argument;
                k_2.e(adapter, "this$0");
                k_2.e(item, "$item");
                // Cases 9, 11, 12, 17, 20 and 22 to 24 follow the same pattern: the captured item
                // goes unchanged to the adapter's click callback.
                adapter.onItemClick.invoke(item);
                return;
            }
            case 10: {
                ExerciseDetailsButtonView buttonView = (ExerciseDetailsButtonView) target;
                l_2 listener = (l_2) argument;
                int defaultValue = ExerciseDetailsButtonView.DEFAULT_VALUE;
                k_2.e(buttonView, "this$0");
                k_2.e(listener, "$listener");
                // The flag flips first, so the animation speed, the label and the listener all see
                // the new state. Speed is 1.0 when the view becomes checked and -1.0 when it
                // becomes unchecked, which plays the Lottie animation backwards.
                buttonView.checked = !buttonView.checked;
                ((LottieAnimationView) buttonView.findCachedViewById(R.id.lottieView)).setSpeed(!buttonView.checked ? -1.0f : 1.0f);
                ((LottieAnimationView) buttonView.findCachedViewById(R.id.lottieView)).e();
                buttonView.updateTextForState(buttonView.checked);
                listener.invoke(Boolean.valueOf(buttonView.checked));
                return;
            }
            case 11: {
                ExerciseVisualAdapter adapter = (ExerciseVisualAdapter) target;
                String mediaUrl = (String) argument;
                k_2.e(adapter, "this$0");
                k_2.e(mediaUrl, "$mediaUrl");
                adapter.onItemClick.invoke(mediaUrl);
                return;
            }
            case 12: {
                ExercisesAdapter adapter = (ExercisesAdapter) target;
                Exercise item = (Exercise) argument;
                k_2.e(adapter, "this$0");
                k_2.e(item, "$item");
                adapter.onItemClick.invoke(item);
                return;
            }
            case 13: {
                SingleChoiceDialog.SingleChoiceAdapter adapter = (SingleChoiceDialog.SingleChoiceAdapter) target;
                PickerDialog.PickerItem item = (PickerDialog.PickerItem) argument;
                k_2.e(adapter, "this$0");
                k_2.e(item, "$item");
                // The inner item value is delivered, not the PickerItem wrapper.
                adapter.onItemClicked.invoke(item.item);
                return;
            }
            case 14: {
                SocialCountView countView = (SocialCountView) target;
                l_2 listener = (l_2) argument;
                int defaultType = SocialCountView.DEFAULT_TYPE;
                k_2.e(countView, "this$0");
                k_2.e(listener, "$listener");
                // Flipped before anything else, so the count change and the listener follow the
                // new state.
                countView.checked = !countView.checked;
                // Only types that report an animation touch the Lottie view. Other types still
                // update the count and notify the listener.
                if (countView.type.hasAnimation()) {
                    ((LottieAnimationView) countView.findCachedView(R.id.lottieView)).setSpeed(!countView.checked ? -1.0f : 1.0f);
                    ((LottieAnimationView) countView.findCachedView(R.id.lottieView)).e();
                }
                // Example: count 5 and unchecked; a click checks it and sets 6, and a second click
                // unchecks it and sets 5 again.
                countView.setCount(countView.checked ? countView.count + 1 : countView.count - 1);
                listener.invoke(Boolean.valueOf(countView.checked));
                return;
            }
            case 15: {
                Context context = (Context) target;
                StateView stateView = (StateView) argument;
                int zero = StateView.ZERO;
                k_2.e(context, "$context");
                k_2.e(stateView, "this$0");
                // The spin starts on every click, with its duration forced to 1200 ms. The refresh
                // callback is optional; when it is null, only the animation runs.
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.infinite_rotate_clockwise);
                animation.setDuration(1200L);
                ((ImageView) stateView.findCachedView(R.id.ivNoAccessRefresh)).startAnimation(animation);
                a_2<jh.j_2> callback = stateView.refreshButtonClickListener;
                if (callback != null) {
                    callback.b();
                    return;
                }
                return;
            }
            case 16: {
                ChatActivity activity = (ChatActivity) target;
                ConversationParticipant participant = (ConversationParticipant) argument;
                String logTag = ChatActivity.logTag;
                k_2.e(activity, "this$0");
                k_2.e(participant, "$blockedUser");
                ChatViewModel viewModel = activity.getViewModel();
                viewModel.getClass();
                // The unblock work is launched through launchSafe with an ActiveErrorHandler and
                // an UnblockUserCoroutine for the captured participant. onClick returns at once
                // without waiting for the result.
                CoroutineScopeExtKt.launchSafe(b7.a_2.h(viewModel), new ActiveErrorHandler(viewModel), new UnblockUserCoroutine(viewModel, participant, null));
                return;
            }
            case 17: {
                ConversationsAdapter adapter = (ConversationsAdapter) target;
                Conversation conversation = (Conversation) argument;
                k_2.e(adapter, "this$0");
                k_2.e(conversation, "$conversation");
                adapter.onItemClick.invoke(conversation);
                return;
            }
            case 18: {
                GroupNameDialogFragment dialogFragment = (GroupNameDialogFragment) target;
                EditText input = (EditText) argument;
                int defaultFlag = GroupNameDialogFragment.DEFAULT_FLAG;
                k_2.e(dialogFragment, "this$0");
                l_2 onNameChosen = dialogFragment.onNameChosen;
                if (onNameChosen != null) {
                    // The text is read at click time and passed unchanged, including an empty
                    // string. If onNameChosen is null, the click does nothing.
                    onNameChosen.invoke(input.getText().toString());
                    return;
                }
                return;
            }
            case 19: {
                CategoryClickHandler handler = (CategoryClickHandler) target;
                Category item = (Category) argument;
                k_2.e(handler, "this$0");
                k_2.e(item, "$item");
                // The handler's onCategoryClick callback gets the captured category.
                handler.onCategoryClick.invoke(item);
                return;
            }
            case 20: {
                DocumentsAdapter adapter = (DocumentsAdapter) target;
                Document item = (Document) argument;
                k_2.e(adapter, "this$0");
                k_2.e(item, "$item");
                adapter.onItemClick.invoke(item);
                return;
            }
            case 21: {
                HomeCategoriesFragment fragment = (HomeCategoriesFragment) target;
                Category category = (Category) argument;
                // Delegates to a static method and passes the clicked view as well, unlike the
                // adapter branches.
                HomeCategoriesFragment.onLoadedCategoryClick(fragment, category, view);
                return;
            }
            case 22: {
                CategoryAdapter adapter = (CategoryAdapter) target;
                Category item = (Category) argument;
                k_2.e(adapter, "this$0");
                k_2.e(item, "$item");
                adapter.onItemClick.invoke(item);
                return;
            }
            case 23: {
                DocumentAdapter adapter = (DocumentAdapter) target;
                DocumentAdapter.DocumentItem item = (DocumentAdapter.DocumentItem) argument;
                k_2.e(adapter, "this$0");
                k_2.e(item, "$item");
                adapter.onItemClick.invoke(item);
                return;
            }
            case 24: {
                ImportantAdapter adapter = (ImportantAdapter) target;
                ImportantAdapter.ImportantItem item = (ImportantAdapter.ImportantItem) argument;
                k_2.e(adapter, "this$0");
                k_2.e(item, "$item");
                adapter.onItemClick.invoke(item);
                return;
            }
            case 25: {
                NewsAdapter adapter = (NewsAdapter) target;
                NewsAdapter.Item.FooterItem item = (NewsAdapter.Item.FooterItem) argument;
                k_2.e(adapter, "this$0");
                k_2.e(item, "$item");
                // Footer clicks and news clicks on the same adapter go to separate callbacks.
                adapter.onFooterClick.invoke(item);
                return;
            }
            // Reached by kind 26 and by any kind that has no case above.
            default: {
                NewsAdapter adapter = (NewsAdapter) target;
                News item = (News) argument;
                k_2.e(adapter, "this$0");
                k_2.e(item, "$item");
                adapter.onNewsClick.invoke(item);
                return;
            }
        }
    }
}
