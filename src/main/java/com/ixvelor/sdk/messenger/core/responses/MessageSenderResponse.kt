package com.ixvelor.sdk.messenger.core.responses

import ma.k_2
import ma.l_2

/**
 * Only imageUrl may be null; the name and userId fields default to empty strings.
 */
@k_2
data class MessageSenderResponse(
    @get:l_2("first_name")
    @set:l_2("first_name")
    var firstName: String = "",
    @get:l_2("last_name")
    @set:l_2("last_name")
    var lastName: String = "",
    @get:l_2("user_id")
    @set:l_2("user_id")
    var userId: String = "",
    @get:l_2("image_url")
    @set:l_2("image_url")
    var imageUrl: String? = null,
)
