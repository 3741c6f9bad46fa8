package app.calendar

/**
 * A tweet news item (tweet_news row). Its original tweet and optional retweet live in the tweet
 * table and are joined back through NewsTwitterAndTweetJunction.
 */
class NewsTwitter(val id: String, val isRetweet: Boolean) : Timestamped() {
    lateinit var original: Tweet
    var retweet: Tweet? = null

    constructor(originalId: String, isRetweet: Boolean, original: Tweet, retweet: Tweet?) : this(originalId, isRetweet) {
        this.original = original
        this.retweet = retweet
    }
}
