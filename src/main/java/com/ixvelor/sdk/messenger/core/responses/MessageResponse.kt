/*
 * Represents one entry in a conversation's messages map, combining its payload, sender and
 * creation date as stored in Firebase Realtime Database.
 */
package com.ixvelor.sdk.messenger.core.responses

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

/**
 * creation_date is kept as raw text; missing children leave the defaults in place.
 */
@IgnoreExtraProperties
data class MessageResponse(
    @get:PropertyName("data")
    @set:PropertyName("data")
    var data: MessageDataResponse = MessageDataResponse(),
    @get:PropertyName("creation_date")
    @set:PropertyName("creation_date")
    var creationDate: String = "",
    @get:PropertyName("sender")
    @set:PropertyName("sender")
    var sender: MessageSenderResponse = MessageSenderResponse(),
)
