package app.http2

/**
 * Holds up to 10 setting values, with a bitfield recording which ids have been set.
 */
class Settings2 {

    private val values = IntArray(10)
    private var presentFlags: Int = 0

    /**
     * 头部表最大 byte size. 未设置时返回 -1.
     */
    val headerTableSize: Int
        get() = if (presentFlags and 0x02 != 0) values[1] else -1

    /**
     * 最大发送的stream数量. 未设置时返回 Int.MAX_VALUE.
     */
    val maxConcurrentStreams: Int
        get() = if (presentFlags and 0x10 != 0) values[4] else Int.MAX_VALUE

    /**
     * Sender 可以发送的最大帧大小. 未设置时返回 65535.
     */
    val maxFrameSize: Int
        get() = if (presentFlags and 0x80 != 0) values[7] else 65535

    fun getInitialWindowSize(defaultValue:Int):Int{
        return if (presentFlags and 0x20 != 0) values[5] else defaultValue
    }
    /**
     * 返回该类型是否有值
     */
    fun isSet(id:Int):Boolean{
        // Bit `id` marks setting `id` as present. For example, id 5 gives 0x20, the bit
        // getInitialWindowSize tests.
        val bit = 1 shl id
        return presentFlags and bit != 0
    }

    /**
     * 根据id返回对应value
     */
    fun getValue(id:Int):Int{
        // Returns the stored value even when `id` is unset (0 until set), so check isSet first. An
        // id outside 0..9 throws.
        return values[id]
    }

    /** Assigns all settings that are set in `other`.   */
    fun merge(other:Settings2){
        // Only ids set in `other` are copied. Our other ids keep their values.
        for (i in 0 until 10){
            if (other.isSet(i)){
                set(i,other.getValue(i))
            }
        }
    }

    fun set(id:Int,value:Int):Settings2{
        if (id < 0  || id >= values.size) {
            return this // Discard unknown settings.
        }

        // Marks the id present, so an explicit 0 counts as set and overrides the getters'
        // defaults.
        presentFlags = presentFlags or (1 shl id)
        values[id] = value
        return this
    }
    /** Returns the number of settings that are present.   */
    fun size():Int{
        // For example, flags 0x22 (ids 1 and 5) give 2.
        return Integer.bitCount(presentFlags)
    }

    companion object

}
