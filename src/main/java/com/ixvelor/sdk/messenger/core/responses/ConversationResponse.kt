package com.ixvelor.sdk.messenger.core.responses

import ma.k_2
import ma.l_2

/**
 * messages defaults to null rather than an empty map; informations is never null.
 */
@k_2
data class ConversationResponse(
    @get:l_2("information")
    @set:l_2("information")
    var informations: ConversationInformationsResponse = ConversationInformationsResponse(),
    @get:l_2("messages")
    @set:l_2("messages")
    var messages: Map<String, MessageResponse>? = null,
)
