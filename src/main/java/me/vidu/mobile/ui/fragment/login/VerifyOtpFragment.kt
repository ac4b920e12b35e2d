/*
 * Runs the screen where the user types a six-digit one-time code sent to a phone number.
 * onViewCreated first reads the area code, number, request code and Firebase flag from arguments
 * or saved state. It then observes the view model's three results, builds six input cells driven
 * by a number keyboard, and either asks Firebase to send a code or starts the resend countdown.
 * Filling the last cell joins the digits and verifies them through Firebase or the server. A
 * verified token or credential is posted on EventBus with the request code, and the activity is
 * finished.
 */
package me.vidu.mobile.ui.fragment.login

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import org.greenrobot.eventbus.EventBus
import com.google.firebase.auth.PhoneAuthCredential
import com.solrinix.aar.task.TaskUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import task.TaskScope
import listener.ViewClickListener
import app.util.DeviceUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.event.PhoneAuthCredentialEvent
import me.vidu.mobile.bean.event.VerifyOtpSuccessEvent
import me.vidu.mobile.bean.login.SendOtpResult
import me.vidu.mobile.bean.login.VerifyOtpResult
import me.vidu.mobile.bean.phone.InputNumber
import me.vidu.mobile.databinding.FragmentVerifyOtpBinding
import me.vidu.mobile.ui.fragment.base.BaseFragment
import me.vidu.mobile.view.phone.NumberKeyboard
import me.vidu.mobile.viewmodel.login.PhoneViewModel

class VerifyOtpFragment : BaseFragment() {

    companion object

    private var binding: FragmentVerifyOtpBinding? = null
    /**
     * Chooses the Firebase branch in verifyOtp; it is set to true by every Firebase send and is
     * kept across instance-state saves.
     */
    private var useFirebaseSms = false

    private var areaCode: String? = null
    private var phoneNumber: String? = null
    /**
     * -1 means no request code was supplied; readArguments and onSaveInstanceState both treat -1
     * as unset.
     */
    private var requestCodeForOtp: Int = -1

    private var viewModel: PhoneViewModel? = null
    private var resendOtpJob: Job? = null
    private var inputAdapter: BaseAdapter<InputNumber>? = null

    /**
     * Runs the resend countdown. Its parent is a SupervisorJob, so a failing child does not cancel
     * the others. It is closed in onDestroyLifecycle.
     */
    private val scope = TaskScope(SupervisorJob() + Dispatchers.Default)

    override fun getLayoutId(): Int = R.layout.fragment_verify_otp

    override fun getLogTag(): String = "VerifyOtpFragment"

    /**
     * Nulling the reference makes repeated calls no-ops and lets startResendOtpTimer store a fresh
     * countdown.
     */
    private fun cancelResendOtpJob() {
        if (resendOtpJob != null) {
            logInfo("cancelResendOtpJob")
            resendOtpJob?.cancel()
            resendOtpJob = null
        }
    }

    private fun observeViewModel() {
        // The view model is scoped to this fragment, while observers use viewLifecycleOwner so
        // they detach when the view is destroyed.
        viewModel = ViewModelProvider(this)[PhoneViewModel::class.java]
        viewModel?.also {
            it.getSendOtpResult().observe(viewLifecycleOwner, ::onSendOtpResult)
            it.getVerifyOtpResult().observe(viewLifecycleOwner, ::onVerifyOtpResult)
            it.getPhoneAuthCredential().observe(viewLifecycleOwner, ::onPhoneAuthCredential)
        }
    }

    /**
     * The result's contents are not read; any send result disables the resend text and restarts
     * the countdown.
     */
    private fun onSendOtpResult(result: SendOtpResult) {
        binding?.titleText?.isEnabled = false
        startResendOtpTimer()
    }

    private fun onVerifyOtpResult(result: VerifyOtpResult) {
        val customToken = result.customToken!!
        EventBus.getDefault().post(
            VerifyOtpSuccessEvent(
                requestCodeForOtp,
                customToken, "+$areaCode$phoneNumber"
            )
        )
        finishActivity()
    }

    private fun onPhoneAuthCredential(credential: PhoneAuthCredential) {
        EventBus.getDefault().post(PhoneAuthCredentialEvent(requestCodeForOtp, credential))
        finishActivity()
    }

    /**
     * Synchronized on the fragment instance, so deleting and appending cannot interleave on the
     * shared cell states.
     */
    @Synchronized
    private fun removeLastDigit() {
        val adapter = inputAdapter ?: return
        val lastIndex = adapter.itemCount - 1

        // 倒序查找最后一个已输入的格子
        var targetInput = -1
        // Scans backwards for the last filled cell, clears it and makes it the cursor. For
        // example, states [2,2,1,0,0,0] become [2,1,1,0,0,0] here, and then [2,1,0,0,0,0] below.
        // With no filled cell, nothing changes.
        for (index in lastIndex downTo 0) {
            val input = adapter.getItem(index)
            if (input.state == 2) {
                // 清空该格子，并把光标移回这里
                input.inputNumber = ""
                input.state = 1
                adapter.notifyItemChanged(index)
                targetInput = index
                break
            }
        }

        // 原光标所在的后一个格子恢复为空
        if (targetInput != -1 && targetInput != lastIndex) {
            // The guard skips the last cell: after all six cells are filled there is no cursor
            // cell after it, and index lastIndex + 1 does not exist.
            adapter.getItem(targetInput + 1).apply {
                state = 0
                adapter.notifyItemChanged(targetInput + 1)
            }
        }
    }

    @Synchronized
    private fun appendDigit(number: String) {
        val adapter = inputAdapter ?: return
        val itemCount = adapter.itemCount
        // Only the first cell in the cursor state takes the digit. Once all six are filled, no
        // cell has state 1, so further digits are ignored until a delete.
        for (index in 0 until itemCount) {
            val input = adapter.getItem(index)
            if (input.state == 1) {
                // 在光标所在的格子写入数字
                input.inputNumber = number
                input.state = 2
                adapter.notifyItemChanged(index)
                // 判断一下是否输入结束
                if (index == itemCount - 1) {
                    val builder = StringBuilder()
                    adapter.getItems().forEach {
                        builder.append(it.inputNumber)
                    }
                    // Only the code length is logged, masked as asterisks.
                    logInfo("enter otp(${"*".repeat(builder.length)})")
                    verifyOtp(code = builder.toString())
                } else {
                    // 光标移到下一个格子
                    adapter.getItem(index + 1).apply {
                        state = 1
                        adapter.notifyItemChanged(index + 1)
                    }
                }
                return
            }
        }
    }

    private fun setupOtpInputs() {
        inputAdapter = BaseAdapter(R.layout.item_input_number)
        // Six columns match the six cells, so they lay out as a single row.
        binding?.codeList?.layoutManager = GridLayoutManager(context, 6)
        // 状态：0 空，1 光标（等待输入），2 已输入
        val items = ArrayList<InputNumber>()
        for (i in 0 until 6) {
            // The first cell starts as the cursor; the others use the InputNumber constructor
            // default.
            if (i == 0) {
                items.add(InputNumber(1))
            } else {
                items.add(InputNumber())
            }
        }
        binding?.codeList?.adapter = inputAdapter
        inputAdapter?.updateList(items)
    }

    private fun setupKeyboard() {
        binding?.keyboard?.setListener(object : NumberKeyboard.KeyListener {
            override fun onNumberInput(number: String) {
                appendDigit(number)
            }

            override fun onDelete() {
                removeLastDigit()
            }
        })
        binding?.keyboard?.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.anim_keyboard_fade_in
            )
        )
    }

    private fun setupResendButton() {
        binding?.titleText?.also {
            // Assigning flags replaces every existing paint flag, so anti-aliasing has to be
            // switched back on in the next line.
            it.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
            it.paint?.isAntiAlias = true
            it.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    // The server send runs only when sendOtpByFirebase returns false.
                    if (!sendOtpByFirebase()) {
                        viewModel?.sendOtpByServer(
                            requireContext(),
                            10,
                            "sms_channel_1",
                            areaCode!!,
                            phoneNumber!!
                        )
                    }
                }
            })
        }
    }

    /**
     * Arguments are read first; saved state then fills only values still empty or -1. The saved
     * Firebase flag overrides the argument, because a resend may have switched this screen to
     * Firebase.
     */
    private fun readArguments(savedInstanceState: Bundle?) {
        arguments?.also {
            useFirebaseSms = it.getBoolean("use_firebase_sms")
            areaCode = it.getString("area_code")
            phoneNumber = it.getString("phone_number")
            requestCodeForOtp = it.getInt("request_code_for_otp", -1)
        }
        savedInstanceState?.also {
            useFirebaseSms = it.getBoolean("use_firebase_sms")
            if (areaCode.isNullOrEmpty()) {
                areaCode = it.getString("area_code")
            }
            if (phoneNumber.isNullOrEmpty()) {
                phoneNumber = it.getString("phone_number")
            }
            if (requestCodeForOtp == -1) {
                requestCodeForOtp = it.getInt("request_code_for_otp")
            }
        }
    }

    private fun sendOtpByFirebase(): Boolean {
        val isGooglePlayAvailable = DeviceUtil.isGooglePlayAvailable()
        logInfo("sendOtpByFirebase -> useFirebaseSms(true) supportGms($isGooglePlayAvailable)")
        // Setting the flag here routes the next verifyOtp call through Firebase. The area code is
        // passed with its plus sign, separately from the number.
        useFirebaseSms = true
        // 尝试使用Firebase发送验证码
        viewModel?.sendOtpByFirebase(requireActivity(), "+$areaCode", phoneNumber!!)
        return true
    }

    private fun startResendOtpTimer() {
        // Cancelling first stops two countdowns from writing to the same text.
        cancelResendOtpJob()
        logInfo("start SendOtpJob -> 60s")
        // The first callback writes the remaining time into the resend label. The second restores
        // the retrieve label and re-enables the click once the 60 seconds run out.
        resendOtpJob = TaskUtil.countDown(60, { time ->
            binding?.titleText?.also {
                it.text = getString(
                    R.string.resend_sms_code,
                    time
                )
            }
        }, {
            binding?.titleText?.apply {
                text = getString(R.string.retrieve_sms_code)
                isEnabled = true
            }
        }, scope)
    }

    private fun verifyOtp(code: String) {
        // Firebase wins when flagged. Otherwise the region variant is used only when Google Play
        // is unavailable and DeviceUtil.isFeatureEnabled is true; every other case verifies
        // through the server.
        if (useFirebaseSms) {
            viewModel?.verifyOtpByFirebase(requireActivity(), code)
        } else {
            if (DeviceUtil.isGooglePlayAvailable()) {
                viewModel?.verifyOtpByServer(requireContext(), areaCode!!, phoneNumber!!, code)
            } else if (DeviceUtil.isFeatureEnabled) {
                viewModel?.verifyOtpWithRegion(requireContext(), areaCode!!, phoneNumber!!, code)
            } else {
                viewModel?.verifyOtpByServer(requireContext(), areaCode!!, phoneNumber!!, code)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading arguments must come first, because the send-or-timer choice below and later
        // verifyOtp calls depend on these fields.
        readArguments(savedInstanceState)

        binding = getBinding() as FragmentVerifyOtpBinding
        // Observers are attached before any send starts, so the send result that starts the
        // countdown is not missed.
        observeViewModel()
        setupOtpInputs()
        setupResendButton()
        setupKeyboard()

        // On the Firebase path the countdown starts from onSendOtpResult; otherwise it starts
        // right away.
        if (useFirebaseSms) {
            sendOtpByFirebase()
        } else {
            startResendOtpTimer()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("use_firebase_sms", useFirebaseSms)
        // Only set values are written, matching the fallbacks in readArguments.
        if (!areaCode.isNullOrEmpty()) {
            outState.putString("area_code", areaCode)
        }
        if (!phoneNumber.isNullOrEmpty()) {
            outState.putString("phone_number", phoneNumber)
        }
        if (requestCodeForOtp != -1) {
            outState.putInt("request_code_for_otp", requestCodeForOtp)
        }
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        // The scope is closed before the countdown reference is cancelled and cleared.
        scope.close()
        cancelResendOtpJob()
    }
}
