package me.vidu.mobile.bean.event

import com.google.firebase.auth.PhoneAuthCredential

/** A Firebase phone [credential] for the screen that asked for the OTP with [requestCode]. */
data class PhoneAuthCredentialEvent(val requestCode: Int, val credential: PhoneAuthCredential)
