// Stands for RxAndroid 1.x (io.reactivex:rxandroid, not served): the main-thread scheduler.
package rx.android.schedulers

import android.os.Handler
import android.os.Looper
import rx.Scheduler
import rx.schedulers.Schedulers

object AndroidSchedulers {
    /** Runs work on the main looper, as RxAndroid's does. */
    @JvmStatic
    fun mainThread(): Scheduler = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }
}
