/*
 * Delivers a user-list page to UserViewModel: a success replaces userList, and an API error runs
 * the base handling and then the model's postError.
 */
package me.vidu.mobile.viewmodel.user

import android.content.Context
import api.ProgressSubscriber
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.user.UserList

/**
 * 用户列表查询回调（顶级类）
 */
class UserListCallback(context: Context?, private val model: UserViewModel) : ProgressSubscriber<UserList>(context) {
    override fun onApiError(throwable: ResponseException) {
        super.onApiError(throwable)
        model.postError(throwable)
    }

    override fun onSuccess(list: UserList) {
        model.userList.value = list
    }
}
