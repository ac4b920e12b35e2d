package me.vidu.mobile.manager.api.base

import g9.c_2

class ClearConnectionPoolTask : c_2() {

    override fun b(): Void? {
        // Does nothing when no client has been built yet.
        RetrofitFactory.getOkHttpClient()?.o()?.a()
        return null
    }
}
