package com.belbevel.app.push

import android.content.Context
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * FCM token capture + register-with-backend.
 *
 * Uploads go through `BelbevelApp.instance.prefs` (the session prefs); the token
 * is also cached locally so [reuploadIfLoggedIn] can send it again later.
 */
object FcmRegistrar {

    private const val TAG = "FcmRegistrar"
    /**
     * Separate prefs file from the session prefs, so clearing the session does not drop the cached
     * token.
     */
    private const val PREF = "belbevel111_fcm"
    private const val PREF_TOKEN = "fcm_token_cached"

    /** Capture the current FCM token, cache it locally, and upload to the backend. */
    fun initAndRegister(context: Context) {
        try {
            FirebaseMessaging.getInstance().setAutoInitEnabled(true)
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { token ->
                    if (token.isNullOrBlank()) return@addOnSuccessListener
                    // Logs only the first 12 characters, never the full token.
                    Log.i(TAG, "FCM token ready (${token.take(12)}…)")
                    saveAndUpload(context, token)
                }
                .addOnFailureListener { e ->
                    Log.w(TAG, "FCM token failed: ${e.message}")
                }
        } catch (e: Exception) {
            Log.w(TAG, "FCM init skipped: ${e.message}")
        }
    }

    /**
     * The token is cached before the upload starts, so a failed or interrupted upload still leaves
     * it for reuploadIfLoggedIn.
     */
    fun saveAndUpload(context: Context, token: String) {
        // Cache locally so a later re-upload can use it without re-fetching.
        context.applicationContext
            .getSharedPreferences(PREF, Context.MODE_PRIVATE)
            .edit().putString(PREF_TOKEN, token).apply()

        // Each call launches in a new scope that nothing cancels. The upload outlives the caller,
        // and its result is only logged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val api = RetrofitClient.api(BelbevelApp.instance.prefs)
                val res = api.registerFcmToken(token, "android")
                // Counts as uploaded only when the HTTP status is 2xx and the body's success flag
                // is true. A null body counts as a failure.
                if (res.isSuccessful && res.body()?.success == true) {
                    Log.i(TAG, "FCM token uploaded successfully")
                } else {
                    Log.w(TAG, "FCM upload failed: ${res.body()?.message ?: res.code()}")
                }
            } catch (e: Exception) {
                Log.w(TAG, "Token upload failed: ${e.message}")
            }
        }
    }

    /** Re-uploads the cached token and any newer token from Firebase. */
    fun reuploadIfLoggedIn(context: Context) {
        val ctx = context.applicationContext
        val cached = ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE)
            .getString(PREF_TOKEN, null)
        if (!cached.isNullOrBlank()) {
            // Rewrites the same value into the cache, then uploads it again.
            saveAndUpload(context, cached)
        }
        // Also fetch a fresh token in case it differs from the cached one.
        try {
            // Skips a token equal to the cached one, so an unchanged token is uploaded once rather
            // than twice.
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { t ->
                    if (!t.isNullOrBlank() && t != cached) saveAndUpload(context, t)
                }
                .addOnFailureListener { e -> Log.w(TAG, "FCM token refresh failed: ${e.message}") }
        } catch (e: Exception) {
            Log.w(TAG, "reupload failed: ${e.message}")
        }
    }
}
