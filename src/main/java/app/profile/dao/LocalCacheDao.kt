package app.profile.dao

import app.calendar.FencerProfile

/**
 * The cached fencing profile of a user (table pratiquant_profile_escrime).
 */
interface LocalCacheDao {
    suspend fun cacheProfile(profile: FencerProfile)
    suspend fun getCachedProfile(userId: String): FencerProfile?
}
