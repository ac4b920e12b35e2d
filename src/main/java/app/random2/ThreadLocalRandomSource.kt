/*
 * Backs BaseRandom with the calling thread's ThreadLocalRandom, so each thread draws from its own
 * generator without shared locking.
 */
package app.random2

import app.random.BaseRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : BaseRandom() {

  override fun nextInt(from: Int, until: Int): Int {
    return ThreadLocalRandom.current().nextInt(from, until)
  }

  override fun getRandom(): Random = ThreadLocalRandom.current()
}
