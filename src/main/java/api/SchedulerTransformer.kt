package api

/**
 * One shared scheduler chain, composed into every API call after IoScheduler.
 */
object SchedulerTransformer {
    fun <T> transformer(): ck.c_2.c_3<T, T> {
        return ck.c_2.c_3<T, T> { tObservable -> applySchedulers(tObservable) }
    }

    private fun <T> applySchedulers(tObservable: ck.c_2<T>): ck.c_2<T> {
        return tObservable.n(nk.a_2.b()).t(nk.a_2.b()).i(ek.a_2.a())
    }
}
