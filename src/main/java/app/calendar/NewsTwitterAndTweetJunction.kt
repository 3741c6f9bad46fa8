package app.calendar

/**
 * Links a tweet news item (tweetId) to one of its tweets (refId), the original or the retweet.
 */
data class NewsTwitterAndTweetJunction(
    val tweetId: String,
    val refId: String,
    val isRetweet: Boolean
)
