package app.calendar

import java.util.Calendar

/**
 * A club communication (club_news row), with its author and optional attachment.
 */
data class NewsClub(
    val id: String,
    val author: Author,
    val date: Calendar,
    val text: String,
    val attachment: Attachment?
) : Timestamped() {
    data class Author(
        val id: String,
        val firstName: String,
        val lastName: String,
        val avatarUrl: String?
    )

    data class Attachment(
        val url: String,
        val mimeType: String,
        val filename: String
    )
}
