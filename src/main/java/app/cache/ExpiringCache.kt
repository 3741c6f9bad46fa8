package app.cache

import java.util.Calendar

/**
 * One value kept for [minutes] minutes after lastUpdate; callers set both value and lastUpdate.
 */
open class ExpiringCache<T>(private val minutes: Int) {
    var value: T? = null
    var lastUpdate: Calendar? = null

    fun isValid(): Boolean {
        val limit = lastUpdate?.clone() as Calendar? ?: return false
        limit.add(Calendar.MINUTE, minutes)
        return Calendar.getInstance().before(limit)
    }
}
