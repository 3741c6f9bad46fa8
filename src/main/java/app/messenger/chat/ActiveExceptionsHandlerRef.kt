/*
 * Wraps a ChatViewModel as a function of one Throwable. Each invoke passes that throwable to the
 * view model's handleExceptionsActive.
 */
package app.messenger.chat

import kotlin.jvm.internal.FunctionReference

class ActiveExceptionsHandlerRef(receiver: ChatViewModel) :
  FunctionReference(
    1,
    receiver,
    ChatViewModel::class.java,
    "handleExceptionsActive",
    "handleExceptionsActive(Ljava/lang/Throwable;)V",
    0
  ),
  Function1<Throwable, Unit> {
  override fun invoke(p1: Throwable) {
    (receiver as ChatViewModel).handleExceptionsActive(p1)
  }
}
