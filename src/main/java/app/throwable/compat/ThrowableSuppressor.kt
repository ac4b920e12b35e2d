/*
 * Adds a suppressed exception to a Throwable through reflection, doing nothing when Throwable
 * exposes no matching addSuppressed. It also supplies a Random backed by ThreadLocalRandomSource.
 * The reflected methods are looked up once, when ThrowableMethods is first used.
 */
package app.throwable.compat

import app.random.ThreadLocalRandomSource
import java.lang.reflect.Method
import kotlin.random.Random

open class ThrowableSuppressor {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // The ?. call skips the call entirely when the lookup found no method.
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createRandom(): Random {
        return ThreadLocalRandomSource()
    }

    /**
     * Throwable 的 suppressed 相关方法，通过反射查找，不存在时为 null
     */
    private object ThrowableMethods {
        @JvmField
        val addSuppressedMethod: Method?

        @JvmField
        val getSuppressedMethod: Method?

        init {
            val throwableMethods = Throwable::class.java.methods
            addSuppressedMethod = throwableMethods.find {
                // Requires exactly one parameter of type Throwable, so a method with any other
                // signature is not picked.
                it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
            }

            getSuppressedMethod = throwableMethods.find {
                it.name == "getSuppressed"
            }
        }
    }
}
