/*
 * Stores search history rows, replacing on key conflict and returning row ids, and reads them all
 * unordered.
 */
package app.account.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import me.vidu.mobile.db.model.DbSearch

@Dao
interface SearchDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(searchHistory: DbSearch): Long

    @Query("SELECT * FROM DbSearch")
    fun getAll(): List<DbSearch>

}
