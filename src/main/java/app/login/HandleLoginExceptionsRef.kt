package app.login

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Forwards one Throwable to the bound LoginViewModel's handleLoginExceptions. The descriptor
 * string must match that method.
 */
class HandleLoginExceptionsRef(value: LoginViewModel): FunctionReferenceImpl(1, value, LoginViewModel::class.java, "handleLoginExceptions", "handleLoginExceptions(Ljava/lang/Throwable;)V", 0),
    (Throwable) -> Unit { override fun invoke(p1: Throwable) { (receiver as LoginViewModel).handleLoginExceptions(p1)
    }
}
