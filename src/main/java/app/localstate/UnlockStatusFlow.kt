/*
 * Adapts a flow of stored strings into ValidationReason values by wrapping each downstream
 * collector. Every emitted name goes through valueOf, and null passes through unchanged. An
 * unknown name makes valueOf throw, which fails the collection.
 */
package app.localstate

import app.model.ValidationReason
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnlockStatusFlow(private val upstream: Flow<String?>) : Flow<ValidationReason?> {

    override suspend fun collect(collector: FlowCollector<ValidationReason?>) {
        upstream.collect(UnlockStatusCollector(collector))
    }

    private class UnlockStatusCollector(
        private val collector: FlowCollector<ValidationReason?>
    ) : FlowCollector<String?> {

        override suspend fun emit(value: String?) =
            collector.emit(value?.let { ValidationReason.valueOf(it) })
    }
}
