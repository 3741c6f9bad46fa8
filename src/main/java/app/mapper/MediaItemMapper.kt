/*
 * Converts document responses into calendar Documents, choosing localized text and dropping media
 * whose type is unmapped or excluded. ExerciseMapper also uses fromMimeType to type exercise
 * visuals, where it defaults unmapped types to image.
 */
package app.mapper

import app.api.model.DocumentOutput
import app.calendar.Document
import app.model.media.MediaType
import java.util.Locale

class MediaItemMapper(
    private val excludedTypes: Set<MediaType>,
) {
    data class Translation(
        val title: String,
        val description: String?,
        val contentUrl: String
    )

    /**
     * Returns null when the mime type is not listed or when its media type is in excludedTypes.
     */
    fun toItem(response: DocumentOutput): Document? {
        val mediaType = fromMimeType(response.fileMimeType) ?: return null
        if (excludedTypes.contains(mediaType)) return null

        val locale = Locale.getDefault()
        /**
         * Uses the first translation whose key starts with the default locale's language, so fr
         * matches both fr and fr_FR keys, and map order decides between several matches. A missing
         * label or file in that translation falls back to the base field, but a missing
         * description does not.
         */
        val translation = response.translations?.entries
            ?.firstOrNull { entry -> entry.key.startsWith(locale.language) }
            ?.let { matchingTranslation ->
                Translation(
                    title = matchingTranslation.value.label ?: response.title,
                    description = matchingTranslation.value.desc,
                    contentUrl = matchingTranslation.value.translationFile ?: response.file
                )
            }
            ?: Translation(
                title = response.title,
                description = response.desc,
                contentUrl = response.file,
            )

        /**
         * Both duration fields are multiplied by 1000 to give milliseconds, so 90 becomes 90000,
         * and null counts as 0. A null userView means the document is unseen.
         */
        return Document(
            id = response.id,
            title = translation.title,
            description = translation.description,
            contentUrl = translation.contentUrl,
            type = mediaType,
            isImportant = response.important,
            viewsCount = response.views,
            author = response.author,
            illustrationUrl = response.illustration,
            importantIllustrationUrl = response.importantIllustration,
            durationMs = (response.duration ?: 0) * 1000L,
            inProgressPositionMs = (response.inProgressDuration ?: 0) * 1000L,
            seen = (response.userView ?: false),
        )
    }

    /**
     * Matches exact, case-sensitive strings only, and any string not listed yields null.
     */
    fun fromMimeType(mimeType: String): MediaType? =
        when (mimeType) {
            "video/mpeg",
            "video/webm",
            "video/x-msvideo",
            "video/quicktime",
            "video/mp4",
            "video/ogg" -> MediaType.VIDEO

            "image/jpeg",
            "image/tiff",
            "image/webp",
            "image/gif",
            "image/png" -> MediaType.IMAGE

            "application/pdf" -> MediaType.PDF
            "video/youtube" -> MediaType.YOUTUBE
            "application/x-mpegURL" -> MediaType.STREAMING_HLS
            "application/external-link" -> MediaType.EXTERNAL_LINK

            else -> null
        }
}
