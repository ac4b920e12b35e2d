// Stand-in for com.huawei.hmf.tasks.OnFailureListener (Huawei's task library, not served).
package com.huawei.hmf.tasks

fun interface OnFailureListener {
    fun onFailure(exception: Exception)
}
