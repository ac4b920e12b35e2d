/*
 * Serializes DbChatUser to a JSON object and back with Gson's streaming API, one key per field,
 * and reads the keys in any order. The nested lastMessage is handled by a Gson instance created
 * inside this adapter, not by the Gson that called it.
 */
package ralteza

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException
import me.vidu.mobile.db.model.DbChatUser
import me.vidu.mobile.db.model.DbMessage

class ChatUserTypeAdapter : TypeAdapter<DbChatUser>() {
    private val gson: Gson = Gson()

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: DbChatUser) {
        out.beginObject()
        out.name("userId").value(value.userId)
        out.name("username").value(value.getUsername())
        out.name("avatar").value(value.getAvatar())
        out.name("unreadCount").value(value.unreadCount)
        out.name("stickyOnTop").value(value.isStickyOnTop())
        out.name("stickyOnTopTime").value(value.stickyOnTopTime)
        out.name("vip").value(value.isVip())

        // LastMessage 转换为 JsonElement 后写出
        out.name("lastMessage")
        // Converting the message to a JsonElement first and writing that tree puts it as a nested
        // value under the lastMessage name.
        gson.toJson(gson.toJsonTree(value.getLastMessage()), out)
        out.endObject()
    }

    @Throws(IOException::class)
    override fun read(`in`: JsonReader): DbChatUser {
        val chatUser = DbChatUser()
        `in`.beginObject()
        while (`in`.hasNext()) {
            // An unknown key matches no branch below and leaves its value unread. On the next pass
            // nextName throws, because a value rather than a name is waiting, and skipValue then
            // drops that value.
            val name = try {
                `in`.nextName()
            } catch (e: Exception) {
                `in`.skipValue()
                continue
            }
            when (name) {
                "userId" -> chatUser.userId = `in`.nextString()
                "username" -> chatUser.setUsername(`in`.nextString(), false)
                "avatar" -> chatUser.setAvatar(`in`.nextString(), false)
                "unreadCount" -> chatUser.unreadCount = `in`.nextInt()
                "stickyOnTop" -> chatUser.setStickyOnTop(`in`.nextBoolean())
                "stickyOnTopTime" -> chatUser.stickyOnTopTime = `in`.nextLong()
                "vip" -> chatUser.setVip(`in`.nextBoolean(), false)
                "lastMessage" -> chatUser.setLastMessage(gson.fromJson<DbMessage>(`in`, DbMessage::class.java))
            }
        }
        `in`.endObject()
        return chatUser
    }
}
