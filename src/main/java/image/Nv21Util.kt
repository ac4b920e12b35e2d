package image

/** NV21 frames (a full luma plane, then interleaved V/U at half resolution). */
object Nv21Util {

    /** The frame turned clockwise by [rotation] degrees (90, 180 or 270; others give it back as is). */
    fun rotate(data: ByteArray, width: Int, height: Int, rotation: Int): ByteArray {
        val turns = ((rotation % 360) + 360) % 360 / 90
        if (turns == 0) return data
        val out = ByteArray(data.size)
        val outWidth = if (turns % 2 == 0) width else height
        // Each source position (x, y) lands where the turn puts it; chroma pairs move as one at half resolution.
        fun target(x: Int, y: Int, w: Int, h: Int): Pair<Int, Int> = when (turns) {
            1 -> (h - 1 - y) to x
            2 -> (w - 1 - x) to (h - 1 - y)
            else -> y to (w - 1 - x)
        }
        for (y in 0 until height) for (x in 0 until width) {
            val (tx, ty) = target(x, y, width, height)
            out[ty * outWidth + tx] = data[y * width + x]
        }
        val frame = width * height
        for (y in 0 until height / 2) for (x in 0 until width / 2) {
            val (tx, ty) = target(x, y, width / 2, height / 2)
            val from = frame + y * width + x * 2
            val to = frame + ty * outWidth + tx * 2
            out[to] = data[from]
            out[to + 1] = data[from + 1]
        }
        return out
    }
}
