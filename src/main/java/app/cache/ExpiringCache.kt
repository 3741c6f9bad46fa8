package app.cache

import java.util.Calendar

/**
 * A value and the time it was stored; valid for [minutes] minutes after [lastUpdate].
 */
open class ExpiringCache<T>(private val minutes: Int) {
    var value: T? = null
    var lastUpdate: Calendar? = null

    fun isValid(): Boolean {
        val expiry = (lastUpdate?.clone() as Calendar?) ?: return false
        expiry.add(Calendar.MINUTE, minutes)
        return Calendar.getInstance().before(expiry)
    }
}
