package me.vidu.mobile.bean.api

/** The backend's envelope around every answer: code 0 is success, any other code an error with msg. */
class ServerResult<T>(
    val code: Int,
    val msg: String?,
    val data: T?,
    val extra: ApiErrorExtra? = null
) {
    val isSuccess get() = code == SUCCESS

    companion object {
        const val SUCCESS = 0
        /** The token the call was signed with is no longer valid. */
        const val TOKEN_INVALID = 401
    }
}
