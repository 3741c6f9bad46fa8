/*
 * Exposes an event type's serialized value as a plain function.
 */
package com.ixvelor.sdk.corev2.data.repositories

import app.model.enums.EventType

internal object SerializedValueMapper : (EventType) -> String {
    override fun invoke(eventType: EventType): String = eventType.serializedValue
}
