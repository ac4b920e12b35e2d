/*
 * Runs the phone login flow: it loads the country area code, sends a one-time code through
 * Firebase or the backend, and checks the code either as a Firebase credential or through the
 * backend. Each outcome is posted to a LiveData that the screen reads through the getters. On the
 * Firebase path, sendOtpByFirebase must come first: its onCodeSent callback stores the
 * verification ID that verifyOtpByFirebase requires, plus the resend token that a later send
 * reuses. The backend calls hand their results to the SendOtpCallback, VerifyOtpCallback and
 * VerifyOtpFallbackCallback subscribers, which write back into this model.
 */
package me.vidu.mobile.viewmodel.login

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import app.util.ResourceHelper
import com.google.firebase.FirebaseException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken
import java.util.concurrent.TimeUnit
import me.vidu.mobile.R
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.login.SendOtpResult
import me.vidu.mobile.bean.login.VerifyOtpResult
import me.vidu.mobile.bean.phone.QueryAreaCodeResult
import me.vidu.mobile.viewmodel.base.BaseViewModel
import ui.dialog.LoadingDialog

class PhoneViewModel : BaseViewModel() {

    /**
     * Saved in onCodeSent and passed to every later Firebase send; onVerificationFailed clears
     * only mVerificationId, so this token survives a failure.
     */
    private var mResendingToken: ForceResendingToken? = null
    /**
     * Set by onCodeSent and reset to null by onVerificationFailed; verifyOtpByFirebase refuses to
     * run while it is null or empty.
     */
    private var mVerificationId: String? = null

    /**
     * Each field holds at most one open dialog, because both show methods dismiss the old dialog
     * before they store a new one.
     */
    private var mSendOtpDialog: LoadingDialog? = null
    private var mVerifyOtpDialog: LoadingDialog? = null

    private val mSendOtpResult = MutableLiveData<SendOtpResult>()
    private val mQueryAreaCodeResult = MutableLiveData<QueryAreaCodeResult?>()
    private val mVerifyOtpResult = MutableLiveData<VerifyOtpResult>()
    private val mPhoneAuthCredential = MutableLiveData<PhoneAuthCredential>()
    override val vTag: String
        get() = "PhoneViewModel"

    /**
     * Also works when no dialog is open, so the Firebase callbacks can call it without checking
     * first.
     */
    private fun dismissSendOtpDialog() {
        if (mSendOtpDialog != null) {
            mSendOtpDialog!!.dismiss()
        }
        mSendOtpDialog = null
    }

    private fun dismissVerifyOtpDialog() {
        if (mVerifyOtpDialog != null) {
            mVerifyOtpDialog!!.dismiss()
        }
        mVerifyOtpDialog = null
    }

    /**
     * Dismissing first means a repeated send does not leave an earlier dialog on screen with no
     * reference left to close it.
     */
    private fun showSendOtpDialog(activity: Activity) {
        dismissSendOtpDialog()
        val loadingDialog = LoadingDialog(activity)
        loadingDialog.setMessageResId(R.string.loading_sending_otp)
        loadingDialog.show()
        mSendOtpDialog = loadingDialog
    }

    private fun showVerifyOtpDialog(activity: Activity) {
        dismissVerifyOtpDialog()
        val loadingDialog = LoadingDialog(activity)
        loadingDialog.setMessageResId(R.string.loading_verifying_otp)
        loadingDialog.show()
        mVerifyOtpDialog = loadingDialog
    }

    // ================================ 请求数据 ================================

    fun getPhoneAuthCredential(): MutableLiveData<PhoneAuthCredential> {
        return mPhoneAuthCredential
    }

    fun getQueryAreaCodeResult(): MutableLiveData<QueryAreaCodeResult?> {
        return mQueryAreaCodeResult
    }

    fun getSendOtpResult(): MutableLiveData<SendOtpResult> {
        return mSendOtpResult
    }

    fun getVerifyOtpResult(): MutableLiveData<VerifyOtpResult> {
        return mVerifyOtpResult
    }

    /**
     * 查询 手机号的 国家区号
     */
    fun queryAreaCode() {
        // This subscriber is built without a context, unlike the backend OTP subscribers. Its
        // disposable is added to subscriptions.
        ApiClient.service.queryAreaCode()
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<QueryAreaCodeResult>() {
                override fun onApiError(throwable: ResponseException) {
                    super.onApiError(throwable)
                    // Posting null tells observers the query failed, which is why this LiveData's
                    // type is nullable.
                    getQueryAreaCodeResult().setValue(null)
                }

                override fun onSuccess(result: QueryAreaCodeResult) {
                    getQueryAreaCodeResult().setValue(result)
                }
            }).let { disposable -> if (disposable != null) subscriptions.add(disposable) }
    }

    /**
     * 通过 firebase 发送验证码
     */
    fun sendOtpByFirebase(
        activity: Activity,
        areaCode: String,
        phoneNumber: String
    ) {
        logInfo("sendOtpByFirebase -> areaCode($areaCode) phoneNumber($phoneNumber)")
        // The dialog stays open until onCodeSent or onVerificationFailed dismisses it.
        showSendOtpDialog(activity)
        // The number is the area code, which the caller passes with its "+", followed directly by
        // the local digits. For example, "+44" + "7700900000" gives "+447700900000". Firebase waits
        // up to 60 seconds.
        val phoneAuthOptions = PhoneAuthOptions.newBuilder()
            .setPhoneNumber("$areaCode$phoneNumber")
            .setTimeout(60L, TimeUnit.SECONDS)
            .setActivity(activity)
            .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                override fun onCodeSent(
                    verificationId: String,
                    forceResendingToken: ForceResendingToken
                ) {
                    logInfo("onCodeSent -> verificationId($verificationId)")
                    dismissSendOtpDialog()
                    mVerificationId = verificationId
                    mResendingToken = forceResendingToken
                    getSendOtpResult().setValue(SendOtpResult(true, areaCode, phoneNumber))
                }

                // Only logs here; an automatically completed credential is not posted to
                // mPhoneAuthCredential.
                override fun onVerificationCompleted(phoneAuthCredential: PhoneAuthCredential) {
                    logInfo("onVerificationCompleted")
                }

                // Clearing the ID blocks verifyOtpByFirebase until a new code is sent. Both
                // dialogs are closed, because the failure can come during either step.
                override fun onVerificationFailed(exception: FirebaseException) {
                    logWarning("onVerificationFailed -> ${exception.message}")
                    ResourceHelper.showToast(exception.message)
                    mVerificationId = null
                    dismissSendOtpDialog()
                    dismissVerifyOtpDialog()
                }
            })
        // There is no token before the first onCodeSent, so the first send goes out without one.
        if (mResendingToken != null) {
            phoneAuthOptions.setForceResendingToken(mResendingToken!!)
        }
        // Returns at once; the outcome arrives later through the callbacks above.
        PhoneAuthProvider.verifyPhoneNumber(phoneAuthOptions.build())
    }

    /**
     * 服务器发送验证码
     */
    fun sendOtpByServer(
        context: Context,
        channelType: Int,
        channel: String,
        areaCode: String,
        phoneNumber: String
    ) {
        logInfo("sendOtpByServer -> areaCode($areaCode) phoneNumber($phoneNumber)")
        // The backend gets the area code on its own and also joined to the number with no
        // separator, for example "44" and "7700900000" give "447700900000". The result goes
        // through SendOtpCallback.
        ApiClient.service.sendOtp(channelType, channel, areaCode, areaCode + phoneNumber)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(
                SendOtpCallback(
                    context,
                    this,
                    areaCode,
                    phoneNumber
                )
            )
    }

    /**
     * 服务器验证码
     */
    fun verifyOtpByServer(
        context: Context,
        areaCode: String,
        phoneNumber: String,
        otp: String
    ) {
        // The full number is the area code and the local number joined directly; the result
        // reaches mVerifyOtpResult through VerifyOtpCallback.
        ApiClient.service.verifyOtp(areaCode + phoneNumber, otp)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(
                VerifyOtpCallback(
                    context,
                    this
                )
            )
    }

    /**
     * Here a "+" is added only to the region argument, so area code "44" and number "7700900000"
     * send "+44" and "447700900000". The result lands in the same mVerifyOtpResult as
     * verifyOtpByServer.
     */
    fun verifyOtpWithRegion(
        context: Context?,
        areaCode: String,
        phoneNumber: String,
        otp: String
    ) {
        ApiClient.service.verifyOtpWithRegion("+$areaCode", areaCode + phoneNumber, otp)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(
                VerifyOtpFallbackCallback(
                    context,
                    this
                )
            )
    }

    // ================================ 验证 ================================

    /**
     * 验证手机号对应的 firebase auth 是否正确
     */
    fun verifyOtpByFirebase(
        activity: Activity,
        otp: String
    ) {
        // This needs the ID saved by an earlier successful sendOtpByFirebase.
        if (!mVerificationId.isNullOrEmpty()) {
            showVerifyOtpDialog(activity)
            val credential: PhoneAuthCredential
            // The dialog is shown and dismissed within this one call. If building the credential
            // throws, the error is only logged and nothing is posted.
            try {
                credential = PhoneAuthProvider.getCredential(mVerificationId!!, otp)
                mPhoneAuthCredential.value = credential // 刷新界面
                dismissVerifyOtpDialog()
            } catch (ex: Exception) {
                logWarning("verifyOtpByFirebase failed -> ${ex.message}")
                dismissVerifyOtpDialog()
            }
        } else {
            logWarning("verifyOtpByFirebase failed -> mVerificationId is empty")
        }
    }

    companion object
}
