/*
 * Converts DbMessage to and from a flat JSON object with Gson's streaming reader and writer, using
 * the same key names in both directions. read starts from a default DbMessage and accepts keys in
 * any order, so fields whose keys are absent keep their defaults; write emits the fields in a
 * fixed order.
 */
package ralteza

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException
import me.vidu.mobile.db.model.DbMessage

class MessageTypeAdapter : TypeAdapter<DbMessage>() {
    @Throws(IOException::class)
    override fun read(`in`: JsonReader): DbMessage {
        val message = DbMessage()
        `in`.beginObject()
        // Unrecognised keys are dropped in two passes: the name is read and matches no branch,
        // then the next nextName call fails on the waiting value and skipValue discards it.
        while (`in`.hasNext()) {
            val name = try {
                `in`.nextName()
            } catch (e: Exception) {
                `in`.skipValue()
                continue
            }
            // The reader methods fix the expected JSON type for each key: nextBoolean throws on
            // anything but true or false, while nextInt and nextLong also accept a numeric string
            // and nextString accepts a number.
            when (name) {
                "id" -> message.id = `in`.nextString()
                "ownerId" -> message.ownerId = `in`.nextString()
                "type" -> message.type = `in`.nextInt()
                "sendUserId" -> message.sendUserId = `in`.nextString()
                "sendUserAvatar" -> message.sendUserAvatar = `in`.nextString()
                "sendUsername" -> message.sendUsername = `in`.nextString()
                "receiveUserId" -> message.receiveUserId = `in`.nextString()
                "content" -> message.content = `in`.nextString()
                "createdTime" -> message.createdTime = `in`.nextLong()
                "sendStatus" -> message.sendStatus = `in`.nextInt()
                "sendFailedReason" -> message.sendFailedReason = `in`.nextInt()
                "read" -> message.read = `in`.nextBoolean()
                "localSavePath" -> message.localSavePath = `in`.nextString()
                "serverSavePath" -> message.serverSavePath = `in`.nextString()
                "isRobot" -> message.isRobot = `in`.nextBoolean()
                "showTranslation" -> message.showTranslation = `in`.nextBoolean()
                "translation" -> message.translation = `in`.nextString()
                "chatUserType" -> message.chatUserType = `in`.nextInt()
                "isFriend" -> message.isFriend = `in`.nextBoolean()
                "tag" -> message.tag = `in`.nextString()
                "receiptState" -> message.receiptState = `in`.nextInt()
                "enableReceipt" -> message.enableReceipt = `in`.nextBoolean()
                "sendUserIsVip" -> message.sendUserIsVip = `in`.nextBoolean()
                "sendUserVipExpiryTime" -> message.sendUserVipExpiryTime = `in`.nextLong()
            }
        }
        // endObject requires the closing brace, so the loop must have consumed every name and
        // value before this point.
        `in`.endObject()
        return message
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: DbMessage) {
        // These key strings must stay in step with the branches in read; a key renamed on one side
        // only is skipped there, and that field falls back to its default.
        out.beginObject()
        out.name("id").value(value.id)
        out.name("ownerId").value(value.ownerId)
        out.name("type").value(value.type)
        out.name("sendUserId").value(value.sendUserId)
        out.name("sendUserAvatar").value(value.sendUserAvatar)
        out.name("sendUsername").value(value.sendUsername)
        out.name("receiveUserId").value(value.receiveUserId)
        out.name("content").value(value.content)
        // createdTime and sendUserVipExpiryTime are written as JSON numbers and read back with
        // nextLong.
        out.name("createdTime").value(value.createdTime)
        out.name("sendStatus").value(value.sendStatus)
        out.name("sendFailedReason").value(value.sendFailedReason)
        out.name("read").value(value.read)
        out.name("localSavePath").value(value.localSavePath)
        out.name("serverSavePath").value(value.serverSavePath)
        out.name("isRobot").value(value.isRobot)
        out.name("showTranslation").value(value.showTranslation)
        out.name("translation").value(value.translation)
        out.name("chatUserType").value(value.chatUserType)
        out.name("isFriend").value(value.isFriend)
        out.name("tag").value(value.tag)
        out.name("receiptState").value(value.receiptState)
        out.name("enableReceipt").value(value.enableReceipt)
        out.name("sendUserIsVip").value(value.sendUserIsVip)
        out.name("sendUserVipExpiryTime").value(value.sendUserVipExpiryTime)
        out.endObject()
    }
}
