/*
 * Holds a tweet with its counts, Calendar date, text and link. Its author and attached media are
 * nested plain value classes with no parsing or parceling of their own.
 */
package app.calendar

import app.api.model.MediaType
import java.util.Calendar

/**
 * Tweet representation.
 */
data class Tweet(
    val id           : String,
    val favoriteCount: Int,
    val retweetCount : Int,
    val date         : Calendar,
    val text         : String,
    val url          : String,
    val user         : Author,
    val medias       : List<Media>
) {
    data class Author(
        val name        : String,
        val accountName : String,
        val twitterUrl : String,
        val avatarUrl   : String
    )
    data class Media(
        val type: MediaType,
        val url : String
    )
}
