package annotation

/** Marks a field that only the app uses: it is not part of the JSON the backend sends or receives. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Exclude
