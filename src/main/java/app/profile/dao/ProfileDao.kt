/*
 * Room access to one profile row, id 0, and its season, team, club and media center tables.
 * saveProfile wipes the tables, flattens seasonsAndTeams into accountTeamIds, then inserts the row
 * and the related lists in one transaction. buildProfile reverses this by reading the tables whole
 * and resolving those ids, so getProfile and MappedProfileFlow return rows expanded through it.
 */
package app.profile.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.calendar.Profile
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ProfileDao {

    /**
     * Room emits again whenever the profile table changes, and emits null while no id-0 row
     * exists.
     */
    @Query("SELECT * FROM profile WHERE id = 0")
    abstract fun observeProfile(): Flow<Profile?>

    @Query("SELECT * FROM profile WHERE id = 0")
    abstract suspend fun loadProfile(): Profile?

    @Query("SELECT * FROM seasons")
    abstract suspend fun getSeasons(): List<Profile.Season>

    @Query("SELECT * FROM teams")
    abstract suspend fun getTeams(): List<Profile.Team>

    @Query("SELECT * FROM clubs")
    abstract suspend fun getClubs(): List<Profile.Club>

    @Query("SELECT * FROM media_centers")
    abstract suspend fun getSeasonEntries(): List<Profile.MediaCenter>

    @Query("DELETE FROM profile")
    abstract suspend fun clearAll()

    @Query("DELETE FROM clubs")
    abstract suspend fun clearClubs()

    @Query("DELETE FROM media_centers")
    abstract suspend fun clearMediaCenters()

    @Query("DELETE FROM teams")
    abstract suspend fun clearTeams()

    /**
     * Default abort strategy: this relies on clearAll running first, since a row with the same
     * primary key would make the insert throw.
     */
    @Insert
    abstract suspend fun updateProfile(profile: Profile)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertSeasons(seasons: List<Profile.Season>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertTeams(teams: List<Profile.Team>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertClubs(clubs: List<Profile.Club>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertSeasonEntries(mediaCenters: List<Profile.MediaCenter>)

    @Query("DELETE FROM team_records")
    abstract suspend fun clearAllRecords()

    /**
     * Save complete profile with all related data
     */
    @Transaction
    open suspend fun saveProfile(profile: Profile) {
        // Clear all existing data before saving
        clearAll()
        // Because these deletes share the transaction with the inserts below, they roll back if
        // any later insert fails.
        clearClubs()
        clearAllRecords()
        clearTeams()
        clearMediaCenters()

        // Map each season id to the ids of its teams
        profile.accountTeamIds = profile.seasonsAndTeams.entries.associate { (season, teams) ->
            season.id to teams.map { it.id }
        }

        // Save profile first
        updateProfile(profile)

        // Save all teams
        insertTeams(profile.teams.toList())

        // Save all clubs
        insertClubs(profile.clubs.toList())

        // Save all seasons
        insertSeasons(profile.seasons.toList())

        insertSeasonEntries(profile.mediaCenters.toList())
    }

    /**
     * Null when no id-0 row is stored.
     */
    suspend fun getProfile(): Profile? {
        return loadProfile()?.let { buildProfile(it) }
    }

    /**
     * Example: accountTeamIds {5 to [1, 2, 9]} with stored teams 1 and 2 gives season 5 mapped to
     * teams 1 and 2. Team 9 is dropped, and a season id missing from the table drops its whole
     * entry.
     */
    @Transaction
    open suspend fun buildProfile(profile: Profile): Profile {
        // Clubs and media centers are taken whole from their tables rather than filtered by this
        // profile.
        val clubs = getClubs().toSet()
        // Load all teams and build a map for quick lookup
        val teamsMap = getTeams().associateBy { it.id }
        val seasons = getSeasons().associateBy { it.id }
        val seasonsMediaCenters = getSeasonEntries().toSet()
        
        // Build seasonsAndTeams from accountTeamIds
        val result =  profile.accountTeamIds.mapNotNull { (seasonId, accountTeamIds) ->
            val season = seasons[seasonId] ?: return@mapNotNull null  // unknown seasons are skipped

            // A team id listed twice resolves to the same object, so toSet keeps it once.
            val teams = accountTeamIds
                .mapNotNull { teamsMap[it] }               // unknown teams are skipped
                .toSet()

            season to teams
        }.toMap()

        return Profile(
            userId = profile.userId,
            user = profile.user,
            player = profile.player,
            seasonsAndTeams = result,
            clubs = clubs,
            accountSubscriptionIds = profile.accountSubscriptionIds,
            teamAcls = profile.teamAcls,
            mediaCenters = seasonsMediaCenters
        )
    }
}
