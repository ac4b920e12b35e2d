package app.imageloader.mapper

/** Base of ValueProvider.Builder (no members are called). */
interface ValueAccessor
