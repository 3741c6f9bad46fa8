package app.profile.dao

import app.calendar.News
import app.calendar.NewsClub
import app.calendar.NewsTwitter
import app.calendar.NewsTwitterAndTweetJunction
import app.calendar.Tweet

/**
 * Handles [Tweet]s and [News].
 */
abstract class TweetSyncEngine
{
    //region Abstract methods

    // Sync local DB
    abstract suspend fun prepareSync()
    abstract suspend fun loadTweetIds(): List<News>
    abstract suspend fun loadMediaIds(): List<NewsClub>

    // Sync from remote
    abstract suspend fun clearLocal()
    abstract suspend fun resetLocal()
    abstract suspend fun fetchTweetsPage(): List<NewsTwitter>
    abstract suspend fun saveOriginal(tweet: Tweet)
    abstract suspend fun saveReply(reply: NewsTwitterAndTweetJunction)
    abstract suspend fun loadReplies(tweetId: String): List<NewsTwitterAndTweetJunction>
    abstract suspend fun loadOriginal(id: String): Tweet?

    abstract suspend fun fetchTweetDetail(tweet: NewsTwitter)
    abstract suspend fun deleteTweets(tweets: List<News>)
    abstract suspend fun saveMedia(media: List<NewsClub>)
    abstract suspend fun finishSync()

    //endregion

    //region Sync local DB

    /**
     * Empties every news cache: federal news, club news, tweet news and tweets.
     */
    open suspend fun clearAll() {
        clearLocal()
        resetLocal()
        syncLocal()
    }

    open suspend fun syncLocal(){
        // Local sync runs only the prepare and finish steps, in that order.
        prepareSync()
        finishSync()
    }

    /**
     * Returns all NewsTwitter with their original and retweet loaded, newest first.
     */
    open suspend fun loadTweetsForSync(): List<NewsTwitter>
    {
        // Tweets, missing the original/retweet
        val tweets = fetchTweetsPage().toMutableList()

        // Load originals/retweets
        tweets.forEach { tweet ->
            val replies = this.loadReplies(tweet.id)
            // A tweet with no junction rows aborts the whole load instead of being skipped.
            if(replies.isEmpty()) throw IllegalStateException("A NewsTwitter has no originalTweet in the DB")

            // The original is the first non-retweet junction. A junction whose Tweet row is
            // missing also throws below.
            val original = replies.firstOrNull { reply -> !reply.isRetweet }?.let { originalReply ->
                this.loadOriginal(originalReply.refId)
            }
            if(original === null) throw IllegalStateException("A NewsTwitter has no originalTweet in the DB")
            tweet.original = original

            // The retweet is optional. If its Tweet row is missing, retweet is set to null.
            replies.firstOrNull { reply -> reply.isRetweet }?.let { retweetReply ->
               tweet.retweet = this.loadOriginal(retweetReply.refId)
            }
        }

        // Descending order by date of the original
        tweets.sortWith { tweet, other ->
            compareValues(other.original.date, tweet.original.date)
        }

        return tweets
    }

    //endregion

    //region Store to local DB

    open suspend fun saveTweetsBatch(tweets: List<NewsTwitter>)
    {
        // Tweets are saved one by one. If one throws, the earlier ones stay saved and the rest are
        // not saved.
        for(tweet in tweets){
            saveTweet(tweet)
        }
    }

    /**
     * Stores a tweet's details, its original Tweet and its retweet (if any) in local DB.
     */
    open suspend fun saveTweet(tweet: NewsTwitter)
    {
        // First save all details
        fetchTweetDetail(tweet)

        // Then save the original and its ref
        saveOriginal(tweet.original)
        // isRetweet = false marks this junction as the original, which is what loadTweetsForSync
        // looks for.
        saveReply(
            NewsTwitterAndTweetJunction(
            tweetId = tweet.id,
            refId = tweet.original.id,
            isRetweet = false)
        )

        // Then save the retweet and its ref (if any)
        val retweet = tweet.retweet ?: return
        // Runs only when a retweet exists. Otherwise the method has already returned after saving
        // the original.
        saveOriginal(retweet)
        saveReply(NewsTwitterAndTweetJunction(
            tweetId = tweet.id,
            refId = retweet.id,
            isRetweet = true)
        )
    }

    //endregion
}
