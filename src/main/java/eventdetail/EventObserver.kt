package eventdetail

import androidx.lifecycle.Observer

/**
 * Observes a one-off event: a value runs [onEvent], the null that clears the event is ignored.
 */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<T?> {
    override fun onChanged(value: T?) {
        value?.let(onEvent)
    }
}
