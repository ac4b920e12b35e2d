// Stand-in for Agora's channel service (the network side of the Agora RTC SDK): which uids are in which channel.
// Engines in this process join and leave through it; the backend stand-in joins the other (seeded) users'
// devices. Each engine hears of the others' joins and leaves, and of their first video frame, as Agora reports them.
package io.agora.rtc

object ChannelDirectory {
    /** A member of a channel: an engine in this process, or (null) another user's device. */
    private class Member(val uid: Int, val engine: RtcEngine?)

    private val channels = HashMap<String, MutableList<Member>>()

    /** The uids in [channel] now. */
    @Synchronized
    fun members(channel: String): List<Int> = channels[channel].orEmpty().map { it.uid }

    /** Another user's device joins [channel] as [uid]: every engine there sees it join and its first frame. */
    fun join(channel: String, uid: Int) = add(channel, Member(uid, null))

    /** Another user's device leaves [channel]: every engine there sees it go offline (reason 0, quit). */
    fun leave(channel: String, uid: Int) = remove(channel, uid)

    internal fun join(channel: String, uid: Int, engine: RtcEngine) = add(channel, Member(uid, engine))

    internal fun leave(channel: String, engine: RtcEngine) {
        val uid = synchronized(this) { channels[channel]?.firstOrNull { it.engine === engine }?.uid } ?: return
        remove(channel, uid)
    }

    private fun add(channel: String, member: Member) {
        val others = synchronized(this) {
            val list = channels.getOrPut(channel) { ArrayList() }
            list.removeAll { it.uid == member.uid }
            list.toList().also { list.add(member) }
        }
        for (other in others) {
            other.engine?.remoteJoined(member.uid)
            member.engine?.remoteJoined(other.uid)
        }
    }

    private fun remove(channel: String, uid: Int) {
        val others = synchronized(this) {
            val list = channels[channel] ?: return
            if (!list.removeAll { it.uid == uid }) return
            if (list.isEmpty()) channels.remove(channel)
            list.toList()
        }
        others.forEach { it.engine?.remoteLeft(uid) }
    }
}
