// Stand-in for Firebase Cloud Messaging (a push host that cannot be had): a received message, its data map and optional notification.
package com.google.firebase.messaging

class RemoteMessage(
    val data: Map<String, String> = emptyMap(),
    val notification: Notification? = null,
) {
    class Notification(val title: String?, val body: String?)
}
