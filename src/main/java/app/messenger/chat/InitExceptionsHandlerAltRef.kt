/*
 * Wraps a ChatViewModel as a function of one Throwable. Each invoke passes that throwable to the
 * view model's handleInitializeExceptions.
 */
package app.messenger.chat

import kotlin.jvm.internal.FunctionReference

class InitExceptionsHandlerAltRef(receiver: ChatViewModel) :
  FunctionReference(
    1,
    receiver,
    ChatViewModel::class.java,
    "handleInitializeExceptions",
    "handleInitializeExceptions(Ljava/lang/Throwable;)V",
    0
  ),
  Function1<Throwable, Unit> {
  override fun invoke(p1: Throwable) {
    (receiver as ChatViewModel).handleInitializeExceptions(p1)
  }
}
