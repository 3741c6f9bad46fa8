/*
 * Serves locations for a set of ids from the LocationDao2 cache, and falls back to LocationService
 * when a refresh is forced or the cache has nothing usable. Remote results are mapped to Location
 * with only id and name. They are then written to the cache, so later non-forced calls can be
 * answered locally.
 */
package com.ixvelor.sdk.corev2.data.repositories

import app.calendar.Location
import app.calendar.Timestamped
import app.profile.dao.LocationDao2
import app.ui.util.emptyListIf
import app.ui.util.serviceResponseWithBaseExceptions
import com.ixvelor.sdk.corev2.data.remote.services.LocationService
import data.repository.ExerciseCacheRepository

class LocationRepository(
    private val locationCache: LocationDao2,
    private val locationService: LocationService
) : BaseRepository(), ExerciseCacheRepository {

    override fun clear() {}

    override suspend fun getExercisesFor(
        ids: Set<String?>,
        forceRefresh: Boolean
    ): List<Location> {
        // Null ids are dropped before both the cache lookup and the remote fetch, so {"a", null}
        // becomes {"a"}.
        val exerciseIds = ids.filterNotNull().toSet()
        if (forceRefresh) {
            return loadLocationFromRemote(exerciseIds)
        }

        val locations = locationCache.getLocationsByIds(exerciseIds)
        val locationsWithStamps = locations.filterIsInstance<Timestamped>()
        // When any cached entry is Timestamped, only that stamped subset goes through
        // emptyListIf(60), and unstamped entries are discarded. An empty result falls through to
        // the remote fetch.
        val cacheValidLocations = if (locationsWithStamps.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            (locationsWithStamps.emptyListIf(60) as List<Location>)
        } else {
            locations
        }
        if (cacheValidLocations.isNotEmpty()) {
            return cacheValidLocations
        }

        val remoteLocations = loadLocationFromRemote(exerciseIds)
        return remoteLocations
    }

    override suspend fun clearCache() {
        locationCache.clearAll()
    }

    private suspend fun loadLocationFromRemote(ids: Set<String>): List<Location> {
        val serviceLocations = serviceResponseWithBaseExceptions {
            locationService.fetchLocations(ids)
        }
        val locations = serviceLocations.map { Location(id = it.id, name = it.name) }
        locationCache.insertLocations(locations)
        return locations
    }
}
