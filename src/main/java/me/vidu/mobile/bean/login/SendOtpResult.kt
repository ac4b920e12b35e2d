/*
 * Carries a phone number split into area code and local part, plus a flag choosing Firebase SMS.
 */
package me.vidu.mobile.bean.login

data class SendOtpResult(
    var useFirebaseSms: Boolean,
    var areaCode: String,
    var phoneNumber: String
)
