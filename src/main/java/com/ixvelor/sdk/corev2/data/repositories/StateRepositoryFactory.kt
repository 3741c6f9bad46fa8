/*
 * Each call wraps the given StateLocalRepository in a new StateRepository.
 */
package com.ixvelor.sdk.corev2.data.repositories

import app.localstate.StateLocalRepository

/**
 * Because the object implements the function type, it can be passed wherever such a factory
 * function is expected.
 */
internal object StateRepositoryFactory : (StateLocalRepository) -> StateRepository {
    override fun invoke(stateLocalRepository: StateLocalRepository): StateRepository = StateRepository(stateLocalRepository)
}
