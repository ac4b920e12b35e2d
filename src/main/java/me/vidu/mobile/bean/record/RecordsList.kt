package me.vidu.mobile.bean.record

/**
 * 返回一个对象类型的记录
 */
data class RecordsList(
    var logList: LogList? = null
)
