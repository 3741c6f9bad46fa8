/*
 * LiveData that passes each set value to one observer callback at most. setValue raises the
 * pending flag, and the wrapped observer clears it with compareAndSet before forwarding.
 * Additional observers, and redelivery after resubscribing, see nothing until the next set.
 */
package app.ui.util

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {
    companion object {
        private const val INITIAL = 0
    }

    @JvmField
    val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasActiveObservers()) {
            Log.w(
                "SingleLiveEvent",
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        super.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Used for events that carry no data.
     */
    @MainThread
    fun call() {
        // Setting null still raises pending, so the observer receives null.
        value = null
    }
}
