/*
 * Adapts a profile flow so each emitted row reaches the collector expanded by
 * ProfileDao.buildProfile, with null passed through unchanged.
 */
package app.profile.dao

import app.calendar.Profile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits each upstream profile rebuilt through ProfileDao.buildProfile
internal class MappedProfileFlow(
    private val upstream: Flow<Profile?>,
    private val profileDao: ProfileDao
) : Flow<Profile?> {
    /**
     * Each call to collect starts its own upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<Profile?>) {
        upstream.collect { profile ->
            collector.emit(profile?.let { profileDao.buildProfile(it) })
        }
    }
}
