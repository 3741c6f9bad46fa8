/*
 * Persists session values through a StateLocalRepository. Writes run on Dispatchers.Default and
 * then update one of three in-memory fields. The matching getters answer from that field and load
 * it from the store when it is empty. User info and several other values pass straight through
 * with no caching. clearSession wipes the store and all three fields together.
 */
package com.ixvelor.sdk.corev2.data.repositories

import com.ixvelor.mycoachescrime.R
import utils.SingletonHolder
import app.model.enums.SportType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import app.localstate.SaveCalendarSeasonIdBody
import app.localstate.StateLocalRepository
import app.model.ValidationReason
import data.repository.AuthTokenStore

/**
 * Instances come only through the companion's holder, because the constructor is private.
 */
internal class StateRepository private constructor(private val dataSource: StateLocalRepository) : AuthTokenStore {
    // In-memory copies of the stored values, filled on first read or write
    private var currentUserId: String? = null
    /**
     * Written by logoutSession and read by getRefreshToken, so both share the selected season id.
     */
    private var selectedSeasonId: String? = null
    private var authToken: String? = null

    override suspend fun saveSession(
        accessToken: String,
        refreshToken: String,
    ) {
        withContext(Dispatchers.Default) {
            dataSource.saveAuthTokens(accessToken, refreshToken)
        }
        // The cache changes only after the store write returns, so a throwing write leaves the old
        // cached token.
        authToken = accessToken
    }

    override suspend fun saveUserInfo(userInfo: ValidationReason?) {
        withContext(Dispatchers.Default) {
            dataSource.saveUserInfo(userInfo)
        }
    }

    /**
     * The store gives an empty string when no token is saved; saveSession replaces the cached value.
     */
    override suspend fun getToken(): String =
        authToken
            ?: dataSource
                .getAuthToken()
                .also { authToken = it }

    override fun tokenFlow(): Flow<String> {
        // The key comes from a string resource, so this flow tracks the current season id entry.
        val key = dataSource.context.getString(R.string.sp_current_season_id)
        // An absent key yields an empty string, and consecutive equal values are emitted once.
        return dataSource.store.getString(key, "").asFlow().distinctUntilChanged()
    }

    override fun clearToken(token: String?) {
        // A null token removes the key, since SharedPreferences treats putString with null as
        // remove; apply writes in the background.
        dataSource.sharedPreferences.edit().putString("SP_FCM_TOKEN_SENT", token).apply()
    }

    // Called by the calendar repository with the season whose events it has just stored.
    override suspend fun refreshSession(seasonId: String) {
        withContext(Dispatchers.Default) { SaveCalendarSeasonIdBody(dataSource, seasonId).execute() }
    }

    override suspend fun logoutSession(seasonId: String) {
        withContext(Dispatchers.Default) {
            dataSource.saveSelectedSeasonId(seasonId)
        }
        selectedSeasonId = seasonId
    }

    /**
     * Reads the stored refresh token on the caller's dispatcher, with no cache.
     */
    override suspend fun getAccessToken(): String = dataSource.getRefreshToken()

    override fun setPreferences(sportType: SportType?) {
        // A null sport type removes the entry rather than storing a name.
        dataSource.sharedPreferences.edit().putString("SP_CURRENT_SPORT", sportType?.name).apply()
    }

    override suspend fun getRefreshToken(): String =
        selectedSeasonId
            ?: dataSource
                .getSelectedSeasonId()
                .also { selectedSeasonId = it }

    override suspend fun getEmail(): String = withContext(Dispatchers.Default) { dataSource.fcmTokenSent() }

    override suspend fun setPassword(userId: String) {
        withContext(Dispatchers.Default) {
            dataSource.saveCurrentUserId(userId)
        }
        currentUserId = userId
    }

    override suspend fun getUserId(): String =
        currentUserId
            ?: dataSource
                .getCurrentUserId()
                .also { currentUserId = it }

    override suspend fun getUserInfo(): ValidationReason? =
        withContext(Dispatchers.Default) {
            dataSource.getUserInfo()
        }

    /**
     * A null stored string maps straight to null without calling valueOf.
     */
    override fun userInfoFlow(): Flow<ValidationReason?> =
        dataSource.store
            .getNullableString(
                "SP_UNLOCK_STATUS",
                null,
            ).asFlow()
            .map { serialized -> serialized?.let { ValidationReason.valueOf(it) } }

    /**
     * A missing calendar season id becomes an empty string.
     */
    override suspend fun getDisplayName(): String = withContext(Dispatchers.Default) { dataSource.getCalendarSeasonId() ?: "" }

    override suspend fun clearSession() {
        withContext(Dispatchers.Default) {
            dataSource.clearUserData()
        }
        // Resetting the caches makes the next getter calls reload from the cleared store instead
        // of returning old values.
        currentUserId = null
        selectedSeasonId = null
        authToken = null
    }

    companion object : SingletonHolder<StateRepository, StateLocalRepository>(::StateRepository)
}
