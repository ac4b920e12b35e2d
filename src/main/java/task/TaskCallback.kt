package task

/** Work for TaskUtil.execute: doInBackground runs off the main thread, onSuccess gets its result on the main thread. */
interface TaskCallback<T> {
    fun doInBackground(): T

    fun onSuccess(result: T) {
    }
}
