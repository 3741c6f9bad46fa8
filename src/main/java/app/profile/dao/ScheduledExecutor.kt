/*
 * Declares running commands, an activity check, MessageRecord lookup from text, and an
 * addSuppressed hook taking two throwables.
 */
package app.profile.dao

import app.messaging.MessageRecord

abstract class ScheduledExecutor(poolSize: Int) {
    abstract fun execute(command: Runnable): Unit
    abstract fun isActive(): Boolean
    abstract fun findRecord(text: CharSequence): MessageRecord?
    abstract fun addSuppressed(first: Throwable, second: Throwable)
}
