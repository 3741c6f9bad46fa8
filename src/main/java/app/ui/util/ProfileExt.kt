/*
 * Extension functions that query a Profile's clubs, teams, seasons and per-team access lists.
 * Several of them keep only seasons whose extended date range contains today, as judged by
 * isDateInRange. computeDefaultSeason sorts those seasons with SeasonDateComparator and falls back
 * to the first club's current season.
 */
package app.ui.util

import app.api.model.SessionType
import app.api.model.UserRole
import app.calendar.Profile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Teams that fail the predicate or match no club by either id are dropped. If two clubs share an
 * id, associateBy keeps the last one.
 */
fun Profile.groupEventsBySeason(
    predicate: (Profile.Team) -> Boolean,
): Map<Profile.Club, Set<Profile.Team>> {
    val clubsById = clubs.associateBy { it.id }
    return teams.mapNotNull { team ->
        if (predicate(team)) {
            val club = clubsById[team.clubId] ?: clubsById[team.officialClubId]
            if (club != null) {
                return@mapNotNull (club to team)
            }
        }

        null
    }.groupBy({ it.first }, { it.second })
        .mapValues { it.value.toSet() }
}

public suspend fun Profile.computeDefaultSeason(): Profile.Season {
    return withContext(Dispatchers.Default) {
        // seasons where today's date is between extended start and end date
        // with fewer than two of them, the club's current season is used instead
        val seasonsInPlay = seasonsAndTeams.filterKeys {
            isDateInRange(it.extendedStartDate, it.extendedEndDate)
        }.toList().sortedWith(SeasonDateComparator())
            .takeIf { it.size >= 2 }
            ?.firstOrNull { seasonAndTeams ->
                seasonAndTeams.second.isNotEmpty()
            }?.first

        // Throws NoSuchElementException when clubs is empty or when no season has the first club's
        // currentSeasonId.
        seasonsInPlay ?: clubs.first().let { club ->
            seasons.first { season -> season.id == club.currentSeasonId }
        }
    }
}

/**
 * officialClubId is compared only when this team's clubId is null. If this team has clubId "a" and
 * the other has "b", the result is false even when their official ids match.
 */
fun Profile.Team.isSameEventId(other: Profile.Team) =
    this.clubId?.let { other.clubId == it }
        ?: this.officialClubId?.let { other.officialClubId == it }
        ?: false

fun Profile.getEventsForSeason(seasonId: String): Set<Profile.Team> =
    seasonsAndTeams.entries.find { it.key.id == seasonId }?.value ?: emptySet()

/**
 * Roles from every team in every active season are merged, and the set drops duplicates.
 */
public fun Profile.collectActiveTeams(): Set<UserRole> {
    return seasonsAndTeams.filterKeys { season ->
        isDateInRange(season.extendedStartDate, season.extendedEndDate)
    }.values.flatten().flatMap { it.roles }.toSet()
}

public fun Profile.hasActiveSeasons(): Boolean {
    return seasonsAndTeams.filterKeys { season ->
        isDateInRange(season.extendedStartDate, season.extendedEndDate)
    }.any { it.value.isNotEmpty() }
}

/**
 * A missing team gives false. With no acls given, containsAll is true, so the result only needs
 * the team to have an entry.
 */
public fun Profile.teamHasAllAcls(teamId: String, vararg acls: SessionType): Boolean {
    return teamAcls[teamId]?.containsAll(acls.toList()) == true
}

public fun Profile.teamHasAnyAcl(teamId: String, vararg acls: SessionType): Boolean {
    // With no acls asked for, any entry for the team counts, even an empty one.
    if (acls.isEmpty()) return teamAcls.containsKey(teamId)

    val teamAcls = teamAcls[teamId]
    return acls.any { it in teamAcls.orEmpty() }
}
