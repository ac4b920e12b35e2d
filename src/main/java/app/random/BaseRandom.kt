/*
 * Adapts the java.util.Random from getRandom() to Kotlin's Random. nextBits passes a full
 * nextInt() and bitCount to RandomUtil.takeUpperBits.
 */
package app.random

import kotlin.random.Random

abstract class BaseRandom : Random() {

    override fun nextBits(bitCount: Int): Int {
        return RandomUtil.takeUpperBits(getRandom().nextInt(), bitCount)
    }

    override fun nextInt(): Int {
        return getRandom().nextInt()
    }

    abstract fun getRandom(): java.util.Random
}
