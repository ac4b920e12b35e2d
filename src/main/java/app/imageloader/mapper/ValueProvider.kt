/*
 * A callable mapping from T to V that also exposes a builder.
 */
package app.imageloader.mapper

interface ValueProvider<in T, out V> : ValueHolder<V>, (T) -> V {
    fun get(input: T): V

    fun builder(): Builder<T, V>

    interface Builder<in T, out V> : ValueAccessor, (T) -> V
}
