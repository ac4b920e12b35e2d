/*
 * A Retrofit callback whose response and failure handlers default to doing nothing, so subclasses
 * only have to implement onProgress; ProgressRequestBody reports uploaded bytes through it.
 */
package app.upload

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class UploadCallback<T> : Callback<T> {
    /**
     * Receives the total first and the bytes written so far second.
     */
    abstract fun onProgress(total: Long, progress: Long)

    override fun onResponse(call: Call<T>, response: Response<T>) {
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
    }
}
