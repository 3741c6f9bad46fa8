/*
 * Serves an account subscription's questionnaires and tags, preferring local caches and falling
 * back to the remote service. Each public fetch first resolves the subscription id from the
 * profile, so a profile without one makes every call throw. Non-forced reads use cached entries
 * that pass the timestamp check and reload remotely when nothing is left. Remote loads map the
 * DTOs and write them back to the matching cache keyed by that id. fetchAll queries tags with a
 * fixed context and bypasses the caches entirely.
 */
package com.ixvelor.sdk.corev2.data.repositories

import app.calendar.AccountSubscriptionQuestionnaire
import app.calendar.AccountSubscriptionTaxonomy
import app.calendar.Timestamped
import app.mapper.ExerciseInfoAdapter
import app.mapper.OeService
import app.profile.dao.AccountSyncSource
import app.profile.dao.TweetSyncSource
import app.ui.util.emptyListIf
import app.ui.util.serviceResponseWithBaseExceptions
import com.ixvelor.sdk.corev2.data.remote.services.AccountSubscriptionService
import data.repository.ConvocationRepository
import data.repository.SummaryRepository

class AccountSubscriptionRepository(
    private val questionnaireCache: TweetSyncSource,
    private val tagCache          : AccountSyncSource,
    private val service           : AccountSubscriptionService,
    private val questionnaireMapper: ExerciseInfoAdapter,
    private val tagMapper          : OeService,
    private val profileRepository  : SummaryRepository,
):  Resettable(),
    ConvocationRepository {

    /**
     * forceRemote skips the cache; otherwise a cache miss, or an empty list after the timestamp
     * check, falls through to the remote load, which also refreshes the cache.
     */
    override suspend fun fetchSummaries(forceRemote: Boolean): List<AccountSubscriptionQuestionnaire> {
        val accountSubId = getCurrentAccountSubId()
        if (forceRemote) {
            return loadQuestionnairesFromRemote(accountSubId)
        }
        var cached = questionnaireCache.loadTweets(accountSubId).orEmpty()
        // Timestamped entries go through the freshness check before being used
        val timestamped = cached.filterIsInstance<Timestamped>()
        if (timestamped.isNotEmpty()) {
            // The unchecked cast holds only because the filtered entries all came from this
            // questionnaire list.
            @Suppress("UNCHECKED_CAST")
            cached = timestamped.emptyListIf(60) as List<AccountSubscriptionQuestionnaire>
        }
        if (cached.isNotEmpty()) return cached
        return loadQuestionnairesFromRemote(accountSubId)
    }

    /**
     * Same flow as fetchSummaries but for tags; loadAccounts' result is used directly, without
     * orEmpty.
     */
    override suspend fun fetchByFlag(forceRemote: Boolean): List<AccountSubscriptionTaxonomy> {
        val accountSubId = getCurrentAccountSubId()
        if (forceRemote) {
            return loadTagsFromRemote(accountSubId)
        }
        var cached = tagCache.loadAccounts(accountSubId)
        // Timestamped entries go through the freshness check before being used
        val timestamped = cached.filterIsInstance<Timestamped>()
        if (timestamped.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            cached = timestamped.emptyListIf(60) as List<AccountSubscriptionTaxonomy>
        }
        if (cached.isNotEmpty()) return cached
        return loadTagsFromRemote(accountSubId)
    }

    /**
     * Always calls the service with the "training-context" argument and neither reads nor writes
     * the tag cache; a missing embedded block or tags list yields an empty list.
     */
    override suspend fun fetchAll(): List<AccountSubscriptionTaxonomy> {
        val accountSubId = getCurrentAccountSubId()
        val response = serviceResponseWithBaseExceptions {
            service.getTags(accountSubId, "training-context")
        }
        return response.embedded?.tags
            ?.mapNotNull { tagMapper.map(it, accountSubId) }
            ?: emptyList()
    }

    /**
     * Reads the profile without refreshing it and takes the first subscription id; a null profile,
     * a null list or an empty list all throw IllegalStateException.
     */
    private suspend fun getCurrentAccountSubId(): String {
        val profile = profileRepository.fetchSummary(refresh = false)
        return profile?.accountSubscriptionIds?.firstOrNull()
            ?: error("No accountSubscriptionId found in Profile")
    }

    private suspend fun loadQuestionnairesFromRemote(
        accountSubId: String
    ): List<AccountSubscriptionQuestionnaire> {
        val response = serviceResponseWithBaseExceptions {
            service.getQuestionnaires(accountSubId)
        }
        val items = response.map { dto ->
            questionnaireMapper.run {
                AccountSubscriptionQuestionnaire(
                    dto.id,
                    accountSubId,
                    dto.name,
                    dto.context,
                    dto.type,
                    dto.audience,
                    dto.teamId,
                    dto.isUsed,
                    dto.isDefault,
                    dto.isEnabled,
                )
            }
        }
        // Runs only after the service call and mapping succeed, so the next non-forced
        // fetchSummaries for this id finds these items.
        questionnaireCache.syncWithName(items, accountSubId)
        return items
    }

    private suspend fun loadTagsFromRemote(
        accountSubId: String
    ): List<AccountSubscriptionTaxonomy> {
        val response = serviceResponseWithBaseExceptions { service.getTags(accountSubId, null) }
        // A null embedded block returns early and leaves the cache untouched, whereas an empty
        // tags list still syncs an empty list.
        val tags = response.embedded?.tags ?: return emptyList()
        // Tags the mapper maps to null are dropped before caching, so the cache and the result
        // hold the same entries.
        val mapped = tags.mapNotNull { tagMapper.map(it, accountSubId) }
        tagCache.syncAccountsNamed(mapped, accountSubId)
        return mapped
    }
}
