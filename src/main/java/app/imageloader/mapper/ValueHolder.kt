package app.imageloader.mapper

/** A holder of values of type V (ValueProvider's base; no members are called). */
interface ValueHolder<out V>
