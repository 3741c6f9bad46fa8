/*
 * Describes who sent a message: first and last name, user ID and an optional image URL, read from
 * snake_case Firebase keys.
 */
package com.ixvelor.sdk.messenger.core.responses

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

/**
 * Absent names or ID stay empty strings rather than null; only imageUrl is nullable.
 */
@IgnoreExtraProperties
data class MessageSenderResponse(
    @get:PropertyName("first_name")
    @set:PropertyName("first_name")
    var firstName: String = "",
    @get:PropertyName("last_name")
    @set:PropertyName("last_name")
    var lastName: String = "",
    @get:PropertyName("user_id")
    @set:PropertyName("user_id")
    var userId: String = "",
    @get:PropertyName("image_url")
    @set:PropertyName("image_url")
    var imageUrl: String? = null,
)
