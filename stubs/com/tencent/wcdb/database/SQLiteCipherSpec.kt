// Stand-in for WCDB's com.tencent.wcdb.database.SQLiteCipherSpec (SQLCipher settings; WCDB's native code can't load on a host JVM).
package com.tencent.wcdb.database

/** Takes the cipher settings the app sets; the plain framework SQLite behind WCDBOpenHelperFactory has no cipher to give them to. */
class SQLiteCipherSpec {
    fun setPageSize(pageSize: Int): SQLiteCipherSpec = this

    fun setKDFIteration(iterations: Int): SQLiteCipherSpec = this
}
