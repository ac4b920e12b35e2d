/*
 * Supplies version 1.7.10, which SemanticVersion.CURRENT reads.
 */
package app.util2

internal object VersionHolder {
    /**
     * 版本号从左到右称为主版本（major）、次要版本（minor）、补丁版本（patch），每位范围为 0 ~ 2 ^ 8 - 1。
     */
    @JvmStatic
    fun current() = SemanticVersion(1, 7, 10)
}
