/*
 * Declares one suspend hook that takes no arguments and returns nothing.
 */
package data.repository

interface LoginNotifier {
    suspend fun notifyLogin()
}
