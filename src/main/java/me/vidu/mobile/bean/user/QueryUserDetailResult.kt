package me.vidu.mobile.bean.user

/**
 *Describe: 查询用户详情返回
 */
data class QueryUserDetailResult(
   var record: UserDetail? = null,

)
