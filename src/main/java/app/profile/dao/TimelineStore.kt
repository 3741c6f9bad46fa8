/*
 * Declares suspending PlayerSession timeline storage: load or delete by user id, save whole, or
 * clear all.
 */
package app.profile.dao

import app.calendar.PlayerSession

interface TimelineStore
{
    abstract suspend fun loadTimeline(userId: String): PlayerSession
    abstract suspend fun saveTimeline(timeline: PlayerSession)
    abstract suspend fun deleteTimeline(userId: String)
    abstract suspend fun clearTimelines()
}
