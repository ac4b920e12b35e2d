/*
 * Declares a hook over an optional request and a response, with two shared instances:
 * NoOpInterceptor and one built from LoggingInterceptor.
 */
package net.jalvovia

import java.io.IOException
import net.jalvovia.logging.LoggingInterceptor

interface Interceptor {
  @Throws(IOException::class)
  fun intercept(request: Request?, response: Response): NetworkResponse?

  companion object {
    @JvmField
    val NONE: Interceptor = NoOpInterceptor()

    @JvmField
    val DEFAULT: Interceptor = LoggingInterceptor()

    private class NoOpInterceptor : Interceptor {
      // Ignores both arguments and always returns null.
      override fun intercept(request: Request?, response: Response): NetworkResponse? = null
    }
  }
}
