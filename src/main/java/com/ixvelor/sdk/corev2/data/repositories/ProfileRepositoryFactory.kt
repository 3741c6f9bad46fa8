/*
 * Exposes the ProfileRepository constructor as a function value taking its four dependencies in
 * order.
 */
package com.ixvelor.sdk.corev2.data.repositories

import app.mapper.ProfileConverter
import app.profile.dao.ProfileDao
import com.ixvelor.sdk.corev2.data.remote.services.ProfileService
import data.repository.AuthTokenStore

val profileRepositoryFactory: (ProfileDao, ProfileService, ProfileConverter, AuthTokenStore) -> ProfileRepository =
    ::ProfileRepository
