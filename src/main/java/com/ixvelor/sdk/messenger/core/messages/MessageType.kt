package com.ixvelor.sdk.messenger.core.messages

/**
 * Type of a message, as written in the realtime database's data.type.
 */
enum class MessageType(val value: String) {
    text("text"),
    image("image"),
    video("video"),
    system("system"),
    out_of_date("out_of_date")
}
