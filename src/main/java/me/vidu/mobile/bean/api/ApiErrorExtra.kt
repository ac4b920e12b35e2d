package me.vidu.mobile.bean.api

/** Optional details an error envelope carries next to its code and msg. */
data class ApiErrorExtra(val reason: String?)
