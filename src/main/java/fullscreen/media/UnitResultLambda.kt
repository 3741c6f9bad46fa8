/*
 * Shared no-argument callback whose invocation does nothing and returns Unit.
 */
package fullscreen.media

object UnitResultLambda : () -> Unit {
    override fun invoke() {}
}
