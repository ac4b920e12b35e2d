// Stand-in for Agora's channel service (the network side of the Agora RTC SDK): which uids are in which channel.
// Engines in this process join and leave through it; the backend stand-in joins the other (seeded) users'
// devices. Each engine hears of the others' joins and leaves, and of their first video frame, as Agora reports them.
package io.agora.rtc

import java.util.function.IntConsumer

object ChannelDirectory {
    /**
     * The channels, one map for the whole JVM: the launcher starts the backend stand-in outside Robolectric's sandbox,
     * which loads this object a second time for the app, so both copies keep the map in the JVM's system properties.
     * A member is made of JDK types only: its uid, its engine (null for another user's device) and what the engine
     * hears of others joining and leaving.
     */
    @Suppress("UNCHECKED_CAST")
    private val channels: MutableMap<String, MutableList<Array<Any?>>> = synchronized(System.getProperties()) {
        System.getProperties().getOrPut(ChannelDirectory::class.java.name) { HashMap<String, MutableList<Array<Any?>>>() }
    } as MutableMap<String, MutableList<Array<Any?>>>

    private fun member(uid: Int, engine: RtcEngine?): Array<Any?> = arrayOf(uid, engine,
        engine?.let { IntConsumer { other -> it.remoteJoined(other) } }, engine?.let { IntConsumer { other -> it.remoteLeft(other) } })

    private val Array<Any?>.uid get() = this[0] as Int

    private fun Array<Any?>.hearJoin(uid: Int) = (this[2] as IntConsumer?)?.accept(uid)

    private fun Array<Any?>.hearLeave(uid: Int) = (this[3] as IntConsumer?)?.accept(uid)

    /** The uids in [channel] now. */
    fun members(channel: String): List<Int> = synchronized(channels) { channels[channel].orEmpty().map { it.uid } }

    /** Another user's device joins [channel] as [uid]: every engine there sees it join and its first frame. */
    fun join(channel: String, uid: Int) = add(channel, member(uid, null))

    /** Another user's device leaves [channel]: every engine there sees it go offline (reason 0, quit). */
    fun leave(channel: String, uid: Int) = remove(channel, uid)

    internal fun join(channel: String, uid: Int, engine: RtcEngine) = add(channel, member(uid, engine))

    internal fun leave(channel: String, engine: RtcEngine) {
        val uid = synchronized(channels) { channels[channel]?.firstOrNull { it[1] === engine }?.uid } ?: return
        remove(channel, uid)
    }

    private fun add(channel: String, member: Array<Any?>) {
        val others = synchronized(channels) {
            val list = channels.getOrPut(channel) { ArrayList() }
            list.removeAll { it.uid == member.uid }
            list.toList().also { list.add(member) }
        }
        for (other in others) {
            other.hearJoin(member.uid)
            member.hearJoin(other.uid)
        }
    }

    private fun remove(channel: String, uid: Int) {
        val others = synchronized(channels) {
            val list = channels[channel] ?: return
            if (!list.removeAll { it.uid == uid }) return
            if (list.isEmpty()) channels.remove(channel)
            list.toList()
        }
        others.forEach { it.hearLeave(uid) }
    }
}
