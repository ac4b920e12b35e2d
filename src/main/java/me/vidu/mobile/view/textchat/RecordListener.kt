package me.vidu.mobile.view.textchat

interface RecordListener {
    /**
     * 录音取消
     */
    fun onCancel()

    /**
     * Called with the recorder's error message, which may be null, when recording fails.
     */
    fun onRecordFinished(path: String?)

    /**
     * 发送录音
     *
     * @param duration 录音时长 单位秒
     * @param path     文件路径
     */
    fun onRecordSend(duration: Int, path: String)

    /**
     * 录音时长过短
     */
    fun onRecordTooShort()

    /**
     * 开始录音
     */
    fun onStart()

    /**
     *
     * @param offset   0 ~ 1，offset >= 0.7 状态为取消
     * @param distance 位移距离，单位px
     */
    fun onSlideOffset(offset: Float, distance: Int)
}
