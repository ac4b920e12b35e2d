/*
 * Handles the backend's verify-code response for verifyOtpByServer and passes the result unchanged
 * into PhoneViewModel's mVerifyOtpResult.
 */
package me.vidu.mobile.viewmodel.login

import android.content.Context
import api.ProgressSubscriber
import me.vidu.mobile.R
import me.vidu.mobile.bean.login.VerifyOtpResult

internal class VerifyOtpCallback(
    context: Context?,
    private val model: PhoneViewModel
) : ProgressSubscriber<VerifyOtpResult>(context, R.string.loading_verifying_otp) {
    /**
     * Errors are left to ProgressSubscriber, so nothing is posted when the call fails.
     */
    override fun onSuccess(result: VerifyOtpResult) {
        model.getVerifyOtpResult().setValue(result)
    }
}
