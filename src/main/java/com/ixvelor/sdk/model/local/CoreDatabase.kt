/*
 * Declares the Room database that hands out the app's DAOs and a factory that opens it from the
 * file "CoreDB". Callers get DAOs through the abstract getters, whose bodies Room supplies. They
 * may keep one built instance in the shared INSTANCE field.
 */
package com.ixvelor.sdk.model.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.profile.dao.AccountStore
import app.profile.dao.AccountSyncSource
import app.profile.dao.CacheInvalidator
import app.profile.dao.CategoryDao
import app.profile.dao.ItemDao
import app.profile.dao.ItemStore
import app.profile.dao.PlayerMonitoringDao
import app.profile.dao.LocalCacheDao
import app.profile.dao.LocationDao2
import app.profile.dao.PageDao
import app.profile.dao.ProfileDao
import app.profile.dao.ProfileStore
import app.profile.dao.RemoteItemSource
import app.profile.dao.SportDao
import app.profile.dao.SyncCoordinator
import app.profile.dao.TimelineStore
import app.profile.dao.TweetSyncEngine
import app.profile.dao.TweetSyncSource

/**
 * Central SQLite database for the SDK's structured data.
 */
abstract class CoreDatabase : RoomDatabase() {
    /**
     * The return type of each accessor below, not its name, decides which DAO the caller receives.
     */
    abstract fun getUserDao(): ItemDao

    abstract fun getCategoryDao(): ProfileDao

    abstract fun getTagDao(): SyncCoordinator

    abstract fun getDocumentDao(): ProfileStore

    abstract fun getFavoriteDao(): SportDao

    abstract fun getSyncDao(): PageDao

    abstract fun getAlbumDao(): TweetSyncSource

    abstract fun getSearchDao(): CacheInvalidator

    abstract fun getDownloadDao(): CategoryDao

    abstract fun getProgressDao(): ItemStore

    abstract fun getBookmarkDao(): AccountSyncSource

    abstract fun getNoteDao(): AccountStore

    abstract fun getSettingsDao(): LocationDao2

    abstract fun getPlaylistDao(): TweetSyncEngine

    abstract fun getPlayerMonitoringDao(): PlayerMonitoringDao

    abstract fun getVideoDao(): TimelineStore

    abstract fun getAudioDao(): LocalCacheDao

    abstract fun getCacheDao(): RemoteItemSource


    companion object {
        @Volatile
        var INSTANCE: CoreDatabase? = null

        // Recreates the database when no migration path to the current version exists
        fun build(context: Context): CoreDatabase {
            // Each call creates a new database object over the same file. With the destructive
            // fallback, a version change that has no migration drops every table along with its
            // stored rows.
            return Room.databaseBuilder<CoreDatabase>(context, CoreDatabase::class.java, "CoreDB")
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
