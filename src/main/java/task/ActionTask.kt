package task

import kotlin.Function0

class ActionTask(
    private val handler: Function0<*>,
    getOwner: String,
    deadline: Boolean,
    internalTask: String,
    urgent: Boolean,
): Task(label = internalTask, urgent) {
    /**
     * Calls handler.invoke() on every query, yet always reports a delay of -1.
     */
    override fun getDelay(): Long {
        handler.invoke()
        return -1L
    }
}
