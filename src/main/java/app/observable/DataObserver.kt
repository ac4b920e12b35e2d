package app.observable

/** Observer of a [DataObservable]. */
internal interface DataObserver {

    fun onChanged()

    fun onEvent(event: Int)
}
