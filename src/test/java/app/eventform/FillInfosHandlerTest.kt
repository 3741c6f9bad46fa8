/*
 * Robolectric tests of FillInfosHandler that use a stubbed summary repository and a question
 * loader that always throws NoQuestionnaireException, so no questionnaire comes from the event.
 * The first test inits the handler for an edited event and then selects a team whose default
 * questionnaire is unselected. The second test feeds it two clubs with the same name, each with
 * its own team, and checks that the teams are grouped by club rather than by name.
 */
package app.eventform

import android.app.Application
import app.api.model.ImportMode
import app.api.model.RecipientType
import app.api.model.SessionType2
import app.api.model.SportType
import app.api.model.UserProfileOutput
import app.calendar.AccountSubscriptionQuestionnaire
import app.calendar.Profile
import com.ixvelor.sdk.corev2.utils.NoQuestionnaireException
import data.repository.SummaryRepository
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

/** Jobs 21 and 22: the questionnaire choice of the event forms. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FillInfosHandlerTest {
    private val bruno = UserProfileOutput("Bruno", "Lefèvre", "fr-FR", "bruno@club.test", "bruno@club.test", null)
    private val season = Calendar.getInstance().let { Profile.Season("s-2627", "2026-2027", it, it, it, it) }
    /**
     * Builds a repository that returns the given profile and the fixed season from its fetches;
     * its flow emits nothing.
     */
    private fun summaries(profile: Profile = Profile("u-bruno", bruno, null, emptyList(), emptyMap())) = object : SummaryRepository {
        override fun getSummaryFlow() = emptyFlow<Profile?>()
        override suspend fun fetchSummary(refresh: Boolean): Profile? = profile
        override suspend fun getSummaryTotals(): Profile.Season? = season
    }
    private val noAnswers = object : FillInfosHandler.QuestionLoader<String> {
        // Every fetch throws, so the handler always meets an event without questionnaires.
        override suspend fun fetchQuestionnaires(event: String) = throw NoQuestionnaireException()
        override fun notifyTeamChanged() {}
    }

    @Test
    fun anEditedEventWithoutQuestionnaireKeepsTheTeamsDefaultUnselected() {
        val team = Profile.Team("t-sabre", "Sabre", false, SportType.ESCRIME, 0, "c-lyon", null, "", null, null, emptySet())
        val default = AccountSubscriptionQuestionnaire("q-rpe", "as-lyon", "Ressenti de séance", SessionType2.TRAINING,
            ImportMode.ONEBYONE, RecipientType.PLAYER, "t-sabre", false, true, true)
        val handler = FillInfosHandler(summaries(), noAnswers, false, true, true)
        // Both maps start with nothing selected, for the team and for the default questionnaire
        // alike.
        runBlocking { handler.init(linkedMapOf(team to false), linkedMapOf(default to false), "e-pm-2") }
        handler.selectTeam(team)
        // Selecting the team leaves its default questionnaire unselected, so the edited event
        // still has no questionnaire rather than getting the default added.
        assertEquals(mapOf(default to false), handler.questionnairesLiveData.value)
    }

    @Test
    fun twoClubsOfTheSameNameKeepEachTheirTeams() {
        val lyon = Profile.Club("c-lyon", "Cercle d'escrime", false, "s-2627", null)
        val nice = Profile.Club("c-nice", "Cercle d'escrime", false, "s-2627", null)
        val sabre = Profile.Team("t-sabre", "Sabre", false, SportType.ESCRIME, 0, "c-lyon", null, "", null, null, emptySet())
        val epee = Profile.Team("t-epee", "Épée", false, SportType.ESCRIME, 0, "c-nice", null, "", null, null, emptySet())
        // The two clubs share a name but have different ids, and each team's club id points to one
        // of them.
        val profile = Profile("u-bruno", bruno, null, mapOf(season to setOf(sabre, epee)), setOf(lyon, nice), emptyList(), emptyMap(), emptySet())
        val handler = FillInfosHandler(summaries(profile), noAnswers, false, true, true)
        runBlocking { handler.init(linkedMapOf(sabre to false, epee to false), linkedMapOf(), "e-pm-2") }
        // The result is keyed by club object, so two equal names with different ids still give two
        // entries, each holding its own team.
        assertEquals(mapOf(lyon to listOf(sabre), nice to listOf(epee)), handler.clubsAndTeams)
    }
}
