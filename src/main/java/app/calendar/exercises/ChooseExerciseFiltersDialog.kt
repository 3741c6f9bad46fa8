/*
 * A full-screen bottom dialog for choosing exercise filters: source selector chips, optional
 * sub-type chips, one taxonomy input section per filter option, a title search and a sort order.
 * All filter state lives in ExerciseFilterViewModel, and the views are rebuilt from it. setFilters
 * loads a ChooseExerciseFilters into that state and derives the sections, initViews pushes the
 * state into the views, and getDefaultFilter reads it back out. Chip listeners change the state
 * and call refreshSections, which rebuilds the sub-selectors and sections. Taxonomy values picked
 * in a MultiChoiceDialog come back through onSelectionConfirmed, keyed by section index.
 */
package app.calendar.exercises

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.iterator
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.data.remote.responses.TaxonomyResponse
import app.calendar.callbacks.FiltersBottomDialogFragment
import app.calendar.sheet.MultiChoiceDialog
import app.calendar.exercises.ChooseExerciseFiltersOption.OptionSelection
import app.calendar.exercises.ChooseExerciseFiltersOption.OptionType
import app.api.model.AppEdition
import app.ui.support.injectFragment
import app.model.SortOption
import app.model.enums.SportType
import app.ui.util.bindTextChange
import app.ui.util.launchSafeDefault
import app.image.hideView
import app.image.showView
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_choose_exercises_filters.*

class ChooseExerciseFiltersDialog :
    FiltersBottomDialogFragment<ChooseExerciseFilters>(),
    MultiChoiceDialog.SelectionListener<TaxonomyResponse>
{

    // Obtained through the viewModels delegate, so it is scoped to this fragment and outlives its
    // views. initViews re-applies this state every time the views are recreated.
    private val viewModel by viewModels<ExerciseFilterViewModel>()
    // Stateless helper handed to BuildDialogItemsContinuation each time a section's dialog items
    // are built in updateInput.
    private val itemMapper = ExerciseItemMapper()

    override fun getLayoutResId() = R.layout.view_choose_exercises_filters

    override fun isFullScreen() = true

    // Lazy because resources need an attached context. It is read only in addSubSections, as the
    // top margin of each taxonomy section.
    private val spacingBetweenSections by lazy {
        resources.getDimensionPixelSize(R.dimen.event_choose_exercise_filter_space_between_sections)
    }

    // Injected by injectFragment in onCreate. Its allowed types, pro flag, club type and sport
    // settings decide which chips and sections exist.
    @Inject lateinit var optionsBuilder: ProductTaxonomyConfig

    // The full taxonomy list the section dialogs pick from. It is set in onCreate, before any view
    // code runs updateInput.
    lateinit var taxonomies: List<TaxonomyResponse>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything touches optionsBuilder, because onViewCreated reads it straight
        // away.
        injectFragment()
        // The non-null assertion throws if the caller did not put a list under KEY_TAXONOMIES.
        taxonomies = requireArguments().getParcelableArrayList<TaxonomyResponse>(KEY_TAXONOMIES)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With uniqueIds each selector chip's id equals its index in getAllowedTypes, and
        // ChipSelectionListener(1) relies on that to map checkedId back to a source. For example,
        // with allowed types [PUBLIC, OWN], checking the second chip yields checkedId 1, which
        // maps to OWN.
        addChips(cgSelectors, optionsBuilder.getAllowedTypes(), uniqueIds = true)
        // In the pro case the selectors behave like radio buttons: exactly one stays checked, and
        // one group listener replaces the per-chip listeners.
        if (optionsBuilder.isPro()) {
            cgSelectors.isSingleSelection = true
            cgSelectors.isSelectionRequired = true
        }
        // A null text is stored as an empty string, so viewModel.title is never null.
        etSearchTitle.bindTextChange { viewModel.title = it ?: "" }
        // Group code 0 selects the sort branch of ChipSelectionListener, which maps the layout's
        // sort chip ids to SortOption values.
        cgSort.setOnCheckedChangeListener(ChipSelectionListener(0))
    }

    override fun restoreFilters(restored: Bundle) {}

    override fun saveFilters(outState: Bundle) {}

    // Chips are matched to sources by position, so child i of cgSelectors must be
    // getAllowedTypes()[i], as onViewCreated built them. A source with no stored state leaves its
    // chip unchanged.
    override fun initViews() {
        optionsBuilder.getAllowedTypes().forEachIndexed { index, taxonomySource ->
            (cgSelectors.getChildAt(index) as Chip).apply {
                // The checked state is set before any listener is attached, here and at the group
                // level below, so restoring state does not trigger refreshSections.
                viewModel.taxonomyStates[taxonomySource]?.let { isChecked = it }
                if (!optionsBuilder.isPro()) {
                    setOnCheckedChangeListener(ChipCheckListener(0, taxonomySource))
                }
            }
        }
        if (optionsBuilder.isPro()) {
            cgSelectors.setOnCheckedChangeListener(ChipSelectionListener(1))
        }
        etSearchTitle.setText(viewModel.title)
        // This when is exhaustive over SortOption, so any new option must be added here and in
        // ChipSelectionListener.
        cgSort.check(
            when (viewModel.sort) {
                SortOption.ALPHABETICAL -> R.id.chipSortAlphabetical
                SortOption.DATE -> R.id.chipSortDate
                SortOption.FAVORITES -> R.id.chipSortFavorites
                SortOption.LIKES -> R.id.chipSortLikes
                SortOption.USAGE -> R.id.chipSortUsage
            },
        )
        // The sub-selectors are derived from taxonomyStates, and the sections from selectedItems,
        // which setFilters or refreshSections filled earlier.
        updateSubSelectors()
        addSubSections()
    }

    // Listeners are detached first so that clearCheck and the view removals do not write unchecked
    // states back into the view model or trigger refreshSections. Sub-chips and section views are
    // removed so that a later initViews can add them again without duplicates.
    override fun applyFilters() {
        if (optionsBuilder.isPro()) {
            cgSelectors.setOnCheckedChangeListener(null)
        } else {
            cgSelectors.iterator().forEach { (it as Chip).setOnCheckedChangeListener(null) }
            cgSelectors.clearCheck()
        }
        cgSubSelectors.removeAllViews()
        removeSubSectionViews()
    }

    // Inflates one chip per source and adds it to chipGroup. SUB_CLUB and SUB_OWN reuse the club
    // and own labels. Without uniqueIds the chips keep the id they were inflated with. The when is
    // exhaustive over TaxonomySource.
    private fun addChips(
        chipGroup: ChipGroup,
        its: List<TaxonomySource>,
        uniqueIds: Boolean,
    ) {
        val layoutInflater = requireActivity().layoutInflater
        its.forEachIndexed { index, type ->
            val chip = layoutInflater.inflate(
                R.layout.item_chip_filter,
                cgSelectors,
                false,
            ) as Chip
            if (uniqueIds) chip.id = index
            val context = requireContext()
            chip.text = when (type) {
                TaxonomySource.PUBLIC -> context.getString(R.string.event_exercise_filter_public)
                TaxonomySource.FEDERAL -> context.getString(R.string.event_exercise_filter_federal)
                TaxonomySource.CLUB -> context.getString(R.string.event_exercise_filter_club)
                TaxonomySource.OWN -> context.getString(R.string.event_exercise_filter_own)
                TaxonomySource.CLUB_LIBRARY -> context.getString(R.string.event_exercise_filter_club_library)
                TaxonomySource.SUB_CLUB -> context.getString(R.string.event_exercise_filter_club)
                TaxonomySource.SUB_OWN -> context.getString(R.string.event_exercise_filter_own)
            }
            chipGroup.addView(chip)
        }
    }

    // Builds the current filter from the view model, with missing map entries read as false. The
    // sub flags come from expandedStates. selectedTaxonomies concatenates every section's chosen
    // values in map order.
    override fun getDefaultFilter(): ChooseExerciseFilters {
        return ChooseExerciseFilters(
            publicExercises = viewModel.taxonomyStates[TaxonomySource.PUBLIC] ?: false,
            federalExercises = viewModel.taxonomyStates[TaxonomySource.FEDERAL] ?: false,
            ownExercises = viewModel.taxonomyStates[TaxonomySource.OWN] ?: false,
            clubExercises = viewModel.taxonomyStates[TaxonomySource.CLUB] ?: false,
            clubLibraryExercises = viewModel.taxonomyStates[TaxonomySource.CLUB_LIBRARY] ?: false,
            subOwnExercises = viewModel.expandedStates[TaxonomySource.SUB_OWN] ?: false,
            subClubExercises = viewModel.expandedStates[TaxonomySource.SUB_CLUB] ?: false,
            selectedTaxonomies = viewModel.taxonomyResponses.values.flatten(),
            title = viewModel.title,
            sort = viewModel.sort,
        )
    }

    // Order matters here. taxonomyStates must be filled before rebuildSections, which reads the
    // checked sources to choose the sections. taxonomyResponses is then refilled per section by
    // groupId. Sections that share a groupId, such as GAME_PHASE and GAME_PRINCIPLE under
    // "fff-themes", both receive the whole group. A taxonomy whose groupId matches no section is
    // dropped.
    override fun setFilters(state: ChooseExerciseFilters) {
        val filters = state as ChooseExerciseFilters
        viewModel.taxonomyStates.clear()
        viewModel.apply {
            taxonomyStates[TaxonomySource.PUBLIC] = filters.publicExercises
            taxonomyStates[TaxonomySource.FEDERAL] = filters.federalExercises
            taxonomyStates[TaxonomySource.OWN] = filters.ownExercises
            taxonomyStates[TaxonomySource.CLUB] = filters.clubExercises
            taxonomyStates[TaxonomySource.CLUB_LIBRARY] = filters.clubLibraryExercises
            expandedStates.clear()
            expandedStates[TaxonomySource.SUB_OWN] = filters.subOwnExercises
            expandedStates[TaxonomySource.SUB_CLUB] = filters.subClubExercises
            title = filters.title
            sort = filters.sort
        }
        rebuildSections()
        // Cleared so that selections from an earlier filter cannot survive into sections of the
        // new one.
        viewModel.taxonomyResponses.clear()
        val taxonomiesPerGroup = filters
            .selectedTaxonomies
            .groupBy { it.groupId }
        viewModel.selectedItems.forEach {
            viewModel.taxonomyResponses[it.type] = taxonomiesPerGroup[it.groupId] ?: emptyList()
        }
    }

    // Assumes all TaxonomyInputView children sit together starting at FIRST_SECTION_INDEX. For
    // example, three sections at positions 4, 5 and 6 give removeViews(4, 3).
    private fun removeSubSectionViews() {
        val subSections = linearLayout.children.count { it is TaxonomyInputView }
        linearLayout.removeViews(FIRST_SECTION_INDEX, subSections)
    }

    // Inserts one TaxonomyInputView per selectedItems entry at FIRST_SECTION_INDEX + index, so
    // updateInput and onSelectionConfirmed can find a section by its item index. updateInput runs
    // only after the insertion, because it looks the view up by position.
    private fun addSubSections() {
        viewModel.selectedItems.forEachIndexed { index, item ->
            TaxonomyInputView(requireContext())
                .apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        setMargins(0, spacingBetweenSections, 0, 0)
                    }
                    title = item.type.getLabel(requireContext())
                }
                .also { linearLayout.addView(it, FIRST_SECTION_INDEX + index) }
                .let { updateInput(item, index) }
        }
    }

    // Takes the first checked source in taxonomyStates iteration order. If that source has
    // sub-types, it shows one chip per sub-type with its stored expanded state; otherwise the row
    // is hidden. Chips are appended, not replaced, so callers clear cgSubSelectors first.
    private fun updateSubSelectors() {
        viewModel.taxonomyStates
            .toList()
            .firstOrNull { it.second }
            ?.first
            ?.takeIf { it.getSubTypes().isNotEmpty() }
            ?.apply {
                cgSubSelectors.showView()
                addChips(cgSubSelectors, getSubTypes(), uniqueIds = false)
                getSubTypes().forEachIndexed { index, type ->
                    (cgSubSelectors.getChildAt(index) as Chip).apply {
                        viewModel.expandedStates[type]?.let { isChecked = it }
                        setOnCheckedChangeListener(ChipCheckListener(1, type))
                    }
                }
            } ?: cgSubSelectors.hideView()
    }

    // A section is usable when its selection mode is ALL, when it has no parent, or when its
    // parent already has selected values. Otherwise it shows a blocked message naming the parent
    // and is marked not initialized. For example, GAME_PRINCIPLE stays blocked until some
    // GAME_PHASE value is chosen.
    private fun updateInput(
        item: ChooseExerciseFiltersOption,
        index: Int,
    ) {
        (linearLayout.getChildAt(FIRST_SECTION_INDEX + index) as TaxonomyInputView).apply {
            val selectedTaxonomies = viewModel.taxonomyResponses[item.type] ?: emptyList()
            val parentTaxonomies = item.parent?.let { viewModel.taxonomyResponses[it] } ?: emptyList()
            if (item.selection == OptionSelection.ALL || item.parent == null || parentTaxonomies.isNotEmpty()) {
                text = ""
                initialized = true
                text = selectedTaxonomies.joinToString { it.value }
                // The dialog items are built inside a coroutine tied to the view lifecycle, so the
                // click listener is attached only once they are ready. The section index passed to
                // ItemClickListener is what onSelectionConfirmed later parses from the identifier.
                viewLifecycleOwner.lifecycleScope.launchSafeDefault {
                    val result = BuildDialogItemsContinuation(taxonomies, itemMapper, item, selectedTaxonomies, parentTaxonomies)()
                    setOnClickListener(ItemClickListener(result, index, this@ChooseExerciseFiltersDialog))
                }
            } else {
                text = context.getString(
                    R.string.event_exercise_filter_blocked_parent,
                    item.parent.getLabel(context),
                )
                initialized = false
            }
        }
    }

    // The identifier is parsed as a section index. A null identifier or an index with no matching
    // section is ignored, and a non-numeric identifier makes toInt throw. After the values are
    // stored, the section is redrawn, followed by the first section that names it as parent, so
    // that child becomes enabled or blocked accordingly.
    override fun onSelectionConfirmed(
        identifier: String?,
        selectedValues: List<TaxonomyResponse>,
    ) {
        val index = identifier?.toInt() ?: return
        val item = viewModel.selectedItems.getOrNull(index) ?: return
        viewModel.taxonomyResponses[item.type] = selectedValues
        updateInput(item, index)
        // Refresh the section whose parent is the updated one
        viewModel.selectedItems
            .withIndex()
            .find { it.value.parent == item.type }
            ?.let { updateInput(it.value, it.index) }
    }

    // Replaces selectedItems with the sections for the current club type. Some editions are fixed
    // lists, while others depend on which sources are checked. An unsupported club type, or an
    // unsupported sport in the classic edition, throws UnsupportedOperationException.
    private fun rebuildSections() {

        viewModel.selectedItems.clear()
        // Only the sources whose state is true. Unchecked entries and missing entries are both
        // excluded.
        val activeSelectors = viewModel.taxonomyStates.filterValues { it }.keys
        viewModel.selectedItems += when (optionsBuilder.clubType) {
            AppEdition.MYCOACHBYFFHANDBALL -> mutableListOf(
                ChooseExerciseFiltersOption(type = OptionType.PUBLIC, groupId = "ffhandball-public"),
                ChooseExerciseFiltersOption(type = OptionType.PRACTICE, groupId = "ffhandball-practice"),
            ).apply {
                if (TaxonomySource.CLUB in activeSelectors) add(ChooseExerciseFiltersOption(type = OptionType.THEMES, groupId = "ffhandball-theme"))
            }
            AppEdition.MYCOACHBYFFESCRIME -> listOf(
                ChooseExerciseFiltersOption(type = OptionType.AGE_CATEGORY, groupId = "ffescrime-age-group"),
                ChooseExerciseFiltersOption(type = OptionType.PRACTICE, groupId = "ffescrime-practice"),
                ChooseExerciseFiltersOption(type = OptionType.THEMES, groupId = "ffescrime-theme"),
            )
            AppEdition.MYCOACHBYFFE -> listOf(
                ChooseExerciseFiltersOption(type = OptionType.PUBLIC, groupId = "ffe-public"),
                ChooseExerciseFiltersOption(type = OptionType.FUNDAMENTALS, groupId = "ffe-fond"),
                ChooseExerciseFiltersOption(type = OptionType.LEVEL, groupId = "ffe-lev"),
                ChooseExerciseFiltersOption(type = OptionType.DISCIPLINES, groupId = "ffe-dis"),
            )
            // Sections appear only when some source is checked and the checked set is not just
            // OWN. For example, {PUBLIC} gives AGE_CATEGORY, THEME_MAIN and THEME_SECONDARY.
            // {FEDERAL, PUBLIC} gives AGE_CATEGORY, GAME_PHASE, GAME_PRINCIPLE and THEME_MAIN,
            // because THEME_SECONDARY requires FEDERAL to be unchecked.
            AppEdition.MYCOACHBYFFF -> if (activeSelectors.isNotEmpty() && activeSelectors != setOf(TaxonomySource.OWN)) {
                mutableListOf(
                    ChooseExerciseFiltersOption(type = OptionType.AGE_CATEGORY, groupId = "fff-level"),
                ).apply {
                    if (TaxonomySource.FEDERAL in activeSelectors) {
                        add(ChooseExerciseFiltersOption(type = OptionType.GAME_PHASE, groupId = "fff-themes", selection = OptionSelection.FFF_ONLY_PARENTS))
                        add(ChooseExerciseFiltersOption(type = OptionType.GAME_PRINCIPLE, groupId = "fff-themes", selection = OptionSelection.PARENT_SELECTED, parent = OptionType.GAME_PHASE))
                    }
                    add(ChooseExerciseFiltersOption(type = OptionType.THEME_MAIN, groupId = "exercice_sub_theme"))
                    if (TaxonomySource.FEDERAL !in activeSelectors && TaxonomySource.PUBLIC in activeSelectors) {
                        add(ChooseExerciseFiltersOption(type = OptionType.THEME_SECONDARY, groupId = "keyword", selection = OptionSelection.PARENT_ALL, parent = OptionType.THEME_MAIN))
                    }
                }
            } else {
                emptyList()
            }
            AppEdition.MYCOACHBYFFJDA -> listOf(
                ChooseExerciseFiltersOption(type = OptionType.AGE_CATEGORY, groupId = "ffjda-age-range"),
                ChooseExerciseFiltersOption(type = OptionType.BELT, groupId = "ffjda-belt"),
                ChooseExerciseFiltersOption(type = OptionType.DISCIPLINES, groupId = "ffjda-discipline"),
                ChooseExerciseFiltersOption(type = OptionType.TECHNICS, groupId = "ffjda-technics"),
            )
            // The classic edition branches on the sport settings. Only the two sports listed are
            // handled.
            AppEdition.CLASSIC -> when (optionsBuilder.settings) {
                SportType.FOOTBALL -> listOf(
                    ChooseExerciseFiltersOption(type = OptionType.AGE_CATEGORY, groupId = "fff-level"),
                    ChooseExerciseFiltersOption(type = OptionType.THEME_MAIN, groupId = "exercice_sub_theme"),
                    ChooseExerciseFiltersOption(type = OptionType.THEME_SECONDARY, groupId = "keyword", selection = OptionSelection.PARENT_ALL, parent = OptionType.THEME_MAIN),
                )
                SportType.RUGBY -> listOf(
                    ChooseExerciseFiltersOption(type = OptionType.AGE_CATEGORY, groupId = "rugby-age-range"),
                    ChooseExerciseFiltersOption(type = OptionType.THEME_MAIN, groupId = "rugby-main"),
                    ChooseExerciseFiltersOption(type = OptionType.THEME_SECONDARY, groupId = "rugby-secondary", selection = OptionSelection.PARENT_SELECTED, parent = OptionType.THEME_MAIN),
                )
                else -> throw UnsupportedOperationException(
                    "${optionsBuilder.clubType} combined with ${optionsBuilder.settings} not supported",
                )
            }
            // Sections come only from checked sources. With neither CLUB_LIBRARY nor PUBLIC
            // checked, the list is empty.
            AppEdition.PRO -> mutableListOf<ChooseExerciseFiltersOption>().apply {
                if (TaxonomySource.CLUB_LIBRARY in activeSelectors) add(ChooseExerciseFiltersOption(type = OptionType.TAGS, groupId = "group_id_tags"))
                if (TaxonomySource.PUBLIC in activeSelectors) {
                    add(ChooseExerciseFiltersOption(type = OptionType.INTENSITY, groupId = "exercice_intensity"))
                    add(ChooseExerciseFiltersOption(type = OptionType.AGE_CATEGORY, groupId = "age"))
                    add(ChooseExerciseFiltersOption(type = OptionType.THEME_MAIN, groupId = "exercice_sub_theme"))
                    add(ChooseExerciseFiltersOption(type = OptionType.THEME_SECONDARY, groupId = "keyword"))
                }
            }
            AppEdition.PEACEANDSPORT -> listOf(
                ChooseExerciseFiltersOption(type = OptionType.SPORT, groupId = "pas-sports"),
                ChooseExerciseFiltersOption(type = OptionType.CYCLE, groupId = "pas-cycle"),
                ChooseExerciseFiltersOption(type = OptionType.PEACE_VALUE, groupId = "pas-peace-value", selection = OptionSelection.PARENT_SELECTED, parent = OptionType.CYCLE),
                ChooseExerciseFiltersOption(type = OptionType.CATEGORY, groupId = "pas-categories"),
            )
            AppEdition.MYCOACHBYFFVOLLEY -> listOf(
                ChooseExerciseFiltersOption(type = OptionType.AGE_CATEGORY, groupId = "age-group"),
                ChooseExerciseFiltersOption(type = OptionType.THEME_MAIN, groupId = "main-themes"),
                ChooseExerciseFiltersOption(type = OptionType.THEME_SECONDARY, groupId = "secondary-themes"),
            )
            AppEdition.MYCOACHUEFA -> listOf(
                ChooseExerciseFiltersOption(type = OptionType.LEARNING_MODULE, groupId = "learning-unit-futsal"),
                ChooseExerciseFiltersOption(type = OptionType.PHASE, groupId = "phase-futsal"),
            )
            AppEdition.ZIDANEFIVE -> listOf(
                ChooseExerciseFiltersOption(type = OptionType.THEME_MAIN, groupId = "exercice_sub_theme"),
                ChooseExerciseFiltersOption(type = OptionType.THEMES, groupId = "zidanefive-main"),
                ChooseExerciseFiltersOption(type = OptionType.INTENSITY, groupId = "exercice_intensity"),
                ChooseExerciseFiltersOption(type = OptionType.AGE_CATEGORY, groupId = "zidanefive-age-range"),
            )
            else -> throw UnsupportedOperationException("${optionsBuilder.clubType} not supported")
        }
        // Drop the selected taxonomies of sections that no longer exist
        val sectionTypes = viewModel.selectedItems.map { it.type }.toSet()
        // The keys are copied into a new set before removing, so the map is not changed while its
        // own key view is being iterated.
        viewModel.taxonomyResponses.keys
            .filterTo(LinkedHashSet()) { it !in sectionTypes }
            .forEach { viewModel.taxonomyResponses.remove(it) }
    }

    // Order matters. Sub-selectors are cleared before being rebuilt from the new states. Old
    // section views are removed by type, so this needs no selectedItems. addSubSections must
    // follow rebuildSections because it iterates the new selectedItems.
    private fun refreshSections() {
        cgSubSelectors.removeAllViews()
        updateSubSelectors()
        removeSubSectionViews()
        rebuildSections()
        addSubSections()
    }

    // Group code 0 handles the sort chips and 1 handles the single-selection pro selectors. An id
    // this code does not recognise returns without changing anything.
    private inner class ChipSelectionListener(
        private val chipGroupId: Int,
    ) : ChipGroup.OnCheckedChangeListener {

        override fun onCheckedChanged(
            group: ChipGroup,
            checkedId: Int,
        ) {
            when (chipGroupId) {
                0 -> when (checkedId) {
                    R.id.chipSortAlphabetical -> SortOption.ALPHABETICAL
                    R.id.chipSortDate -> SortOption.DATE
                    R.id.chipSortFavorites -> SortOption.FAVORITES
                    R.id.chipSortLikes -> SortOption.LIKES
                    R.id.chipSortUsage -> SortOption.USAGE
                    else -> return
                }.let { viewModel.sort = it }
                1 -> {
                    // Selector chips use their index as id
                    val taxonomySource = optionsBuilder.getAllowedTypes().getOrNull(checkedId) ?: return
                    // Clearing first leaves the picked source as the only entry, which matches the
                    // group's single selection.
                    viewModel.taxonomyStates.clear()
                    viewModel.taxonomyStates[taxonomySource] = true
                    refreshSections()
                }
            }
        }
    }

    // Code 0 is for source chips, which change the sections; code 1 is for sub-type chips, which
    // only change expandedStates. A callback whose value equals the stored one returns early, so
    // an unchanged state triggers no rebuild.
    private inner class ChipCheckListener(
        private val chipId: Int,
        private val taxonomySource: TaxonomySource,
    ) : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(
            buttonView: CompoundButton,
            isChecked: Boolean,
        ) {
            when (chipId) {
                0 -> {
                    if (viewModel.taxonomyStates[taxonomySource] == isChecked) return
                    viewModel.taxonomyStates[taxonomySource] = isChecked

                    refreshSections()
                }
                1 -> {
                    if (viewModel.expandedStates[taxonomySource] == isChecked) return
                    // At most one sub-type entry remains. For example, checking SUB_OWN after
                    // SUB_CLUB leaves {SUB_OWN: true}, so getDefaultFilter reports SUB_CLUB as
                    // false.
                    viewModel.expandedStates.clear()
                    viewModel.expandedStates[taxonomySource] = isChecked
                }
            }
        }
    }

    companion object {

        /**
         * Argument key under which the caller supplies the parcelable taxonomy list that onCreate
         * reads.
         */
        private const val KEY_TAXONOMIES = "argtaxos"

        // Position of the first taxonomy section inside linearLayout
        private const val FIRST_SECTION_INDEX = 4
    }
}
