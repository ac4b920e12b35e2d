/*
 * Selects no cache, a sized memory cache, or a sized disk cache.
 */
package app.cronet

import java.io.File

sealed class CacheTarget {
    object Disabled : CacheTarget()
    data class InMemory(val size: Long) : CacheTarget()
    data class Disk(val path: File, val size: Long) : CacheTarget()
}
