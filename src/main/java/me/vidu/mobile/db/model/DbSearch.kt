/*
 * Room entity recording one search by type, keyword or tag id, with its creation timestamp;
 * formatDate renders that timestamp through DateUtil.
 */
package me.vidu.mobile.db.model

import androidx.databinding.BaseObservable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import me.vidu.mobile.utils.DateUtil

@Entity(tableName = "DbSearch")
class DbSearch(
        var searchType: Int,
        var keyword: String?,
        var tagId: String?,
        @ColumnInfo(name = "create_time")
        var createTime: Long
) : BaseObservable() {

    companion object {
        /**
         * searchType value meaning the search was made by keyword.
         */
        const val SEARCH_BY_KEYWORD = 0
    }

    /**
     * Left at 0 so Room assigns the next id when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0

    fun formatDate(): String {
        return DateUtil.formatTimestamp(createTime)
    }

    override fun toString(): String {
        return "DbSearch(id=$id, searchType=$searchType, keyword=$keyword, tagId=$tagId, createTime=$createTime)"
    }

}
