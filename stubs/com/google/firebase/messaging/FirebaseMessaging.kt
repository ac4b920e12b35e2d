// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging; push is a service not rebuilt here): there is no push service on this host, so asking for the device's registration token fails.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseMessaging private constructor() {
    /** The push registration token: none here. */
    val token: Task<String>
        get() = Tasks.forException(IOException("No push service on this host"))

    companion object {
        private val INSTANCE = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = INSTANCE
    }
}
