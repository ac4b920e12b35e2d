/*
 * Room entity holding one reply template, with content observable through data binding and an id
 * that Room generates on insert.
 */
package me.vidu.mobile.db.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "DbReplyTemplate")
class DbReplyTemplate : BaseObservable() {
    @get:Bindable
    var content: String? = null
        set(value) {
            // Null, empty or unchanged values are dropped without a notification, so once content
            // holds text this setter cannot clear it.
            if (!value.isNullOrEmpty() && value != field) {
                field = value
                // data-binding id of the bindable content property
                notifyPropertyChanged(6)
            }
        }

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0

    override fun toString(): String {
        return "DbReplyTemplate(id=$id, content=$content)"
    }
}
