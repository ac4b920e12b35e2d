/*
 * Describes one change to a list of chat users: an action code from the companion constants, a
 * user type, and insert, delete and update positions. Each setter returns the same instance, so an
 * event can be built and sent in one chain. The getters only read back what the setters stored.
 */
package me.vidu.mobile.bean.event

class ChatUserEvent {
    /**
     * The default 0 matches none of the companion action codes, so an event built without
     * setAction has no listed action.
     */
    private var action = 0
    private var chatUserType = 0
    /**
     * A position of -1 means not set. Only the matching setter replaces it.
     */
    private var insertPosition = -1
    private var deletePosition = -1
    private var updatePosition = -1
    fun getAction(): Int {
        return action
    }

    fun getChatUserType(): Int {
        return chatUserType
    }

    fun getDeletePosition(): Int {
        return deletePosition
    }

    fun getInsertPosition(): Int {
        return insertPosition
    }

    fun getUpdatePosition(): Int {
        return updatePosition
    }

    fun setAction(action: Int): ChatUserEvent {
        this.action = action
        return this
    }

    fun setChatUserType(chatUserType: Int): ChatUserEvent {
        this.chatUserType = chatUserType
        return this
    }

    fun setDeletePosition(deletePosition: Int): ChatUserEvent {
        this.deletePosition = deletePosition
        return this
    }

    fun setInsertPosition(insertPosition: Int): ChatUserEvent {
        this.insertPosition = insertPosition
        return this
    }

    fun setUpdatePosition(updatePosition: Int): ChatUserEvent {
        this.updatePosition = updatePosition
        return this
    }

    override fun toString(): String {
        return "ChatUserEvent{" +
                "chatUserType=" + chatUserType +
                ", action=" + action +
                ", insertPosition=" + insertPosition +
                ", deletePosition=" + deletePosition +
                ", updatePosition=" + updatePosition +
                '}'
    }

    companion object {
        const val INSERT = 1
        const val DELETE = 2
        /**
         * This code can fill deletePosition and insertPosition in the same event.
         */
        const val DELETE_AND_INSERT = 3
        const val UPDATE = 4
        const val ALL_UPDATE = 5
    }
}
