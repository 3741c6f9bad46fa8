/*
 * Fetches taxonomies for one fixed sport through TaxonomyService, wrapping the call in
 * serviceResponseWithBaseExceptions.
 */
package com.ixvelor.sdk.corev2.data.repositories

import com.ixvelor.sdk.corev2.data.remote.responses.TaxonomyResponse
import com.ixvelor.sdk.corev2.data.remote.services.TaxonomyService
import app.profile.dao.SportDao
import app.model.enums.SportType
import data.repository.TaxonomyRepository as TaxonomyRepositoryContract
import app.ui.util.serviceResponseWithBaseExceptions
import java.util.Locale

internal class TaxonomyRepository(
    private val taxonomyService: TaxonomyService,
    private val dispatcher: SportDao,
    private val sport: SportType,
) : BaseRepository(),
    TaxonomyRepositoryContract {
    /**
     * Nothing is cached here, so clear has nothing to reset.
     */
    override fun clear() {}

    override suspend fun fetchTaxonomies(): List<TaxonomyResponse> =
        serviceResponseWithBaseExceptions {
            // The default locale is read on each call and sent as a language tag such as en-US.
            taxonomyService.fetchTaxonomies(Locale.getDefault().toLanguageTag(), sport)
        }
}
