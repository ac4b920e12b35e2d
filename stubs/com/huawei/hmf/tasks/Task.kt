// Stand-in for com.huawei.hmf.tasks.Task (Huawei's task library, not served): a result or an error that listeners get on the main looper.
package com.huawei.hmf.tasks

import android.os.Handler
import android.os.Looper

class Task<T> private constructor(private val result: T?, private val exception: Exception?) {
    val isSuccessful: Boolean
        get() = exception == null

    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> {
        if (exception == null) {
            @Suppress("UNCHECKED_CAST")
            main.post { listener.onSuccess(result as T) }
        }
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        exception?.let { main.post { listener.onFailure(it) } }
        return this
    }

    companion object {
        private val main = Handler(Looper.getMainLooper())

        fun <T> forResult(result: T): Task<T> = Task(result, null)

        fun <T> forException(exception: Exception): Task<T> = Task(null, exception)
    }
}
