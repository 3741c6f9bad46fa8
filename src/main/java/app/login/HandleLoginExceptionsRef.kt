package app.login

/**
 * Forwards one Throwable to the bound LoginViewModel's handleLoginExceptions.
 */
class HandleLoginExceptionsRef(private val value: LoginViewModel) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) { value.handleLoginExceptions(p1)
    }
}
