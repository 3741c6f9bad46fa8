/*
 * Serves three news feeds (federal news by team name, tweets by account name, and club
 * communications for teams from in-range seasons) through a cache-first path with an optional
 * forced remote load. Each fetch method either goes straight to its remote loader when forceRemote
 * is true, or reads the shared TweetSyncEngine cache, narrows it through emptyListIf when
 * Timestamped entries are present, and falls back to the remote loader when nothing is left. Each
 * remote loader maps the service response into calendar models, passes them to the cache, and then
 * returns a fresh read of that same cache rather than the mapped list.
 */
package com.ixvelor.sdk.corev2.data.repositories

import com.ixvelor.sdk.corev2.data.remote.requests.SearchCommunicationRequest
import com.ixvelor.sdk.corev2.data.remote.services.NewsService
import com.ixvelor.sdk.corev2.data.remote.services.NewsServiceProNode
import data.repository.SessionRepository
import data.repository.SummaryRepository
import app.image.userImageUrl
import app.profile.dao.TweetSyncEngine
import app.mapper.ValueHolder
import app.calendar.News
import app.calendar.NewsClub
import app.calendar.NewsTwitter
import app.calendar.Timestamped
import app.calendar.Tweet
import app.ui.util.emptyListIf
import app.ui.util.isDateInRange
import app.ui.util.serviceResponseWithBaseExceptions

internal class NewsRepository(
    private val cache: TweetSyncEngine,
    private val newsService: NewsService,
    private val proNodeService: NewsServiceProNode,
    private val dispatcher: ValueHolder,
    private val userRepository: SummaryRepository,
) : Resettable(),
    SessionRepository {

    /**
     * reset, refresh and logout each delegate to a different cache operation (syncLocal,
     * clearLocal and clearAll respectively), and none of them calls a service.
     */
    override suspend fun reset() {
        cache.syncLocal()
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchPlayerStats(teamName: String, limit: Int, forceRemote: Boolean): List<News> {
        return when {
            forceRemote -> loadNewsFederalFromRemote(teamName, limit)
            else -> {
                var cached = cache.loadTweetIds()
                // Timestamped entries are checked against the threshold; an empty result triggers a remote load
                val timestamped = cached.filterIsInstance<Timestamped>()
                // Example: if the cache holds three entries and two are Timestamped, only those
                // two reach emptyListIf, and the third is not returned even when the result is
                // non-empty.
                if (timestamped.isNotEmpty()) {
                    // The cast is unchecked, but the elements were filtered out of a List<News>,
                    // so they are News instances.
                    cached = timestamped.emptyListIf(60) as List<News>
                }
                // The remote loader runs only when the cache path yields nothing, so a non-empty
                // cache never triggers a network call unless forceRemote is set.
                cached.ifEmpty { loadNewsFederalFromRemote(teamName, limit) }
            }
        }
    }

    override suspend fun refresh() {
        cache.clearLocal()
    }

    override suspend fun logout() {
        cache.clearAll()
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchMatches(accountName: String, limit: Int, forceRemote: Boolean): List<NewsTwitter> {
        return when {
            forceRemote -> loadTwitterNewsFromRemote(accountName, limit)
            else -> {
                var cached = cache.loadTweetsForSync()
                // Timestamped entries are checked against the threshold; an empty result triggers a remote load
                val timestamped = cached.filterIsInstance<Timestamped>()
                // Same rule as fetchPlayerStats: once any entry is Timestamped, non-Timestamped
                // entries are dropped too.
                if (timestamped.isNotEmpty()) {
                    cached = timestamped.emptyListIf(60) as List<NewsTwitter>
                }
                cached.ifEmpty { loadTwitterNewsFromRemote(accountName, limit) }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchTaxonomy(limit: Int, forceRemote: Boolean): List<NewsClub> {
        // This is the same threshold the other two fetch methods pass as a literal.
        val cacheAge = 60
        // The summary is fetched and the scope is built before the cache check, so this work
        // happens even when cached data ends up being returned. A null summary yields empty team
        // and club lists via orEmpty.
        val summary = userRepository.fetchSummary(false)

        val teams = summary?.seasonsAndTeams.orEmpty()
            .filterKeys { isDateInRange(it.extendedStartDate, it.extendedEndDate) }
            .values.flatten()
            .toSet()

        // Extract club IDs
        val clubIds = teams
            .mapNotNull { it.clubId }
            .toMutableSet()
            .toList()

        // Extract team IDs
        val teamIds = teams
            .map { it.id }
        // Club IDs are unique and keep first-seen order, because toMutableSet builds a
        // LinkedHashSet. For example, club IDs 5, null, 5, 7 become [5, 7]. Team IDs are unique
        // only because the teams were collected into a set.
        val scope = SearchCommunicationRequest(teamIds, clubIds)
        return when {
            forceRemote -> loadNewsClubFromRemote(scope, limit)
            else -> {
                var cached = cache.loadMediaIds()
                // Timestamped entries are checked against the threshold; an empty result triggers a remote load
                val timestamped = cached.filterIsInstance<Timestamped>()
                // Same rule as fetchPlayerStats: once any entry is Timestamped, non-Timestamped
                // entries are dropped too.
                if (timestamped.isNotEmpty()) {
                    cached = timestamped.emptyListIf(cacheAge) as List<NewsClub>
                }
                cached.ifEmpty { loadNewsClubFromRemote(scope, limit) }
            }
        }
    }

    private suspend fun loadNewsClubFromRemote(
        scope: SearchCommunicationRequest,
        limit: Int,
    ): List<NewsClub> {
        // distinctBy keeps the first communication for each id and drops later duplicates from the
        // response.
        val response = serviceResponseWithBaseExceptions { newsService.getNewsClub(scope, limit) }
        val communications = response.map {
            // The author image URL is derived from dispatcher.value and the author id. The
            // attachment is null when the response has no attachmentOutput.
            NewsClub(
                it.id,
                NewsClub.Author(
                    it.author.id,
                    it.author.firstName,
                    it.author.lastName,
                    userImageUrl(dispatcher.value, it.author.id),
                ),
                it.date,
                it.text,
                it.attachmentOutput?.let { output ->
                    NewsClub.Attachment(output.url, output.mimeType, output.filename)
                },
            )
        }.distinctBy { it.id }
        cache.saveMedia(communications)
        // The loader returns whatever loadMediaIds reads after saving, so entries already in the
        // cache can appear alongside the new ones.
        return cache.loadMediaIds()
    }

    private suspend fun loadNewsFederalFromRemote(
        teamName: String,
        limit: Int,
    ): List<News> {
        val response = serviceResponseWithBaseExceptions { newsService.getFederalNews(teamName, limit) }
        // News is deduplicated by url, and the first occurrence wins.
        val remote = response.news.map {
            News(
                it.title,
                it.date,
                it.url,
                it.image?.url,
                it.content,
            )
        }.distinctBy { it.url }
        // The deduplicated list goes to deleteTweets, and the result comes from loadTweetIds, not
        // from the mapped list.
        cache.deleteTweets(remote)
        return cache.loadTweetIds()
    }

    private suspend fun loadTwitterNewsFromRemote(
        accountName: String,
        limit: Int,
    ): List<NewsTwitter> {
        val response = serviceResponseWithBaseExceptions { proNodeService.getTwitterNews(accountName, limit) }
        // Tweets are not deduplicated here. A null medias list becomes an empty list, and retweet
        // is null when the response has none.
        val tweets = response.map {
            NewsTwitter(
                originalId = it.original.id,
                isRetweet = it.isRetweet,
                original = Tweet(
                    it.original.id,
                    it.original.favoriteCount.toInt(),
                    it.original.retweetCount.toInt(),
                    it.original.date,
                    it.original.text,
                    it.original.url,
                    Tweet.Author(it.original.user.name, it.original.user.accountName, it.original.user.url, it.original.user.avatarUrl),
                    it.original.medias?.map { media -> Tweet.Media(media.type, media.url) } ?: emptyList(),
                ),
                retweet = it.retweet?.let { retweet ->
                    Tweet(
                        retweet.id,
                        retweet.favoriteCount.toInt(),
                        retweet.retweetCount.toInt(),
                        retweet.date,
                        retweet.text,
                        retweet.url,
                        Tweet.Author(retweet.user.name, retweet.user.accountName, retweet.user.url, retweet.user.avatarUrl),
                        retweet.medias?.map { media -> Tweet.Media(media.type, media.url) } ?: emptyList(),
                    )
                },
            )
        }
        // As with the other loaders, the caller receives the cache contents read back by
        // loadTweetsForSync after the batch save.
        cache.saveTweetsBatch(tweets)
        return cache.loadTweetsForSync()
    }
}
