/*
 * Builds a UserPreferencesRepository from the preferences service, the MaifService and the
 * products, so the factory can be passed wherever a three-argument function is expected.
 */
package com.ixvelor.sdk.corev2.data.repositories

import com.ixvelor.sdk.corev2.data.remote.services.MaifService
import com.ixvelor.sdk.corev2.data.remote.services.UserPreferencesService
import commonsmodel.Products

object ProductRepositoryFactory :
    Function3<UserPreferencesService, MaifService, Products, UserPreferencesRepository> {

    override operator fun invoke(
        service: UserPreferencesService,
        maifService: MaifService,
        products: Products
    ): UserPreferencesRepository {
        // Each call constructs a new repository, and nothing is cached here.
        return UserPreferencesRepository(service, maifService, products)
    }
}
