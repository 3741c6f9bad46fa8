package app.profile.dao

/**
 * The sport taxonomy DAO; it declares no query yet.
 */
interface SportDao
