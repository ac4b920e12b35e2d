// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging, a push service: its registration
// token comes from Google's servers, which can't be reached here): the called members only.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/** Hands out one registration token per app process, as the push service does per installation. */
class FirebaseMessaging private constructor() {
    private val registrationToken = "fcm-" + UUID.randomUUID()

    val token: Task<String>
        get() = Tasks.forResult(registrationToken)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
