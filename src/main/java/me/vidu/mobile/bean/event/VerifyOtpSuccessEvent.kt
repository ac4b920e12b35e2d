package me.vidu.mobile.bean.event

/** The server checked the OTP and handed out [customToken]; [providerId] is the full phone number. */
data class VerifyOtpSuccessEvent(val requestCode: Int, val customToken: String, val providerId: String?)
