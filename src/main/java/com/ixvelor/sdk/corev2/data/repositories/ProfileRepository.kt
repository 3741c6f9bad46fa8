/*
 * Serves the current user's profile and selected season, and calls the remote service only when
 * the memory copy and the stored copy are missing or stale. fetchSummary picks the source.
 * loadUserProfileFromRemote saves each remote result locally and sets the sport preference from
 * the first team. cachedProfile is written on every successful read. clear resets only that field,
 * and the flow view reads the local store, so the cache does not affect it.
 */
package com.ixvelor.sdk.corev2.data.repositories

import app.calendar.Profile
import app.calendar.Timestamped
import app.model.enums.SportType
import app.mapper.ProfileConverter
import app.profile.dao.MappedProfileFlow
import app.profile.dao.ProfileDao
import app.ui.util.computeDefaultSeason
import app.ui.util.nullIf
import app.ui.util.serviceResponseWithBaseExceptions
import com.ixvelor.sdk.corev2.data.remote.services.ProfileService
import data.repository.AuthTokenStore
import data.repository.SummaryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import singleton.SingletonHolder

/**
 * Reads go in-memory cache, then local store, then remote; each cached layer counts as fresh for
 * 60 minutes.
 */
internal class ProfileRepository private constructor(
    private val localSource: ProfileDao,
    private val profileService: ProfileService,
    private val profileStore: ProfileConverter,
    private val sessionStore: AuthTokenStore
) : BaseRepository(), SummaryRepository {

    /**
     * One shared instance, built by the private constructor from the dao, service, converter and
     * token store.
     */
    companion object : SingletonHolder<ProfileRepository, ProfileDao, ProfileService, ProfileConverter, AuthTokenStore>(::ProfileRepository)

    /**
     * Last profile returned by fetchSummary; null before the first read and after clear().
     */
    private var cachedProfile: Profile? = null

    /**
     * When forceRefresh is true, both cached layers are skipped and the remote result replaces the
     * memory copy.
     */
    override suspend fun fetchSummary(forceRefresh: Boolean): Profile {
        var refresh = forceRefresh
        if (!forceRefresh) {
            val cached = cachedProfile
            if (cached != null) {
                if (!cached.isExpired(60)) {
                    return cached
                }
                // An expired in-memory profile bypasses the local store as well
                refresh = true
            }
        }
        // This runs only after a fresh in-memory hit has failed, so a cached profile is still
        // returned even when the userId is blank.
        val userId = sessionStore.getUserId()
        check(userId.isNotBlank()) { "Current userId is empty" }
        check(!Profile::class.java.isAssignableFrom(List::class.java)) { "Use getList() for List types" }
        if (refresh) {
            val remoteProfile = loadUserProfileFromRemote(userId)
            cachedProfile = remoteProfile
            return remoteProfile
        }
        val localProfile: Profile? = localSource.getProfile()
        // A stored profile older than 60 minutes counts as missing
        val storedProfile = if (localProfile is Timestamped) localProfile.nullIf(60) as Profile? else localProfile
        // Loads from remote when there is no stored row or it is stale; that load also saves the
        // new profile locally.
        val profile = storedProfile ?: loadUserProfileFromRemote(userId)
        cachedProfile = profile
        return profile
    }


    /**
     * Drops only the in-memory copy; a stored profile under 60 minutes old is still returned next
     * time.
     */
    override fun clear() {
        cachedProfile = null
    }

    override fun getSummaryFlow(): Flow<Profile?> {
        // Reflects the local store only; the memory cache and the remote service are not used, and
        // repeated equal values are dropped.
        val profileFlow = MappedProfileFlow(localSource.observeProfile(), localSource)
        return profileFlow.distinctUntilChanged()
    }

    override suspend fun getSummaryTotals(): Profile.Season {
        // Follows the cache rules, so the season can come from a profile up to 60 minutes old.
        val userSummary = fetchSummary(false)
        // An empty value means no season is selected, so the default season is computed. For
        // example, the id "s2" against seasons s1 and s3 throws.
        val selectedSeasonId = sessionStore.getRefreshToken()
        if (selectedSeasonId.isNotEmpty()) {
            return userSummary.seasons.find { season ->
                season.id == selectedSeasonId
            }
                ?: throw IllegalStateException("Inconsistency : selected season id in SharedPref does not match any Profile.Season")
        } else return userSummary.computeDefaultSeason()

    }

    private suspend fun loadUserProfileFromRemote(userId: String): Profile {
        // If this throws, nothing is saved or cached, because the lines that follow never run.
        val response = serviceResponseWithBaseExceptions {
            profileService.fetchProfile()
        }
        val profile = profileStore.toProfile(response, userId)
        // Saved before returning, so the next non-forced read and the summary flow both see this
        // copy.
        localSource.saveProfile(profile)
        // Only the first team counts; an empty team list or a null from fromSportId leaves the
        // preferences unchanged.
        val team = profile.teams.firstOrNull()
        team?.let {
            val sportPrefs = SportType.fromSportId(it.sport)
            sportPrefs?.let { sportType ->
                sessionStore.setPreferences(sportType)
            }
        }
        return profile
    }
}
