package app.model.media

/**
 * Inserting or reordering constants changes their ordinal values.
 */
enum class MediaType {
  IMAGE,
  VIDEO,

  /**
   * HLS Video streaming.
   */
  STREAMING_HLS,
  PDF,
  EXTERNAL_LINK,
  YOUTUBE,
}
