/*
 * Runs on each tick and ignores the count. It passes the room's needPing flag to ping, clearing
 * the flag first so a set flag applies to exactly one ping.
 */
package rtc.room

class PingJob constructor(private val room: TalteTor, private val timeoutMs: Long) :
    (Int) -> Unit {
    override fun invoke(count: Int) {
        //发送 ping 前先清除 needPing 标记
        val needPing = room.needPing
        if (needPing) {
            room.needPing = false
        }
        room.transportHandler?.ping(needPing, timeoutMs)
    }
}
