/*
 * Orders taxonomies by their value field through compareValues, which places null values before
 * non-null ones.
 */
package app.calendar.exercises

import com.ixvelor.sdk.corev2.data.remote.responses.TaxonomyResponse
import java.util.Comparator

class TaxonomyValueComparator : Comparator<TaxonomyResponse> {
    override fun compare(
        p0: TaxonomyResponse,
        p1: TaxonomyResponse,
    ): Int = compareValues(p0.value, p1.value)
}
