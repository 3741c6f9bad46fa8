/*
 * Adapts a LoginViewModel into a function that passes each Throwable to handleLoginExceptions.
 */
package app.login

class HandleLoginExceptionsAltRef(private val value: LoginViewModel) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) { value.handleLoginExceptions(p1) }
}
