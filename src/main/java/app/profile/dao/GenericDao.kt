/*
 * Room DAO giving BaseDao's insert-or-update helpers an Any row type.
 */
package app.profile.dao

import androidx.room.Dao

@Dao
abstract class GenericDao : BaseDao<Any>()
