/*
 * Holds one match event code with optional extra text, room number and time.
 */
package me.vidu.mobile.bean.chat.match

import annotations.Marker

class MatchEvent {

    var time: Long = 0
    /**
     * This has no initializer, so every constructor must assign it.
     */
    var event: Int
    var extra: String? = null
    @field:Marker
    var roomNumber: String? = null

    /**
     * Only this constructor reads the current clock. The roomNumber constructors leave time at 0,
     * and the (time, event) one leaves extra null.
     */
    constructor(event: Int, extra: String?) {
        this.time = System.currentTimeMillis()
        this.event = event
        this.extra = extra
    }

    constructor(time: Long, event: Int) {
        this.time = time
        this.event = event
    }

    constructor(roomNumber: String, event: Int) {
        this.roomNumber = roomNumber
        this.event = event
    }

    constructor(roomNumber: String, event: Int, extra: String) {
        this.roomNumber = roomNumber
        this.event = event
        this.extra = extra
    }

    override fun toString(): String {
        return "MatchEvent(time=$time, event=$event, extra=$extra, roomNumber=$roomNumber)"
    }
}
