/*
 * Handles the verify-code response for verifyOtpWithRegion and passes the result unchanged into
 * PhoneViewModel's mVerifyOtpResult.
 */
package me.vidu.mobile.viewmodel.login

import android.content.Context
import api.ProgressSubscriber
import me.vidu.mobile.R
import me.vidu.mobile.bean.login.VerifyOtpResult

internal class VerifyOtpFallbackCallback(
    context: Context?,
    private val model: PhoneViewModel
) : ProgressSubscriber<VerifyOtpResult>(context, R.string.loading_verifying_otp) {
    /**
     * Posts to the same LiveData as VerifyOtpCallback, so observers cannot tell which request
     * produced the result.
     */
    override fun onSuccess(result: VerifyOtpResult) {
        model.getVerifyOtpResult().setValue(result)
    }
}
