package me.vidu.mobile.bean.message

//Text guardian message.
class TextGuardian {
    private var notificationTextForSendUser: String? = null
    private var notificationTextForReceiveUser: String? = null

    //Append a period if the text does not end with one
    fun getNotificationTextForSendUser(): String? {
        val text = notificationTextForSendUser
        // Null and empty come back unchanged; "Hi" becomes "Hi." while "Hi." stays as is.
        if (!text.isNullOrEmpty() && !text.endsWith(".")) {
            return "$text."
        }
        return text
    }

    fun getNotificationTextForReceiveUser(): String? {
        val text = notificationTextForReceiveUser
        // Same rule as the sender text: only non-empty text without a final period gets one.
        if (!text.isNullOrEmpty() && !text.endsWith(".")) {
            return "$text."
        }
        return text
    }

    /**
     * Stores the text as given; the period is added only when it is read.
     */
    fun setNotificationTextForSendUser(notificationTextForSendUser: String?) {
        this.notificationTextForSendUser = notificationTextForSendUser
    }

    fun setNotificationTextForReceiveUser(notificationTextForReceiveUser: String?) {
        this.notificationTextForReceiveUser = notificationTextForReceiveUser
    }

    override fun toString(): String {
        return "TextGuardian(notificationTextForSendUser=$notificationTextForSendUser, notificationTextForReceiveUser=$notificationTextForReceiveUser)"
    }
}
