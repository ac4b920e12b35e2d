/*
 * Background task that closes the shared OkHttp client's pooled idle connections; it does nothing
 * if no client has been built yet.
 */
package me.vidu.mobile.manager.api.base

import task.BackgroundTask

class ClearConnectionPoolTask : BackgroundTask() {

    override fun doInBackground(): Void? {
        RetrofitFactory.getOkHttpClient()?.connectionPool?.evictAll()
        return null
    }
}
