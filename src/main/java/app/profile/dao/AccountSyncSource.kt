/*
 * Defines account syncing for a user, where subclasses supply loading and storage;
 * syncAccountsNamed stores the user id first and then saves the AccountSubscriptionTaxonomy list.
 */
package app.profile.dao

import app.calendar.AccountSubscriptionTaxonomy

abstract class AccountSyncSource {
    abstract suspend fun loadAccounts(userId: String): List<AccountSubscriptionTaxonomy>
    abstract suspend fun storeUser(userId: String)
    abstract suspend fun saveAccounts(accounts: List<AccountSubscriptionTaxonomy>)

    open suspend fun syncAccountsNamed(accounts: List<AccountSubscriptionTaxonomy>, userId: String){
        storeUser(userId)
        saveAccounts(accounts)
    }
}
