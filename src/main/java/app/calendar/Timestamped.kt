package app.calendar

import java.util.Calendar

abstract class Timestamped {
    var timestamp: Calendar = Calendar.getInstance()

    /** True once more than [minutes] minutes have passed since [timestamp]. */
    fun isExpired(minutes: Int): Boolean {
        val serverTimestamp = Calendar.getInstance()
        (timestamp.clone() as Calendar).let {
            it.add(Calendar.MINUTE, minutes)
            return it.before(serverTimestamp)
        }
    }
}
