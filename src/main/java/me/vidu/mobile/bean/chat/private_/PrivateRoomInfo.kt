/*
 * Adds a nullable chat record id and a creator flag to BaseRoomInfo.
 */
package me.vidu.mobile.bean.chat.private_

import me.vidu.mobile.bean.chat.BaseRoomInfo

class PrivateRoomInfo : BaseRoomInfo() {

    var chatRecordId: String? = null
    var roomCreator = false
}
