package com.ixvelor.sdk.messenger.core.responses

import ma.k_2
import ma.l_2

/**
 * creationDate is held as unparsed text, empty by default; data and sender start as empty objects.
 */
@k_2
data class MessageResponse(
    @get:l_2("data")
    @set:l_2("data")
    var data: MessageDataResponse = MessageDataResponse(),
    @get:l_2("creation_date")
    @set:l_2("creation_date")
    var creationDate: String = "",
    @get:l_2("sender")
    @set:l_2("sender")
    var sender: MessageSenderResponse = MessageSenderResponse(),
)
