/*
 * Turns the taxonomies of one filter group into rows for a multi-choice dialog, with each row
 * marked as selected or not. invoke first keeps only taxonomies whose groupId equals the option's
 * groupId. buildItemsWithDialogHeaders then picks rows according to the option's selection mode.
 * ExerciseItemMapper makes the rows, and TaxonomyValueComparator orders the parent headers.
 */
package app.calendar.exercises

import app.calendar.exercises.ChooseExerciseFiltersOption.OptionSelection.*
import app.calendar.sheet.MultiChoiceDialog
import com.ixvelor.sdk.corev2.data.remote.responses.TaxonomyResponse
import java.util.TreeMap

class BuildDialogItemsContinuation {

    private val taxonomies: List<TaxonomyResponse>
    private val mapper: ExerciseItemMapper
    private val filter: ChooseExerciseFiltersOption
    private val selectedItems: List<TaxonomyResponse>
    private val selectedParents: List<TaxonomyResponse>

    constructor(
        taxonomies: List<TaxonomyResponse>,
        mapper: ExerciseItemMapper,
        filter: ChooseExerciseFiltersOption,
        selectedItems: List<TaxonomyResponse>,
        selectedParents: List<TaxonomyResponse>,
    ) {
        this.taxonomies = taxonomies
        this.mapper = mapper
        this.filter = filter
        this.selectedItems = selectedItems
        this.selectedParents = selectedParents
    }

    operator fun invoke(): List<MultiChoiceDialog.MultiChoiceItem<TaxonomyResponse>> {
        val filteredItems = taxonomies.filter { it.groupId == filter.groupId }
        return buildItemsWithDialogHeaders(filteredItems)
    }

    private fun buildItemsWithDialogHeaders(
        filteredItems: List<TaxonomyResponse>,
    ): List<MultiChoiceDialog.MultiChoiceItem<TaxonomyResponse>> =
        when (filter.selection) {
            // Top-level entries have a null parentId. When both levels are present, children are
            // shown in groups under their parent; otherwise the single level present is listed
            // flat.
            ALL -> {
                val parents = filteredItems.filter { it.parentId == null }
                val children = filteredItems.filter { it.parentId != null }
                when {
                    parents.isEmpty() -> mapper.buildItems(children, selectedItems)
                    children.isEmpty() -> mapper.buildItems(parents, selectedItems)
                    else -> {
                        // A child whose parent is not among the filtered parents is dropped by
                        // mapNotNull. A parent with no matching children never becomes a key, so
                        // it gets no header. Example: parents A(value "Z") and B(value "A"), with
                        // children c1 under A, c2 under B and c3 under an absent parent, give:
                        // header "A", c2, header "Z", c1.
                        val parentsById = parents.associateBy { it.id }
                        val groupedChildren = children
                            .mapNotNull { child -> parentsById[child.parentId!!]?.let { it to child } }
                            .groupByTo(mutableMapOf(), { it.first }, { it.second })

                        // Parents sorted by value, each one followed by its children as a header group
                        TreeMap<TaxonomyResponse, MutableList<TaxonomyResponse>>(
                            TaxonomyValueComparator()
                        ).apply { putAll(groupedChildren) }
                            .flatMap { (parent, subList) ->
                                listOf(MultiChoiceDialog.MultiChoiceItem<TaxonomyResponse>(parent.value)) +
                                    mapper.buildItems(subList, selectedItems)
                            }
                    }
                }
            }
            // This mode needs at least one chosen parent, but it then lists every item in the
            // group, not just the children of chosen parents.
            PARENT_ALL -> {
                if (selectedParents.isEmpty()) emptyList()
                else mapper.buildItems(filteredItems, selectedItems)
            }
            PARENT_SELECTED -> {
                if (selectedParents.isEmpty()) emptyList()
                else {
                    // Top-level items have a null parentId, so they never pass this filter; only
                    // children of the chosen parents remain.
                    val parentIds = selectedParents.map { it.id }.toHashSet()
                    val filteredItems = filteredItems.filter { it.parentId != null && it.parentId in parentIds }
                    mapper.buildItems(filteredItems, selectedItems)
                }
            }
            // Lists only the top-level taxonomies and ignores selectedParents.
            FFF_ONLY_PARENTS -> {
                val parents = filteredItems.filter { it.parentId == null }
                mapper.buildItems(parents, selectedItems)
            }
        }
}
