/*
 * Base class for labelled tasks whose subclasses supply getDelay. The owner starts as null and the
 * deadline as -1.
 */
package task

import okhttp3.internal.concurrent.TaskQueue

abstract class Task internal constructor(val label: String, val urgent: Boolean) {
    var owner: TaskQueue? = null

    var deadline: Long = -1

    override fun toString(): String = label

    abstract fun getDelay(): Long
}
