package app.illustration

import app.calendar.Document

/**
 * Picture of a document in the lists: its own illustration, or the one it has as an important
 * document when it has no other.
 */
val Document.illustrationUrlWithDefaults: String?
    get() = illustrationUrl ?: importantIllustrationUrl
