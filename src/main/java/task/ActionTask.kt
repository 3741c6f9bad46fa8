package task

import th.a_2

class ActionTask(
    private val handler: a_2,
    getOwner: String,
    deadline: Boolean,
    internalTask: String,
    urgent: Boolean,
): Task(label = internalTask, urgent) {
    /**
     * Calls handler.b() on every query, yet always reports a delay of -1.
     */
    override fun getDelay(): Long {
        handler.b()
        return -1L
    }
}
