package app.observable

import android.database.Observable

/**
 * Observable that notifies its observers, the last registered one first.
 */
internal class DataObservable : Observable<DataObserver>() {

  fun dispatchChanged() {
    synchronized(mObservers) {
      for (i in mObservers.indices.reversed()) {
        mObservers[i]?.onChanged()
      }
    }
  }

  fun dispatchEvent(event: Int) {
    synchronized(mObservers) {
      for (i in mObservers.indices.reversed()) {
        mObservers[i]?.onEvent(event)
      }
    }
  }
}
