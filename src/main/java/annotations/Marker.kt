package annotations

/** Marks the field that identifies the room an event belongs to. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Marker
