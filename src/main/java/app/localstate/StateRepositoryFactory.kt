/*
 * Creates a new StateLocalRepository from a context and can be passed as a function value.
 */
package app.localstate

import android.content.Context

object StateRepositoryFactory: (Context)-> StateLocalRepository {
    override fun invoke(context: Context): StateLocalRepository{
        return StateLocalRepository(context)
    }
}
