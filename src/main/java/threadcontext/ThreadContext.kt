package threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Helpers that install the ThreadContextElement values of a coroutine context on the current
 * thread and put the previous values back afterwards.
 */
object ThreadContext {
    /**
     * Returned by updateThreadContext when the context holds no thread context element;
     * restoreThreadContext returns at once on it.
     */
    val noThreadElements: Any = ThreadContextSentinel("NO_THREAD_ELEMENTS")
    val countElementsFold: (state: Any?, element: CoroutineContext.Element) -> Any? = CountElementsFold
    val findElementFold: (state: ThreadContextElement<*>?, element: CoroutineContext.Element) -> ThreadContextElement<*>? = FindElementFold
    val collectElementsFold: (state: ThreadContextState, element: CoroutineContext.Element) -> ThreadContextState = CollectElementsFold

    /**
     * The fold state runs 0, then the single element, then 2, 3 and so on. A non-Int state counts
     * as 1, so a second element gives 2.
     */
    object CountElementsFold: (state: Any?, element: CoroutineContext.Element) -> Any? {
        override operator fun invoke(state: Any?, element: CoroutineContext.Element): Any? {
            if (element is ThreadContextElement<*>) {
                val i = (state as? Int) ?: 1
                return if (i == 0) element else i + 1
            }
            return state
        }
    }

    /**
     * Keeps the first ThreadContextElement met in fold order and ignores later ones.
     */
    object FindElementFold: (state: ThreadContextElement<*>?, element: CoroutineContext.Element) -> ThreadContextElement<*>? {
        override operator fun invoke(state: ThreadContextElement<*>?, element: CoroutineContext.Element): ThreadContextElement<*>? {
            var s = state
            if (s == null && element is ThreadContextElement<*>) {
                s = element
            }
            return s
        }
    }

    object CollectElementsFold:
            (state: ThreadContextState, element: CoroutineContext.Element) -> ThreadContextState {
        override operator fun invoke(state: ThreadContextState, element: CoroutineContext.Element): ThreadContextState {
            if (element is ThreadContextElement<*>) {
                // Each element's previous value is stored at the same index as the element, so
                // restore can pair them up.
                state.values[state.index] = element.updateThreadContext(state.context)
                state.elements[state.index++] = element as ThreadContextElement<Any?>
            }
            return state
        }
    }

    /**
     * Restore [oldState] of [updateThreadContext] for all elements in the [context].
     *
     * [oldState] could be one of the three types:
     *   1. [noThreadElements] if there are no thread context elements.
     *   2. [ThreadContextState] if there are several [ThreadContextElement] instances,
     *                           so 'values' have to be restored in each element, last one first.
     *   3. The state of the single thread context element, restored on the element found in [context].
     */
    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        when {
            oldState === noThreadElements -> return
            // Reverse order undoes the updates last-installed first.
            oldState is ThreadContextState -> for (i in oldState.elements.indices.reversed()) {
                oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
            }
            else -> {
                // This finds the same first element that updateThreadContext updated. The cast
                // throws if the context holds none.
                val element = context.fold(null, findElementFold) as ThreadContextElement<Any?>
                element.restoreThreadContext(context, oldState)
            }
        }
    }

    /**
     * Returns 0 when the [context] has no thread context element, the element itself when it has one,
     * and the number of thread context elements otherwise.
     */
    fun threadContextSize(context: CoroutineContext): Any = context.fold(0, countElementsFold)!!

    /**
     * Update thread context elements to the [context].
     *
     * @param oldState the result of [threadContextSize], or [null] to compute it here.
     *
     * @return the state to pass to [restoreThreadContext].
     */
    fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
        // Passing the precomputed size skips a second fold over the context.
        val state = oldState ?: threadContextSize(context)
        return when {
            // Identity comparison with a boxed 0 works because the JVM caches and shares small
            // boxed Int values.
            state === 0 -> noThreadElements
            state is Int -> context.fold(ThreadContextState(context, state), collectElementsFold)
            else -> (state as ThreadContextElement<Any?>).updateThreadContext(context)
        }
    }
}
