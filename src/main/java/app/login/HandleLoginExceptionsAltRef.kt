package app.login

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same forwarding as HandleLoginExceptionsRef, bound to the given LoginViewModel instance.
 */
class HandleLoginExceptionsAltRef(value: LoginViewModel) : FunctionReferenceImpl(1, value, LoginViewModel::class.java, "handleLoginExceptions", "handleLoginExceptions(Ljava/lang/Throwable;)V", 0),
    (Throwable) -> Unit { override fun invoke(p1: Throwable) { (receiver as LoginViewModel).handleLoginExceptions(p1) }
}
