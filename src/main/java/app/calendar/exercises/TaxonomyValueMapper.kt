/*
 * A serializable singleton function that maps a TaxonomyResponse to its value string.
 */
package app.calendar.exercises

import com.ixvelor.sdk.corev2.data.remote.responses.TaxonomyResponse

internal object TaxonomyValueMapper : (TaxonomyResponse) -> String, java.io.Serializable {
    override fun invoke(response: TaxonomyResponse) = response.value
}
