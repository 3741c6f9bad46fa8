/*
 * Declares the local store of player monitoring events and their types; syncTypes, the only
 * concrete step, clears the stored events before saving the given types.
 */
package app.profile.dao

import app.calendar.PlayerMonitoring
import app.calendar.PlayerMonitoringType

abstract class PlayerMonitoringDao
{
    //region Abstract methods

    // Sync local DB
    abstract suspend fun clearEvents()
    abstract suspend fun loadTypes(): List<PlayerMonitoringType>?
    abstract suspend fun loadEvent(id: String): PlayerMonitoring?

    // Sync from remote
    abstract suspend fun clearTypes()
    abstract suspend fun deleteRecurrentEvents(recurrentEventId: String)
    abstract suspend fun deleteEvent(id: String)
    abstract suspend fun saveTypes(types: List<PlayerMonitoringType>)
    abstract suspend fun saveEvent(event: PlayerMonitoring)

    //endregion

    open suspend fun syncTypes(entries: List<PlayerMonitoringType>)
    {
        // Cleanup
        this.clearEvents()
        // Types are saved only after every stored event has been cleared.
        this.saveTypes(entries)
    }
}
