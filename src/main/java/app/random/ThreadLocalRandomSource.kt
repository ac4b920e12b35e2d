/*
 * Gives BaseRandom the Random held by a RandomThreadLocal, fetched again on every call.
 */
package app.random

import java.util.Random

class ThreadLocalRandomSource : BaseRandom() {

    private val storage = RandomThreadLocal()

    override fun getRandom(): Random {
        return storage.get() as Random
    }
}
