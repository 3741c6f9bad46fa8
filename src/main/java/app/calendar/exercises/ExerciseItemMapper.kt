/*
 * Maps each taxonomy to a dialog row, in input order, marking it selected when selectedItems
 * contains an equal taxonomy.
 */
package app.calendar.exercises

import app.calendar.sheet.MultiChoiceDialog
import com.ixvelor.sdk.corev2.data.remote.responses.TaxonomyResponse

class ExerciseItemMapper {
    fun buildItems(
        taxonomies: List<TaxonomyResponse>,
        selectedItems: List<TaxonomyResponse>,
    ): List<MultiChoiceDialog.MultiChoiceItem<TaxonomyResponse>> = taxonomies.map { taxonomy ->
        MultiChoiceDialog.MultiChoiceItem(
            taxonomy,
            selectedItems.contains(taxonomy)
        )
    }

}
