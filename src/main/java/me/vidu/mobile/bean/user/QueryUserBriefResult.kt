package me.vidu.mobile.bean.user

/**
 *Describe: 查询用户列表
 */
data class QueryUserBriefResult(var userList: List<UserDetail>?)
