/*
 * Maps a flow of Profile values to a flow of their media-center sets. Collecting wraps the
 * downstream collector, so each upstream Profile emits exactly its mediaCenters set, one emission
 * per profile.
 */
package app.di.modules

import app.calendar.Profile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MultimediaCentersFlow(private val upstream: Flow<Profile>) : Flow<Set<Profile.MediaCenter>> {

    override suspend fun collect(collector: FlowCollector<Set<Profile.MediaCenter>>) {
        // Cold like any Flow: upstream runs only while this collect runs, and its completion or
        // failure ends this call.
        upstream.collect(MapCollector(collector))
    }

    private class MapCollector(private val collector: FlowCollector<Set<Profile.MediaCenter>>) : FlowCollector<Profile> {

        override suspend fun emit(value: Profile) {
            val transform = value.mediaCenters
            collector.emit(transform)
        }
    }
}
