/*
 * Carries a list of area codes that may be null, so readers must handle null as well as empty.
 */
package me.vidu.mobile.bean.phone

data class QueryAreaCodeResult(
    var commonCountry: List<AreaCode>?

)
