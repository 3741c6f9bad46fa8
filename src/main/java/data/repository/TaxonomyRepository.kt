/*
 * Declares one suspend fetch of TaxonomyResponse entries, each possibly null.
 */
package data.repository

import com.ixvelor.sdk.corev2.data.remote.responses.TaxonomyResponse

interface TaxonomyRepository {
    suspend fun fetchTaxonomies(): List<TaxonomyResponse?>
}
