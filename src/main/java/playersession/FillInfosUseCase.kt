/*
 * Holds the sources the loaders read from; the summary repository goes to AbstractModelBuilder,
 * and TeamsLoader reads it through builder.api. sessionTypes returns an empty list.
 */
package playersession

import app.api.model.SessionType
import app.calendar.PlayerSession
import app.calendar.creation.AbstractModelBuilder
import app.calendar2.CalendarProvider
import data.repository.AuthTokenStore
import data.repository.ConvocationRepository
import data.repository.MemberRepository
import data.repository.SummaryRepository

class FillInfosUseCase(
    api: SummaryRepository,
    val teamsSource: AuthTokenStore,
    val playersSource: ConvocationRepository,
    val typesSource: MemberRepository,
    val settings: CalendarProvider
): AbstractModelBuilder<PlayerSession, PlayerSessionModel.PlayerSessionSubModel>(api) {
    override fun sessionTypes(): List<SessionType> = listOf()
}
