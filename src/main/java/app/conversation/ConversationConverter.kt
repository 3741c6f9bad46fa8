/*
 * Holds the token store and summary repository from which ConversationInformationsCoroutine reads
 * the user id and summary.
 */
package app.conversation

import data.repository.AuthTokenStore
import data.repository.SummaryRepository
import messenger.MessageFactory

internal class ConversationConverter(factory: MessageFactory,
                                     val api:AuthTokenStore,
                                     val store:SummaryRepository
)
