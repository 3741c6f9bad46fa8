package app.ui.util

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.eventform.SwitchObserver
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {
    companion object {
        private const val INITIAL = 0
    }

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // Only a warning; the extra observer is still registered.
        if (hasActiveObservers()) {
            Log.w(
                "SingleLiveEvent",
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        super.observe(owner, SwitchObserver(this, observer))
    }

    override fun setValue(value: T?) {
        // Set before super.setValue, because LiveData dispatches to active observers synchronously
        // within that call.
        pending.set(true)
        super.setValue(value)
    }
}
