package me.vidu.mobile.bean.api

/** An API error as a screen shows it: state 1 = account forbidden, 2 = other error; msg is the text to show. */
data class ApiErrorState(val state: Int, val msg: String)
