/*
 * Drives the exercise detail screen from observed values; the kind given at construction decides
 * what each value means. Kinds 0 and 1 treat the value as a Boolean and set the checked state of
 * the favourite or like button, and any other kind treats it as a UiState and redraws the screen.
 * A Loaded state wires the toolbar and buttons, fills the author block, sets up the visual pager,
 * then adds detail lists to the content column, while Idle and Error hide the content behind the
 * state view. The tab mediator, page callback and added section views are kept between updates so
 * each Loaded state first removes what the previous one installed.
 */
package exercise.details

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayoutMediator
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.eventdetail.exercises.details.ExerciseDetailsButtonView
import com.ixvelor.sdk.corev2.customviews.StateView
import app.api.model.AppEdition
import exercise.details.ExerciseDetailsViewModel.UiState
import app.image.hideView
import app.image.showView
import app.ui.util.launchSafe
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.model.enums.SportType

/**
 * Binds one fragment and one fixed kind; the same instance must receive every update for its
 * stream, because the fields below only undo what this instance itself added on an earlier update.
 */
class ExerciseDetailsObserver(
    val fragment: ExerciseDetailsFragment,
    val kind: Int
) : Observer<Any?> {

    /**
     * Mediator from the last Loaded update that had visuals; it is detached before a new one is
     * attached, so two mediators never drive the same tabs and pager at once.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Page callback registered by the last Loaded update that had visuals; kept so it can be
     * unregistered, otherwise every update would add one more callback and each page change would
     * be handled once per earlier update.
     */
    private var pageCallback: VisualPageChangeCallback? = null
    /**
     * Recycler views this observer inserted into the content column; the next Loaded update
     * removes exactly these and leaves the layout's own children in place.
     */
    private val detailSectionViews = mutableListOf<View>()

    /**
     * The value is typed Any? because one observer class serves both Boolean and UiState streams;
     * the kind field, not the runtime type of the value, selects the cast.
     */
    override fun onChanged(o: Any?) {
        when (kind) {
            // Kind 0 carries the favourite flag. The button is looked up on every call through
            // requireView, which throws when the fragment has no view, and a null value makes the
            // Boolean cast throw.
            0 -> fragment.requireView().findViewById<ExerciseDetailsButtonView>(R.id.btFav).setChecked(o as Boolean)
            // Kind 1 does the same for the like button.
            1 -> fragment.requireView().findViewById<ExerciseDetailsButtonView>(R.id.btLike).setChecked(o as Boolean)
            else -> {
                // Every kind other than 0 and 1 expects a UiState; a value of any other type fails
                // this cast.
                val state = o as UiState
                val root = fragment.requireView()
                when (state) {

                    is UiState.Loaded -> {
                        // Hiding the state view before showing the content keeps a loading or
                        // error indicator from staying over the loaded details.
                        root.findViewById<StateView>(R.id.stateview).hideView()
                        root.findViewById<NestedScrollView>(R.id.contentLayout).showView()

                        // Every menu item's visibility follows allowModifications, so an exercise
                        // the user may not change shows no toolbar actions at all; with an empty
                        // menu nothing changes.
                        val menu = root.findViewById<MaterialToolbar>(R.id.toolbar).menu
                        val count = menu.size()
                        if (count > 0) {
                            for (index in 0 until count) {
                                menu.getItem(index).isVisible = state.allowModifications
                            }
                        }

                        val exercise = state.exercise
                        // The title is reset on each Loaded update, so it always matches the
                        // exercise in the latest state.
                        root.findViewById<MaterialToolbar>(R.id.toolbar).title = exercise.title

                        // The menu listener is replaced on every Loaded update and captures this
                        // exercise, so menu clicks act on the latest loaded exercise rather than
                        // an earlier one.
                        root.findViewById<MaterialToolbar>(R.id.toolbar)
                            .setOnMenuItemClickListener(MenuItemClickListener(fragment, exercise))

                        // The favourite and like handlers are also rebuilt per update around the
                        // current exercise; the checked state itself arrives separately through
                        // kinds 0 and 1.
                        root.findViewById<ExerciseDetailsButtonView>(R.id.btFav)
                            .setOnCheckedListener(FavoriteToggleHandler(fragment, exercise))

                        root.findViewById<ExerciseDetailsButtonView>(R.id.btLike)
                            .setOnCheckedListener(LikeToggleHandler(fragment, exercise))

                        // ExerciseDetails combines the fragment's products and sport with the
                        // exercise; its category (an AppEdition) picks the author handling and the
                        // picture sections below, and its sportType splits one of those branches.
                        val details = ExerciseDetails(
                            fragment.products,
                            fragment.sport,
                            exercise,
                            fragment.requireContext()
                        )

                        val category = details.category

                        // For PEACEANDSPORT the author block is neither shown nor hidden here, so
                        // it keeps whatever visibility the layout or a previous update gave it.
                        if (category != AppEdition.PEACEANDSPORT) {
                            val isOfficial = exercise.isOfficial
                            val authorName = exercise.authorName
                            val authorImage = exercise.authorImageUrl

                            // Only official exercises of the four listed editions take the tinted,
                            // rounded Glide path. Example: an official exercise whose category is
                            // MYCOACHUEFA goes through Glide, while the same exercise under any
                            // edition outside those four gets setImageResource.
                            val isOfficialImage = details.exercise.isOfficial &&
                                    (category == AppEdition.MYCOACHBYFFF ||
                                            category == AppEdition.MYCOACHBYFFE ||
                                            category == AppEdition.MYCOACHUEFA ||
                                            category == AppEdition.MYCOACHBYFFVOLLEY)

                            // Shown for every category that reaches this branch, whether the
                            // exercise is official or not.
                            root.findViewById<ConstraintLayout>(R.id.blockAuthor).showView()

                            // Official exercises draw a local image taken from the fragment and
                            // leave the name text untouched; other exercises show the author's
                            // name and fetch the author image through a coroutine.
                            if (isOfficial) {
                                // selectedPosition is used as the drawable resource to display;
                                // when it is null the image view is hidden instead.
                                val image = fragment.selectedPosition
                                if (image != null) {
                                    root.findViewById<ImageView>(R.id.ivAuthorImage).showView()
                                    if (isOfficialImage) {
                                        // A primary-colour background under a white image tint
                                        // makes the picture read as white on the primary colour.
                                        root.findViewById<ImageView>(R.id.ivAuthorImage).background =
                                            ColorDrawable(ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimary))
                                        root.findViewById<ImageView>(R.id.ivAuthorImage).imageTintList =
                                            ColorStateList.valueOf(Color.WHITE)

                                        // Glide loads the same resource id as the plain path, with
                                        // center-crop and rounded-corner transforms applied.
                                        Glide.with(fragment)
                                            .load(image)
                                            .transform(CenterCrop(), RoundedCorners(10))
                                            .into(root.findViewById<ImageView>(R.id.ivAuthorImage))
                                    } else {
                                        // This branch sets no background or tint, so the view
                                        // keeps whatever it already had.
                                        root.findViewById<ImageView>(R.id.ivAuthorImage).setImageResource(image)
                                    }
                                } else {
                                    // No image value means no author picture, while the author
                                    // block itself stays visible.
                                    root.findViewById<ImageView>(R.id.ivAuthorImage).hideView()
                                }
                            } else {
                                // The author name is only written for non-official exercises, so
                                // an official exercise leaves the text view with its existing
                                // content.
                                root.findViewById<TextView>(R.id.tvAuthorName).text = authorName
                                // AuthorImageCoroutine is started through launchSafe on the
                                // fragment's lifecycleScope instead of running inline, so
                                // onChanged returns before it runs.
                                fragment.lifecycleScope.launchSafe { AuthorImageCoroutine(fragment, authorImage).invoke() }
                            }
                        }

                        // The visual block appears only when the exercise has at least one visual;
                        // with an empty list it is hidden and the earlier mediator and page
                        // callback are left as they were.
                        if (exercise.visuals.isNotEmpty()) {
                            root.findViewById<ConstraintLayout>(R.id.blockVisual).showView()
                            // A new adapter is built on every Loaded update from the exercise's
                            // visuals, with image and video click handlers bound to the fragment
                            // and the fragment's lifecycleScope passed in.
                            root.findViewById<ViewPager2>(R.id.viewPager).adapter = ExerciseVisualAdapter(
                                exercise.visuals,
                                fragment.documentUrlHelper,
                                VisualImageClickHandler(fragment),
                                VisualVideoClickFunction(fragment),
                                fragment.lifecycleScope
                            )
                            // The old mediator is detached first so it stops listening to the
                            // pager and tabs before the new one rebuilds the tabs for the new
                            // adapter.
                            tabMediator?.detach()
                            // The empty tab configuration gives each tab no text or icon, so the
                            // tab strip shows one bare tab per visual; attach runs right away
                            // because the adapter is already set.
                            tabMediator = TabLayoutMediator(
                                root.findViewById(R.id.tabDots),
                                root.findViewById(R.id.viewPager)
                            ) { _, _ -> }.apply { attach() }

                            // Removes the callback registered by a previous update before
                            // registering a new one.
                            pageCallback?.let {
                                root.findViewById<ViewPager2>(R.id.viewPager).unregisterOnPageChangeCallback(it)
                            }
                            // The new callback captures this exercise and the fragment, and is
                            // stored so the next update can unregister it.
                            val callback = VisualPageChangeCallback(exercise, fragment)
                            pageCallback = callback
                            root.findViewById<ViewPager2>(R.id.viewPager)
                                .registerOnPageChangeCallback(callback)
                        } else {
                            // With no visuals only the block's visibility changes; the pager keeps
                            // its previous adapter.
                            root.findViewById<ConstraintLayout>(R.id.blockVisual).hideView()
                        }

                        // Removing earlier sections before building new ones keeps repeated Loaded
                        // updates from stacking duplicate lists; clearing then leaves the list
                        // holding only this update's views.
                        detailSectionViews.forEach {
                            root.findViewById<LinearLayout>(R.id.linearLayout).removeView(it)
                        }
                        detailSectionViews.clear()
                        // buildDetailSections yields pairs of a layout value and raw (icon, value)
                        // pairs; the layout value is passed to every item of that section, and
                        // each section becomes one RecyclerView in the content column.
                        details.buildDetailSections().forEach { (compactLayout, rawItems) ->
                            val entries = rawItems.mapNotNull { (iconRes, value) ->
                                val text = value
                                // Null or empty values drop out. Example: a section with three
                                // pairs, one value null and one empty, yields a single item.
                                if (text.isNullOrEmpty()) null
                                else ExerciseInfoAdapter.Item(iconRes, text, compactLayout)
                            }
                            // A section left empty after filtering adds no view, so it is not
                            // recorded either.
                            if (entries.isNotEmpty()) {
                                // Inflated with the column as parent only for layout params and
                                // attachToRoot false, so it can be added explicitly and recorded;
                                // the cast requires the layout's root to be a RecyclerView.
                                val recycler = fragment.layoutInflater.inflate(
                                    R.layout.exercise_details_infos,
                                    root.findViewById<LinearLayout>(R.id.linearLayout),
                                    false
                                ) as RecyclerView
                                recycler.adapter = ExerciseInfoAdapter(entries, fragment.sportStringResolver)
                                // The background tint is the primary colour with alpha 50 out of
                                // 255, about 20 percent opacity.
                                recycler.backgroundTintList = ColorStateList.valueOf(
                                    ColorUtils.setAlphaComponent(
                                        ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimary),
                                        50
                                    )
                                )
                                root.findViewById<LinearLayout>(R.id.linearLayout).addView(recycler)
                                // Recorded so the next Loaded update can remove it.
                                detailSectionViews.add(recycler)
                            }
                        }

                        // Sections shown with a picture depend on the edition's position in AppEdition
                        val categoryItems: List<Triple<Int, Int, String?>> = when (category.ordinal) {
                            // Each branch lists (icon, title, text) triples in display order; the
                            // same option field appears under different titles across branches, so
                            // editing one branch changes only the screens that reach it.
                            4 -> listOf(
                                Triple(R.drawable.ic_exercise_objectif,
                                    R.string.calendar_event_detail_exercise_details_objectif,
                                    details.exercise.option.objective),
                                Triple(R.drawable.ic_exercise_situation,
                                    R.string.calendar_event_detail_exercise_details_situation,
                                    details.exercise.option.exerciseDescription),
                                Triple(R.drawable.ic_exercise_key_point,
                                    R.string.calendar_event_detail_exercise_details_keypoints,
                                    details.exercise.option.criteria),
                                Triple(R.drawable.ic_exercise_variante,
                                    R.string.calendar_event_detail_exercise_details_variante,
                                    details.exercise.option.variable)
                            )
                            // Six entries here, ending with the checklist under the observe title.
                            6 -> listOf(
                                Triple(R.drawable.ic_exercise_objectif,
                                    R.string.calendar_event_detail_exercise_details_objectif,
                                    details.exercise.option.objective),
                                Triple(R.drawable.ic_exercise_situation,
                                    R.string.calendar_event_detail_exercise_details_setting_up,
                                    details.exercise.option.exerciseDescription),
                                Triple(R.drawable.ic_check_circle_fill,
                                    R.string.calendar_event_detail_exercise_details_consign,
                                    details.exercise.option.advice),
                                Triple(R.drawable.ic_exercise_key_point,
                                    R.string.calendar_event_detail_exercise_details_behavior_expected,
                                    details.exercise.option.criteria),
                                Triple(R.drawable.ic_exercise_variante,
                                    R.string.calendar_event_detail_exercise_details_exercise_variables,
                                    details.exercise.option.variable),
                                Triple(R.drawable.ic_eye,
                                    R.string.calendar_event_detail_exercise_details_observe,
                                    details.exercise.option.checklist)
                            )
                            // Nine entries; this branch pairs fields with titles differently from
                            // the others, for example exerciseDescription under the
                            // success-criteria title and checklist under the setting-up title.
                            17 -> listOf(
                                Triple(R.drawable.ic_exercise_objectif,
                                    R.string.calendar_event_detail_exercise_details_objectif,
                                    details.exercise.option.objective),
                                Triple(R.drawable.ic_exercise_key_point,
                                    R.string.calendar_event_detail_exercise_details_success_criteria,
                                    details.exercise.option.exerciseDescription),
                                Triple(R.drawable.ic_check_circle_fill,
                                    R.string.calendar_event_detail_exercise_details_student_aim,
                                    details.exercise.option.advice),
                                Triple(R.drawable.ic_exercise_situation,
                                    R.string.calendar_event_detail_exercise_details_consign,
                                    details.exercise.option.criteria),
                                Triple(R.drawable.ic_exercise_variante,
                                    R.string.calendar_event_detail_exercise_details_variante,
                                    details.exercise.option.variable),
                                Triple(R.drawable.ic_exercise_situation,
                                    R.string.calendar_event_detail_exercise_details_setting_up,
                                    details.exercise.option.checklist),
                                Triple(R.drawable.ic_exercise_situation,
                                    R.string.calendar_event_detail_exercise_details_prerequis,
                                    details.exercise.option.installation),
                                Triple(R.drawable.ic_check_circle_fill,
                                    R.string.calendar_event_detail_exercise_details_be_sure_of,
                                    details.exercise.option.purpose),
                                Triple(R.drawable.ic_check_circle_fill,
                                    R.string.calendar_event_detail_exercise_details_pedagogic_method,
                                    details.exercise.option.pedagogicMethod)
                            )
                            // A single entry: the exercise description under the setting-up title.
                            8 -> listOf(
                                Triple(R.drawable.ic_exercise_situation,
                                    R.string.calendar_event_detail_exercise_details_setting_up,
                                    details.exercise.option.exerciseDescription)
                            )
                            // Ordinals 0 and 9 share one list. The tags row joins the tags
                            // taxonomy with a comma and space, mapping each item through
                            // ExerciseItemIdSelector, and is null when there is no tags key, so
                            // that row is dropped below.
                            0, 9 -> listOf(
                                Triple(R.drawable.ic_exercise_tag, R.string.tags,
                                    details.exercise.taxonomies["tags"]?.joinToString(", ", transform = ExerciseItemIdSelector)),
                                Triple(R.drawable.ic_exercise_objectif,
                                    R.string.calendar_event_detail_exercise_details_objectif,
                                    details.exercise.option.objective),
                                Triple(R.drawable.ic_exercise_situation,
                                    R.string.calendar_event_detail_exercise_details_setting_up,
                                    details.exercise.option.exerciseDescription),
                                Triple(R.drawable.ic_check_circle_fill,
                                    R.string.calendar_event_detail_exercise_details_consign,
                                    details.exercise.option.advice),
                                Triple(R.drawable.ic_exercise_key_point,
                                    R.string.calendar_event_detail_exercise_details_behavior_expected,
                                    details.exercise.option.criteria),
                                Triple(R.drawable.ic_exercise_variante,
                                    R.string.calendar_event_detail_exercise_details_exercise_variables,
                                    details.exercise.option.variable),
                                Triple(R.drawable.ic_eye,
                                    R.string.calendar_event_detail_exercise_details_observe,
                                    details.exercise.option.checklist)
                            )
                            // Ordinal 1 branches on sportType: HEALTH_SPORT shows only the
                            // exercise description under the situation title.
                            1 -> if (details.sportType == SportType.HEALTH_SPORT) {
                                listOf(
                                    Triple(R.drawable.ic_exercise_situation,
                                        R.string.calendar_event_detail_exercise_details_situation,
                                        details.exercise.option.exerciseDescription)
                                )
                            } else {
                                // Other sports get four rows, with tags mapped through
                                // ExerciseItemKeySelector instead of the id selector.
                                listOf(
                                    Triple(R.drawable.ic_exercise_tag, R.string.tags,
                                        details.exercise.taxonomies["tags"]?.joinToString(", ", transform = ExerciseItemKeySelector)),
                                    Triple(R.drawable.ic_exercise_objectif,
                                        R.string.calendar_event_detail_exercise_details_objectif,
                                        details.exercise.option.objective),
                                    Triple(R.drawable.ic_exercise_key_point,
                                        R.string.calendar_event_detail_exercise_details_keypoints,
                                        details.exercise.option.criteria),
                                    Triple(R.drawable.ic_exercise_situation,
                                        R.string.calendar_event_detail_exercise_details_setting_up,
                                        details.exercise.option.exerciseDescription)
                                )
                            }
                            // Same rows and titles as ordinals 0 and 9, except that tags are
                            // mapped through ExerciseItemSourceSelector.
                            3 -> listOf(
                                Triple(R.drawable.ic_exercise_tag, R.string.tags,
                                    details.exercise.taxonomies["tags"]?.joinToString(", ", transform = ExerciseItemSourceSelector)),
                                Triple(R.drawable.ic_exercise_objectif,
                                    R.string.calendar_event_detail_exercise_details_objectif,
                                    details.exercise.option.objective),
                                Triple(R.drawable.ic_exercise_situation,
                                    R.string.calendar_event_detail_exercise_details_setting_up,
                                    details.exercise.option.exerciseDescription),
                                Triple(R.drawable.ic_check_circle_fill,
                                    R.string.calendar_event_detail_exercise_details_consign,
                                    details.exercise.option.advice),
                                Triple(R.drawable.ic_exercise_key_point,
                                    R.string.calendar_event_detail_exercise_details_behavior_expected,
                                    details.exercise.option.criteria),
                                Triple(R.drawable.ic_exercise_variante,
                                    R.string.calendar_event_detail_exercise_details_exercise_variables,
                                    details.exercise.option.variable),
                                Triple(R.drawable.ic_eye,
                                    R.string.calendar_event_detail_exercise_details_observe,
                                    details.exercise.option.checklist)
                            )
                            // Five entries, with the exercise description under the situation
                            // title.
                            12 -> listOf(
                                Triple(R.drawable.ic_exercise_objectif,
                                    R.string.calendar_event_detail_exercise_details_objectif,
                                    details.exercise.option.objective),
                                Triple(R.drawable.ic_exercise_situation,
                                    R.string.calendar_event_detail_exercise_details_situation,
                                    details.exercise.option.exerciseDescription),
                                Triple(R.drawable.ic_check_circle_fill,
                                    R.string.calendar_event_detail_exercise_details_consign,
                                    details.exercise.option.advice),
                                Triple(R.drawable.ic_exercise_variante,
                                    R.string.calendar_event_detail_exercise_details_exercise_variables,
                                    details.exercise.option.variable),
                                Triple(R.drawable.ic_eye,
                                    R.string.calendar_event_detail_exercise_details_observe,
                                    details.exercise.option.checklist)
                            )
                            // Two entries: objective, then the exercise description under the
                            // setting-up title.
                            13 -> listOf(
                                Triple(R.drawable.ic_exercise_objectif,
                                    R.string.calendar_event_detail_exercise_details_objectif,
                                    details.exercise.option.objective),
                                Triple(R.drawable.ic_exercise_situation,
                                    R.string.calendar_event_detail_exercise_details_setting_up,
                                    details.exercise.option.exerciseDescription)
                            )
                            // Three entries. Any ordinal not matched by a branch falls to the
                            // empty list, so no picture section is added for it.
                            18 -> listOf(
                                Triple(R.drawable.ic_exercise_objectif,
                                    R.string.calendar_event_detail_exercise_details_objectif,
                                    details.exercise.option.objective),
                                Triple(R.drawable.ic_exercise_key_point,
                                    R.string.calendar_event_detail_exercise_details_behavior_expected,
                                    details.exercise.option.criteria),
                                Triple(R.drawable.ic_exercise_situation,
                                    R.string.calendar_event_detail_exercise_details_setting_up,
                                    details.exercise.option.exerciseDescription)
                            )
                            else -> emptyList()
                        }

                        // Same filtering as the plain sections: null or empty texts drop out, and
                        // takeIf skips inflation when nothing remains. Example: ordinal 8 with an
                        // empty exerciseDescription adds no view.
                        categoryItems.mapNotNull { (icon, title, text) ->
                            if (text.isNullOrEmpty()) null
                            else ExerciseInfoWithPictureAdapter.Item(icon, title, text)
                        }.takeIf { it.isNotEmpty() }?.let { entries ->
                            val recycler = fragment.layoutInflater.inflate(
                                R.layout.exercise_details_infos_with_picture,
                                root.findViewById<LinearLayout>(R.id.linearLayout),
                                false
                            ) as RecyclerView
                            // Unlike the plain sections, this adapter gets only the entries, with
                            // no string resolver and no background tint set here.
                            recycler.adapter = ExerciseInfoWithPictureAdapter(entries)
                            root.findViewById<LinearLayout>(R.id.linearLayout).addView(recycler)
                            // Recorded so the next Loaded update removes it along with the plain
                            // sections.
                            detailSectionViews.add(recycler)
                        }
                    }

                    is UiState.Idle -> {
                        // Idle is shown as loading: the content is hidden and the state view takes
                        // its place; the sections already added stay in the column until the next
                        // Loaded update.
                        root.findViewById<NestedScrollView>(R.id.contentLayout).hideView()
                        root.findViewById<StateView>(R.id.stateview).apply {
                            showView()
                            setState(StateView.State.LOADING)
                        }
                    }

                    is UiState.Error -> {
                        // Error mirrors Idle with the error state; any other UiState falls to the
                        // empty branch and leaves the screen unchanged.
                        root.findViewById<NestedScrollView>(R.id.contentLayout).hideView()
                        root.findViewById<StateView>(R.id.stateview).apply {
                            showView()
                            setState(StateView.State.ERROR)
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
