/*
 * Holds the filter screen's choices as plain mutable fields: the sort order (USAGE by default),
 * per-source checked and expanded flags, a title, fetched taxonomy lists per option type, and the
 * selected options.
 */
package app.calendar.exercises

import androidx.lifecycle.ViewModel
import app.model.SortOption
import com.ixvelor.sdk.corev2.data.remote.responses.TaxonomyResponse

class ExerciseFilterViewModel : ViewModel() {
    var sort: SortOption = SortOption.USAGE
    val taxonomyStates: MutableMap<TaxonomySource, Boolean> = mutableMapOf()
    val expandedStates: MutableMap<TaxonomySource, Boolean> = mutableMapOf()
    var title: String = ""
    val taxonomyResponses = mutableMapOf<ChooseExerciseFiltersOption.OptionType, List<TaxonomyResponse>>()
    val selectedItems = mutableListOf<ChooseExerciseFiltersOption>()
}
