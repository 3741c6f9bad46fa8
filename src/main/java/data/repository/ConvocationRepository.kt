/*
 * Declares three suspend fetches, one without parameters and two taking a refresh flag, that
 * return taxonomy or questionnaire lists.
 */
package data.repository

import app.calendar.AccountSubscriptionQuestionnaire
import app.calendar.AccountSubscriptionTaxonomy

interface ConvocationRepository {
    suspend fun fetchAll(): List<AccountSubscriptionTaxonomy>
    suspend fun fetchSummaries(refresh: Boolean): List<AccountSubscriptionQuestionnaire>
    suspend fun fetchByFlag(refresh: Boolean): List<AccountSubscriptionTaxonomy>
}
