/*
 * Attaches one throwable to another as suppressed, using Throwable.addSuppressed only when the
 * Android SDK level is known to be 19 or higher, or cannot be read at all, and otherwise deferring
 * to the inherited ThrowableSuppressor behaviour.
 */
package app.exception

import app.throwable.compat.ThrowableSuppressor

/**
 * 感知异常压缩的处理器
 *
 */
open class SuppressAwareHandler : ThrowableSuppressor() {
    /**
     * 判断当前运行的Android系统版本号是否等于或高于指定的版本
     *
     * @param minSdk 需要判断的变量，表示Android系统的版本号
     * @return 如果当前的Android系统版本未知，或等于或高于minSdk，则返回true；否则返回false
     */
    private fun isAtLeastSdk(minSdk: Int): Boolean {
        // A null sdkInt means the level could not be read, as on a plain JVM, and counts as
        // supported.
        return BuildVersion.sdkInt?.let { sdk ->
            sdk >= minSdk
        } ?: true
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Android API 19+，支持addSuppressed
        if (isAtLeastSdk(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private object BuildVersion {
        /**
         * Read once by reflection on first use; any lookup failure, a non-Int value or a
         * non-positive value all leave sdkInt null.
         */
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }.getOrNull()?.takeIf {
            it > 0
        }
    }
}
