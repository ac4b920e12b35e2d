/*
 * Records an event code with a time in milliseconds and, depending on the constructor used, extra
 * text or a room number.
 */
package me.vidu.mobile.bean.chat.private_

import annotations.Marker

class CallEvent {

    var time: Long = 0
    var event: Int = 0
    var extra: String? = null
    @field:Marker
    var roomNumber: String? = null

    constructor(time: Long, event: Int, extra: String?) : this(time, event) {
        this.extra = extra
    }

    /**
     * Stamps the event with the current wall-clock time.
     */
    constructor(event: Int, extra: String?) : this(System.currentTimeMillis(), event) {
        this.extra = extra
    }

    /**
     * Every other constructor delegates here; it sets only time and event, so extra and roomNumber
     * stay null unless the calling constructor fills them.
     */
    constructor(time: Long, event: Int) {
        this.time = time
        this.event = event
    }

    /**
     * Passes time 0, so events built from a room number carry no timestamp.
     */
    constructor(roomNumber: String, event: Int): this(0, event) {
        this.roomNumber = roomNumber
    }

    override fun toString(): String {
        return "CallEvent(time=$time, event=$event, extra=$extra, roomNumber=$roomNumber)"
    }


}
