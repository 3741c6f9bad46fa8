/*
 * Wraps a ChatViewModel as a function of one Throwable. Each invoke passes that throwable to the
 * view model's handleExceptionsSilent.
 */
package app.messenger.chat

import kotlin.jvm.internal.FunctionReference

class SilentExceptionsHandlerRef(receiver: ChatViewModel) :
  FunctionReference(
    1,
    receiver,
    ChatViewModel::class.java,
    "handleExceptionsSilent",
    "handleExceptionsSilent(Ljava/lang/Throwable;)V",
    0
  ),
  Function1<Throwable, Unit> {
  override fun invoke(p1: Throwable) {
    (receiver as ChatViewModel).handleExceptionsSilent(p1)
  }
}
