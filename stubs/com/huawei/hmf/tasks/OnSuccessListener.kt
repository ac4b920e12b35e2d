// Stand-in for com.huawei.hmf.tasks.OnSuccessListener (Huawei's task library, not served).
package com.huawei.hmf.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}
