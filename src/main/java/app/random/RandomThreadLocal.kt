package app.random

import java.util.Random

/** One [Random] per thread. */
class RandomThreadLocal : ThreadLocal<Random>() {

    override fun initialValue(): Random {
        return Random()
    }
}
