/*
 * Defines per-account syncing of AccountSubscriptionQuestionnaire lists, where loadTweets may
 * return null; syncWithName stores the account id before saving the given list.
 */
package app.profile.dao

import app.calendar.AccountSubscriptionQuestionnaire

abstract class TweetSyncSource {
    abstract suspend fun loadTweets(accountId: String): List<AccountSubscriptionQuestionnaire>?
    abstract suspend fun storeAccount(accountId: String)
    abstract suspend fun saveTweets(tweets: List<AccountSubscriptionQuestionnaire>)

    open suspend fun syncWithName(tweets: List<AccountSubscriptionQuestionnaire>, accountId: String){
        storeAccount(accountId)
        saveTweets(tweets)
    }
}
