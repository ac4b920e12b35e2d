/*
 * Handles the backend response to a send-code request and posts a SendOtpResult to the owning
 * PhoneViewModel, using the area code and number it was built with.
 */
package me.vidu.mobile.viewmodel.login

import android.content.Context
import api.ProgressSubscriber
import me.vidu.mobile.R
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.login.SendOtpResult

/**
 * ProgressSubscriber receives the context and the sending-code message.
 */
internal class SendOtpCallback(
    context: Context?,
    private val model: PhoneViewModel,
    private val areaCode: String,
    private val phoneNumber: String
) : ProgressSubscriber<Any?>(context, R.string.loading_sending_otp) {
    override fun onApiError(throwable: ResponseException) {
        // API error code 120 is not treated as a failure: it posts a result with the flag true.
        // Any other code goes to the base handler, and no result is posted.
        if (throwable.code == 120) {
            model.getSendOtpResult().setValue(SendOtpResult(true, areaCode, phoneNumber))
        } else {
            super.onApiError(throwable)
        }
    }

    override fun onSuccess(data: Any?) {
        // A normal success posts the flag false, the opposite of the code-120 path.
        model.getSendOtpResult().setValue(SendOtpResult(false, areaCode, phoneNumber))
    }
}
