package app.profile.dao

import app.calendar.PlayerMonitoring
import app.calendar.PlayerMonitoringType

abstract class ListSyncSource
{
    //region Abstract methods

    // Sync local DB
    abstract suspend fun clearLists()
    abstract suspend fun loadListEntries(): List<PlayerMonitoringType>?
    abstract suspend fun loadList(id: String): PlayerMonitoring?

    // Sync from remote
    abstract suspend fun fetchLists()
    abstract suspend fun deleteList(listId: String)
    abstract suspend fun fetchListMembers(listId: String)
    abstract suspend fun saveListEntries(entries: List<PlayerMonitoringType>)
    abstract suspend fun saveList(list: PlayerMonitoring)

    //endregion

    open suspend fun syncListEntries(entries: List<PlayerMonitoringType>)
    {
        // Cleanup
        this.clearLists()
        // The lists are cleared first, so the entries replace the stored ones instead of merging
        // with them. An empty list leaves nothing stored.
        this.saveListEntries(entries)
    }
}
