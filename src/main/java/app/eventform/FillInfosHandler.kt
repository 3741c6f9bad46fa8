package app.eventform

import androidx.lifecycle.MutableLiveData
import app.api.model.SessionType2
import app.calendar.AccountSubscriptionQuestionnaire
import app.calendar.AnswersRate
import app.calendar.Profile
import app.ui.util.groupEventsBySeason
import app.ui.util.isSameEventId
import com.ixvelor.sdk.corev2.utils.NoQuestionnaireException
import data.repository.SummaryRepository

/**
 * Helper class to manage logical processing of the event questionnaire
 */
class FillInfosHandler<Event>(
	private val repository: SummaryRepository,
	private val loader: QuestionLoader<Event>,
	private val clubFilterEnabled: Boolean,
	private val autoSelect: Boolean,
	private val selectLastOnEmpty: Boolean,
) {
	enum class State { FILL, LOADING, ERROR }

	/**
	 * Interface to delegate the loading of the questionnaire from an event to @FillInfosHandler.
	 * Also notified when the selected team changes.
	 */
	interface QuestionLoader<T> {
		suspend fun fetchQuestionnaires(event: T): AnswersRate
		fun notifyTeamChanged()
	}

	/**
	 * Set by init; reading these lateinit fields earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var clubsAndTeams: Map<Profile.Club, List<Profile.Team>>
	lateinit var questionnairesMap: Map<String, List<AccountSubscriptionQuestionnaire>>
	lateinit var teams: LinkedHashMap<Profile.Team, Boolean>
	lateinit var questionnaires: LinkedHashMap<AccountSubscriptionQuestionnaire, Boolean>
	lateinit var datePickerRange: Pair<Long, Long>
	var club: SessionType2? = null
	var event: Event? = null
	val stateLiveData = MutableLiveData<State>()
	var ready = true
	val hasInitialEvent get() = event != null
	val questionnairesLiveData = MutableLiveData<Map<AccountSubscriptionQuestionnaire, Boolean>>()

	/**
	 * Editable only while both pre and post counts are zero; a null count counts as zero.
	 */
	private suspend fun computeIsQuestionnaireEditable(): Boolean {
		val event = event ?: return true // no event yet
		val questionnaires = try {
			loader.fetchQuestionnaires(event)
		} catch (exception: NoQuestionnaireException) {
			return true // no questionnaire means nothing was filled yet
		}
		// if there was already a questionnaire filled (pre or post), we don't want the user to change his answers.
		return (questionnaires.pre ?: 0) == 0 && (questionnaires.post ?: 0) == 0
	}

	/**
	 * Null when no team is selected or the selected team's id has no questionnaires.
	 */
	fun getQuestionnairesForSelectedTeam() = teams.entries
		.firstOrNull { it.value }
		?.key
		?.let { questionnairesMap[it.id] }

	/**
	 * With clubFilterEnabled and club null, only questionnaires with a null context pass.
	 */
	fun filterQuestionnaires(list: List<AccountSubscriptionQuestionnaire>): Map<AccountSubscriptionQuestionnaire, Boolean> = questionnaires
		.filterTo(mutableMapOf()) { it.key in list } // keep only the questionnaires corresponding to the current team
		.filterTo(mutableMapOf()) {
			// Keep questionnaires where associated club is same as the one selected by the user
			!clubFilterEnabled || it.key.context == club
		}

	suspend fun init(
		teams: LinkedHashMap<Profile.Team, Boolean>,
		questionnaires: LinkedHashMap<AccountSubscriptionQuestionnaire, Boolean>,
		event: Event?,
	): Profile.Team? {
		val summary = repository.fetchSummary(false)!!
		// Questionnaires without a teamId are left out, so no team lookup ever returns them.
		questionnairesMap = questionnaires.keys
			.filter { it.teamId != null }
			.groupBy { it.teamId!! }
		this.teams = teams
		this.questionnaires = questionnaires
		this.event = event

		// This function does two things at the same time:
		// Group teams by club
		// Remove teams that are not associated with the event
		clubsAndTeams = summary.groupEventsBySeason(TeamPresenceCheck(this))
			.toSortedMap(clubComparator)
			.mapValues { (_, teams) -> teams.sortedWith(teamComparator) }
		// Must follow the event assignment, or the previous event would be checked.
		ready = computeIsQuestionnaireEditable()

		val summaryTotals = repository.getSummaryTotals()!!
		datePickerRange = summaryTotals.extendedStartDate.timeInMillis to summaryTotals.extendedEndDate.timeInMillis

		// Prefers the selected team, else the only team, without marking it selected.
		return if (teams.any { it.value }) {
			teams.entries.first { it.value }.key
		} else if (teams.size == 1) {
			teams.keys.single()
		} else null
	}

	/**
	 * Update the value of questionnaires in @questionnaires and notify UI for changes
	 * @param key If not null, mark this questionnaire as checked
	 */
	fun selectQuestionnaire(key: AccountSubscriptionQuestionnaire?) {
		// The spinner reports its own preselection back: the questionnaire already checked changes nothing.
		if (key != null && questionnaires[key] == true) return
		for (entry in questionnaires.entries) questionnaires[entry.key] = false // clean before check in case of pre/post -> only one selected
		key?.let { questionnaires[it] = true }
		// If the selected team has none, flags still change but no update is posted.
		val questionnairesForSelectedTeam = getQuestionnairesForSelectedTeam() ?: return
		// Puts the chosen key back even if filtered out.
		filterQuestionnaires(questionnairesForSelectedTeam)
			.toMutableMap()
			.apply { key?.let { this[it] = true } }
			.let { questionnairesLiveData.value = it }
	}

	fun updateQuestionnaireSelection() {
		if (autoSelect) {
			val questionnairesForSelectedTeam = getQuestionnairesForSelectedTeam()
			if (questionnairesForSelectedTeam == null) {
				questionnairesLiveData.value = emptyMap() // notify UI with no questionnaire
			} else {
				val list = filterQuestionnaires(questionnairesForSelectedTeam)
				// Auto-selection applies only when nothing in the filtered list is checked.
				if (!list.containsValue(true)) {
					val defaultQuestionnaire = list.keys.firstOrNull { it.isDefault == true }
					val lastQuestionnaire = list.keys.lastOrNull()
					if (defaultQuestionnaire != null && !hasInitialEvent) {
						// a default questionnaire exists for the selected team
						selectQuestionnaire(defaultQuestionnaire)
					} else if (selectLastOnEmpty && lastQuestionnaire != null && !hasInitialEvent) {
						// no default questionnaire, fall back to the last one
						selectQuestionnaire(lastQuestionnaire)
					} else {
						questionnairesLiveData.value = list
					}
				} else {
					// return list already filtered regarding the current team and the event owner's organization
					questionnairesLiveData.value = list
				}
			}
		}
	}

	fun selectTeam(team: Profile.Team?) {
		val currentTeam = teams.entries.firstOrNull { it.value }?.key
		// The first selection, or choosing a team with the same event id, does not notify.
		if (currentTeam != null && (team == null || !currentTeam.isSameEventId(team))) {
			loader.notifyTeamChanged()
		}
		// Clearing all flags first keeps at most one team selected.
		for (entry in teams.entries) teams[entry.key] = false
		team?.let { teams[it] = true }
		updateQuestionnaireSelection()
	}
}
