/*
 * Builds a calendar Profile from a ProfileOutput response. It keeps only teams that match the
 * configured sport when filterBySport is set, and whose ACL entries grant every required module.
 * Kept teams are grouped under each response season. Team ACL modules gain edition-specific extras
 * for web-app teams. Players, clubs and media centers are copied across. After the Profile is
 * constructed, the seasonsAndTeams map handed to it is updated so that teams listing no season
 * join the default season computed from that profile.
 */
package app.mapper

import app.api.model.AppEdition
import app.api.model.ProfileOutput
import app.api.model.SessionType
import app.api.model.TeamDefinition
import app.calendar.Profile
import app.calendar.Profile.Club
import app.calendar.Profile.Player
import app.calendar.Profile.Season
import app.calendar.Profile.Team
import app.model.enums.PlayerPosition
import app.model.enums.SportType
import app.ui.util.computeDefaultSeason
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProfileConverter(
    private val sport: SportType,
    private val filterBySport: Boolean,
    private val modules: Set<SessionType>,
    private val appVariant: AppEdition?,
) {

    suspend fun toProfile(response: ProfileOutput, userId: String): Profile {

        // Team entries from all ACLs, deduplicated; a team listed in several ACLs passes the
        // module check if any one of its entries qualifies.
        val aclTeams = response.acls.flatMap { it.teams }.toSet()
        // Each filter is bypassed by its flag (filterBySport false, modules empty); otherwise a
        // team needs an ACL entry with its teamId holding all of modules, e.g. modules {TRAINING,
        // GAME} accepts an entry {TRAINING, GAME, PLAYER} but rejects {TRAINING}.
        val teams = response.teams
            .filter { !filterBySport || it.sportId == sport.toSportId() }
            .filter { t ->
                modules.isEmpty() || aclTeams.any { a ->
                    t.teamId == a.teamId && a.modules.containsAll(modules)
                }
            }
        // A team listing several season ids appears under each, and a season with no matching team
        // maps to an empty set; the result is made mutable so the default season can be extended
        // below.
        val seasonsAndTeams: MutableMap<Season, Set<Team>> = withContext(Dispatchers.Default) {
            response.seasons.associate { season ->
                Season(season.id,
                    season.name,
                    season.startDate,
                    season.endDate,
                    season.extendedStartDate,
                    season.extendedEndDate).to(
                    teams.filter { season.id in it.seasons }
                        .map(::toTeam)
                        .toSet()
                )
            }
        }.toMutableMap()
        val profile = Profile(
            userId = userId,
            user = response.userProfile,
            player = response.playerProfile?.let {
                // Position ids are resolved only when present; a missing id leaves that position
                // null.
                Player(
                    id = it.playerId,
                    primaryPosition = it.primaryPositionId?.let(PlayerPosition::getFromId),
                    secondaryPosition = it.secondPositionId?.let(PlayerPosition::getFromId)
                )
            },
            seasonsAndTeams = seasonsAndTeams,
            clubs = response.clubs.map {
                Club(it.clubId, it.fullName, it.isFederal, it.currentSeasonId, it.logoUrl)
            }.toSet(),
            accountSubscriptionIds = response.acls.map { it.accountSubscriptionId },
            teamAcls = response.acls.flatMap { it.teams }
                .associateBy({ it.teamId }, { it.modules })
                .filter { it.key in teams.map { t -> t.teamId } }
                .mapValues { (_, value) ->
                        val additionalModules = when (appVariant) {
                            // teamAcls keys modules by teamId with associateBy, so when a team
                            // appears in several ACLs only the last entry's modules remain, and
                            // teams removed by the filters above are dropped; each edition has its
                            // own extra set, and a null or unlisted edition adds none.
                            AppEdition.CLASSIC -> setOf(SessionType.EXERCISE,
                                SessionType.PLAYER,
                                SessionType.TRAINING,
                                SessionType.GAME)

                            AppEdition.MYCOACHBYFFE -> setOf(SessionType.EXERCISE,
                                SessionType.MEDICAL,
                                SessionType.MESSAGING,
                                SessionType.PLAYER,
                                SessionType.TRAINING,
                                SessionType.SETTINGS)
                            AppEdition.MYCOACHBYFFHANDBALL -> setOf(SessionType.EXERCISE,
                                SessionType.GAME,
                                SessionType.PLAYER,
                                SessionType.TRAINING,
                                SessionType.MESSAGING)

                            AppEdition.MYCOACHBYFFSURF ->
                                setOf(SessionType.EXERCISE,
                                    SessionType.PLAYER,
                                    SessionType.TRAINING)

                            AppEdition.MYCOACHBYFFJDA ->
                                setOf(SessionType.EXERCISE,
                                    SessionType.MEDICAL,
                                    SessionType.PLAYER,
                                    SessionType.TRAINING)

                            AppEdition.MYCOACHBYFFESCRIME ->setOf(SessionType.EXERCISE,
                                SessionType.GAME,
                                SessionType.PLAYER,
                                SessionType.TRAINING,
                                SessionType.MESSAGING)

                            AppEdition.ZIDANEFIVE ->setOf(SessionType.EXERCISE,
                                SessionType.GAME,
                                SessionType.PLAYER,
                                SessionType.TRAINING,
                                SessionType.MESSAGING)
                            else -> emptySet()
                        }

                        // Teams with web app access also get the edition's additional modules
                        if (SessionType.WEBAPP in value) {
                            // Set union, so modules already granted are not duplicated, e.g.
                            // CLASSIC turns {WEBAPP, MEDICAL} into {WEBAPP, MEDICAL, EXERCISE,
                            // PLAYER, TRAINING, GAME}.
                            value + additionalModules
                        } else {
                            // Without WEBAPP the granted modules pass through unchanged whatever
                            // the edition.
                            value
                        }
                },
            mediaCenters = response.mediaCenters
                ?.map { Profile.MediaCenter(it.id, it.label) }
                ?.toSet() ?: emptySet()
        )
        // With no seasons there is no default season to attach seasonless teams to, so those teams
        // are left out of seasonsAndTeams.
        if (seasonsAndTeams.isEmpty()) {
            return profile
        }
        // Computed from the already built profile, so it sees seasonsAndTeams before the
        // seasonless teams are added.
        val defaultSeason = profile.computeDefaultSeason()
        // Teams whose seasons list is empty are merged into the default season's set, creating the
        // entry when the default season is not yet a key.
        seasonsAndTeams[defaultSeason] = (seasonsAndTeams[defaultSeason] ?: emptySet()) + teams.filter { it.seasons.isEmpty() }
            .map(::toTeam)
        return profile
    }


    /**
     * Field-by-field copy shared by the season grouping and the seasonless-team step.
     */
    private fun toTeam(team: TeamDefinition) =
        Team(team.teamId,
            team.fullName,
            team.isFederal,
            team.sportId,
            team.gameDuration,
            team.clubId,
            team.category,
            team.level,
            team.officialTeamId,
            team.officialClubId,
            team.roles)
}
