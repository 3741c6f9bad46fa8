/*
 * Builds the starting state of the player-session form, either from an existing session being
 * edited or from the current time for a new one. Three nested loaders fetch teams, questionnaires
 * and session types through the sources held by FillInfosUseCase, and each filters its list and
 * sorts it by name. load starts all three together, then works out the start and end times. Each
 * list becomes an insertion-ordered map from item to a selected flag, so the sorted order survives
 * into the form.
 */
package playersession

import app.api.model.RecipientType
import app.api.model.SessionType
import app.api.model.UserRole
import app.calendar.AccountSubscriptionQuestionnaire
import app.calendar.PlayerSession
import app.calendar.Profile.Team
import app.calendar.SessionTypes
import app.login2.addHours
import app.login2.getHourOfDay
import app.login2.getMinute
import app.ui.util.getEventsForSeason
import app.ui.util.teamHasAllAcls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class FillInfosLoader(
    private val builder: FillInfosUseCase,
    private val input: PlayerSession?,
) {
    /**
     * The three async fetches all start before the first await, so they run at the same time; the
     * awaits then collect them in a fixed order.
     */
    suspend fun CoroutineScope.load(): PlayerSessionModel.PlayerSessionSubModel {
        val teamsDf = async {
            TeamsLoader(builder).load()
        }

        val questionnairesDf = async {
            QuestionnairesLoader(builder).load()
        }

        val typesDf = async {
            TypesLoader(builder).load()
        }

        val teams = teamsDf.await()
        val questionnaires = questionnairesDf.await()
        val typesPair = typesDf.await()
        val types = typesPair.first
        val defaultType = typesPair.second

        val calendar = builder.settings.getCalendar()
        // Moving the calendar one hour ahead makes a new session start at the next full hour, for
        // example 14:37 becomes a start of 15:00.
        calendar.addHours(1)

        val start = if (input != null) {
            input.date.getHourOfDay() to input.date.getMinute()
        } else {
            calendar.getHourOfDay() to 0
        }
        // When editing, the end is the start in minutes plus the duration, capped at 23:59: 10:15
        // plus 50 gives 665, so 11:05; 22:30 plus 120 gives 1470, which is at least 1440, so
        // 23:59. A new session ends one hour after it starts, unless it starts at 23, where 24:00
        // is not a valid time.
        val end = if (input != null) {
            (start.first * 60 + start.second + input.duration).let {
                if (it >= 24 * 60) 23 to 59 else (it / 60) to (it % 60)
            }
        } else if (calendar.getHourOfDay() == 23) {
            23 to 59
        } else {
            (calendar.getHourOfDay() + 1) to 0
        }
        return PlayerSessionModel.PlayerSessionSubModel(
            name = input?.theme,
            date = input?.date ?: calendar,
            start = start,
            end = end,
            teams = LinkedHashMap(teams.associateWith {
                // Only the edited session's team is flagged; a new session has no team
                // preselected.
                input != null && it.id == input.teamId
            }),
            // Preselect the edited session's type, or the default type for a new session
            types = if (input != null) {
                LinkedHashMap(types.associateWith {
                    input.type == it.id
                })
            } else {
                LinkedHashMap(types.associateWith {
                    defaultType.id == it.id
                })
            },
            questionnaires = LinkedHashMap(questionnaires.associateWith {
                // A questionnaire is flagged only when the edited session has one set.
                input?.questionnaireId != null && it.id == input.questionnaireId
            })
        )
    }


    /**
     * Keeps the questionnaires whose isEnabled is exactly true, so a null counts as disabled, and
     * whose audience is ALL or PLAYER.
     */
    class QuestionnairesLoader(private val builder: FillInfosUseCase) {
        suspend fun load(): List<AccountSubscriptionQuestionnaire> {
            return builder.playersSource.fetchSummaries(true)
                .filter {
                    it.isEnabled == true && (it.audience == RecipientType.ALL || it.audience == RecipientType.PLAYER)
                }
                .sortedWith(QuestionnaireComparator())
        }

        class QuestionnaireComparator : Comparator<AccountSubscriptionQuestionnaire> {
            override fun compare(
                o1: AccountSubscriptionQuestionnaire,
                o2: AccountSubscriptionQuestionnaire
            ): Int =
                compareValues(o1.name, o2.name)
        }
    }


    class TypesLoader(private val builder: FillInfosUseCase) {
        suspend fun load(): Pair<List<SessionTypes.SessionType>, SessionTypes.SessionType> {
            // The !! throws if the source returns null, which fails the whole load; otherwise the
            // result is the types sorted by name, paired with the default type.
            return builder.typesSource.fetchMembers(true)!!.let {
                it.types.sortedWith(TypeComparator()) to it.defaultType
            }
        }

        class TypeComparator : Comparator<SessionTypes.SessionType> {
            override fun compare(
                o1: SessionTypes.SessionType,
                o2: SessionTypes.SessionType
            ): Int =
                compareValues(o1.name, o2.name)
        }
    }


    class TeamsLoader(private val builder: FillInfosUseCase) {

        suspend fun load(): List<Team> {
            // The !! fails the load on a null summary. The filter keeps the season's teams where
            // the user holds the PLAYER role and the summary grants every ACL for player sessions.
            val sum = builder.api.fetchSummary(false)!!
            return sum.getEventsForSeason(builder.teamsSource.getRefreshToken())
                .filter {
                    it.roles.contains(UserRole.PLAYER) &&
                            sum.teamHasAllAcls(it.id, SessionType.PLAYERSESSION)
                }
                .sortedWith(TeamComparator())
        }

        /**
         * compareValues puts a null name before any non-null name.
         */
        class TeamComparator : Comparator<Team> {
            override fun compare(o1: Team, o2: Team): Int = compareValues(o1.name, o2.name)
        }
    }

}
