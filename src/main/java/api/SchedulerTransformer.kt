package api

import me.vidu.mobile.bean.api.ServerResult
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * One shared scheduler chain, composed into every API call after IoScheduler.
 */
object SchedulerTransformer {
    fun <T> transformer(): Observable.Transformer<T, T> {
        return Observable.Transformer<T, T> { tObservable -> applySchedulers(tObservable) }
    }

    /**
     * The envelope step every API call composes first (callers' IoScheduler.*): ResponseConverterFactory
     * has already turned error envelopes into errors, so this hands on the data, subscribed on io.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> io(): Observable.Transformer<ServerResult<T>, T> {
        return Observable.Transformer<ServerResult<T>, T> { it.map { result -> result.data as T }.subscribeOn(Schedulers.io()) }
    }

    private fun <T> applySchedulers(tObservable: Observable<T>): Observable<T> {
        return tObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
