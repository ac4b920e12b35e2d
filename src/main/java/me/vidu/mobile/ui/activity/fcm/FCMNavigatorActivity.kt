/*
 * Acts as a pass-through screen for a push payload. It reads a JSON string from the launching
 * intent, or from saved state if the intent has none, and parses it into FCMPushMessage. It hands
 * the result to PushIntentHelper.startFromPush and finishes within the same onCreate.
 * onSaveInstanceState writes the string back under the same key, so a recreated instance can still
 * route it.
 */
package me.vidu.mobile.ui.activity.fcm

import android.os.Bundle
import helper.ActivityHelper
import json.JsonUtils
import me.vidu.mobile.bean.push.FCMPushMessage
import me.vidu.mobile.ui.activity.base.BaseActivity
import app.util.PushIntentHelper

class FCMNavigatorActivity : BaseActivity() {

    companion object {
        /**
         * The intent extra and the saved-state bundle both use this key.
         */
        private const val PUSH_MESSAGE_TAG           = "data"
    }

    private var pushData: String? = null

    override val logTag: String
        get() = "FCMNavigatorActivity"

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityHelper.apply {
            setupWindow(this@FCMNavigatorActivity)
        }

        pushData = intent.getStringExtra(PUSH_MESSAGE_TAG)
        // Saved state is read only when the intent gives nothing, so a payload in the intent
        // always wins.
        if (pushData.isNullOrEmpty() && savedInstanceState != null) {
            pushData = savedInstanceState.getString(PUSH_MESSAGE_TAG)
        }
        if (!pushData.isNullOrEmpty()) {
            val message = JsonUtils.fromJson(pushData, FCMPushMessage::class.java)
            // If parsing yields null, nothing is started, but the activity still finishes.
            if (message != null) {
                PushIntentHelper.startFromPush(this@FCMNavigatorActivity, message)
            }
        }
        // finish() runs on every path, so this screen never stays visible.
        finish()
    }

    @Override
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!pushData.isNullOrEmpty()) {
            outState.putString(PUSH_MESSAGE_TAG, pushData)
        }
    }
}
