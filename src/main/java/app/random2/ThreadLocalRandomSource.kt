package app.random2

import app.random.BaseRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : BaseRandom() {

  override fun nextInt2(from: Int, until: Int): Int {
    return ThreadLocalRandom.current().nextInt(from, until)
  }

  override val random: Random
    get() = ThreadLocalRandom.current()
}
