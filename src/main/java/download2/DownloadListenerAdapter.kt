package download2

import t9.a_2
import t9.i_2

/**
 * Every callback is a no-op, so subclasses override only the ones they need.
 */
open class DownloadListenerAdapter : i_2() {
    override fun d(task: a_2, e: Throwable) {

    }

    override fun f(task: a_2, current: Int, total: Int) {

    }

    override fun g(task: a_2, current: Int, total: Int) {

    }

    override fun h(task: a_2, current: Int, total: Int) {

    }

    override fun k(task: a_2) {

    }

    /**
     * Subclasses must override b and c. These base versions throw AbstractMethodError.
     */
    protected open fun b(task: a_2) {
        throw AbstractMethodError()
    }

    protected open fun c(task: a_2, text: String?, flag: Boolean, offset: Int, size: Int) {
        throw AbstractMethodError()
    }
}
