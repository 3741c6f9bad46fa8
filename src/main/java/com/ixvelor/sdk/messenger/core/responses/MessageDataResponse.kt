package com.ixvelor.sdk.messenger.core.responses

import ma.k_2
import ma.l_2

/**
 * type defaults to an empty string; text, imageUrl and videoUrl default to null.
 */
@k_2
data class MessageDataResponse(
    @get:l_2("type")
    @set:l_2("type")
    var type: String = "",
    @get:l_2("text")
    @set:l_2("text")
    var text: String? = null,
    @get:l_2("image_url")
    @set:l_2("image_url")
    var imageUrl: String? = null,
    @get:l_2("video_url")
    @set:l_2("video_url")
    var videoUrl: String? = null,
)
