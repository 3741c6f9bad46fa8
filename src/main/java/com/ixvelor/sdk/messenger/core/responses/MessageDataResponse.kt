/*
 * Carries a message's payload as read from Firebase: a type string with optional text, image URL
 * or video URL, each matched to its snake_case database key.
 */
package com.ixvelor.sdk.messenger.core.responses

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

/**
 * The defaults on every property give Firebase the no-argument constructor it needs; extra keys
 * are ignored.
 */
@IgnoreExtraProperties
data class MessageDataResponse(
    @get:PropertyName("type")
    @set:PropertyName("type")
    var type: String = "",
    @get:PropertyName("text")
    @set:PropertyName("text")
    var text: String? = null,
    @get:PropertyName("image_url")
    @set:PropertyName("image_url")
    var imageUrl: String? = null,
    @get:PropertyName("video_url")
    @set:PropertyName("video_url")
    var videoUrl: String? = null,
)
