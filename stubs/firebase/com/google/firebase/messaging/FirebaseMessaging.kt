// Stand-in for Firebase Cloud Messaging (a push host that cannot be had): hands out one token made on this device.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    private val localToken = "local-" + UUID.randomUUID().toString().replace("-", "")

    /** Nothing to start: the token exists from the first call. */
    @Suppress("UNUSED_PARAMETER")
    fun setAutoInitEnabled(enabled: Boolean) {}

    /** Already complete: the same token for the life of the process. */
    val token: Task<String>
        get() = Tasks.forResult(localToken)

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
