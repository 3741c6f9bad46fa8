/*
 * Declares suspending storage of a nullable AnswersRate, saved whole and loaded by user id.
 */
package app.profile.dao

import app.calendar.AnswersRate

interface AccountStore
{
    // Save
    abstract suspend fun saveAccount(rate: AnswersRate?)

    // Load
    abstract suspend fun loadAccount(userId: String): AnswersRate?
}
