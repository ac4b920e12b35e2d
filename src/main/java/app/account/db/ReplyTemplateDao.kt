/*
 * Room access for saved reply templates: an insert that replaces on conflict and returns the row
 * id, an unordered full read, and delete or content update by id.
 */
package app.account.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import me.vidu.mobile.db.model.DbReplyTemplate

@Dao
interface ReplyTemplateDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(template: DbReplyTemplate): Long

    @Query("SELECT * FROM DbReplyTemplate")
    fun getAll(): List<DbReplyTemplate>

    @Query("DELETE FROM DbReplyTemplate WHERE id=(:id)")
    fun deleteById(id: Long)

    @Query("UPDATE DbReplyTemplate SET content=(:content) WHERE id=(:id)")
    fun updateContent(id: Long, content: String)

}
