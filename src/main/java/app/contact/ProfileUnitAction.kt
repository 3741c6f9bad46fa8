/*
 * A shared no-argument callback whose invocation does nothing.
 */
package app.contact

object ProfileUnitAction : () -> Unit {
    override fun invoke() = Unit
}
