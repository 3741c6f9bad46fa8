package app.calendar.exercises

import androidx.lifecycle.ViewModel
import app.model.SortOption
import com.ixvelor.sdk.corev2.data.remote.responses.TaxonomyResponse

/**
 * Filter screen state kept in a ViewModel outlives configuration changes. Flags are keyed per
 * TaxonomySource, and selectedItems keeps selection order.
 */
class ExerciseFilterViewModel : ViewModel() {
    var repository: SortOption? = null
    val taxonomyStates: MutableMap<TaxonomySource, Boolean> = mutableMapOf()
    val expandedStates: MutableMap<TaxonomySource, Boolean> = mutableMapOf()
    var query: String? = null
    val taxonomyResponses = mutableMapOf<ChooseExerciseFiltersOption.OptionType, List<TaxonomyResponse>>()
    val selectedItems = mutableListOf<ChooseExerciseFiltersOption>()
}
