/*
 * Records the second throwable as suppressed on the first one.
 */
package errors

import ph.a_2

internal open class SuppressingHandler : a_2() {

    override fun a(
        first: Throwable,
        second: Throwable,
    ) = first.addSuppressed(second)
}
