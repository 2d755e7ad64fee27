/*
 * Keeps the login session, cached balance, API base URL and app settings in one private
 * SharedPreferences file, with each property mapped to its own key. Each write is a single apply()
 * edit, and saveSession and clearSession batch several keys into one edit. baseUrl decides the API
 * root on every read: release builds always use LIVE_API_BASE, and debug builds use a saved
 * override unless it is a local address while the live URL is https. ensureLiveBaseUrl can rewrite
 * that saved override. snoozeOptionalUpdate and shouldPromptOptionalUpdate share two keys, the
 * snoozed version code and the snooze end time.
 */
package com.belbevel.app.data.prefs

import android.content.Context
import android.content.SharedPreferences
import com.belbevel.app.BuildConfig

/**
 * Lightweight session storage (token, cached balance, API base URL).
 */
class AppPrefs(context: Context) {

    /**
     * apply() writes to disk in the background, but later reads through this same object see the
     * new value at once.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    var token: String?
        get() = prefs.getString(KEY_TOKEN, null)
        set(value) = prefs.edit().putString(KEY_TOKEN, value).apply()

    var userName: String?
        get() = prefs.getString(KEY_NAME, null)
        set(value) = prefs.edit().putString(KEY_NAME, value).apply()

    var userMobile: String?
        get() = prefs.getString(KEY_MOBILE, null)
        set(value) = prefs.edit().putString(KEY_MOBILE, value).apply()

    /**
     * An unsaved balance reads as "0.00", the same text saveSession stores for a null balance.
     */
    var balanceText: String?
        get() = prefs.getString(KEY_BALANCE, "0.00")
        set(value) = prefs.edit().putString(KEY_BALANCE, value).apply()

    /** Mobile number remembered for sign-in. */
    var rememberMobile: String?
        get() = prefs.getString(KEY_REMEMBER, null)
        set(value) = prefs.edit().putString(KEY_REMEMBER, value).apply()

    var baseUrl: String
        get() {
            // Release builds ignore any saved override.
            if (!BuildConfig.DEBUG) {
                return ensureSlash(LIVE_API_BASE.ifBlank { "https://app-host.example/" })
            }
            // A null or all-blank saved value becomes empty and falls back to the live URL.
            val saved = prefs.getString(KEY_BASE, null)?.trim().orEmpty()
            if (saved.isEmpty()) {
                return ensureSlash(LIVE_API_BASE.ifBlank { "https://app-host.example/" })
            }
            val live = ensureSlash(LIVE_API_BASE)
            if (live.startsWith("https://") && isStaleLocalHost(saved)) {
                return live
            }
            // Any other saved value is used as is, with a trailing slash added.
            return ensureSlash(saved)
        }
        set(value) = prefs.edit().putString(KEY_BASE, ensureSlash(value.trim())).apply()

    /** Resets the saved base URL to the live https URL when it is empty, a local address or another host. */
    fun ensureLiveBaseUrl() {
        val live = ensureSlash(LIVE_API_BASE)
        val build = ensureSlash(LIVE_API_BASE.ifBlank { "https://app-host.example/" })
        val target = if (build.startsWith("https://")) build else live
        val saved = prefs.getString(KEY_BASE, null)?.trim().orEmpty()
        if (saved.isEmpty() || isStaleLocalHost(saved) || saved.contains("localhost") ||
            (!saved.contains("app-host.example"))
        ) {
            prefs.edit().putString(KEY_BASE, target).apply()
        }
    }

    /**
     * A blank token counts as logged out.
     */
    fun isLoggedIn(): Boolean = !token.isNullOrBlank()

    var biometricLockEnabled: Boolean
        get() = prefs.getBoolean(KEY_BIOMETRIC, false)
        set(value) = prefs.edit().putBoolean(KEY_BIOMETRIC, value).apply()

    var betFeedbackEnabled: Boolean
        get() = prefs.getBoolean(KEY_BET_FEEDBACK, true)
        set(value) = prefs.edit().putBoolean(KEY_BET_FEEDBACK, value).apply()

    var appLanguage: String
        get() = prefs.getString(KEY_LANG, "en") ?: "en"
        set(value) = prefs.edit().putString(KEY_LANG, value).apply()

    /** True after the user has chosen a language. */
    var languageSelected: Boolean
        get() = prefs.getBoolean(KEY_LANG_PICKED, false)
        set(value) = prefs.edit().putBoolean(KEY_LANG_PICKED, value).apply()

    /** True after the notification permission prompt has been shown. */
    var notifPermissionAsked: Boolean
        get() = prefs.getBoolean(KEY_NOTIF_ASKED, false)
        set(value) = prefs.edit().putBoolean(KEY_NOTIF_ASKED, value).apply()

    /** Epoch millis until which an optional update prompt should stay hidden. */
    var updateSnoozeUntil: Long
        get() = prefs.getLong(KEY_UPD_SNOOZE, 0L)
        set(value) = prefs.edit().putLong(KEY_UPD_SNOOZE, value).apply()

    /** Version code of the update the user last snoozed. */
    var updateSnoozedForCode: Int
        get() = prefs.getInt(KEY_UPD_SNOOZE_CODE, 0)
        set(value) = prefs.edit().putInt(KEY_UPD_SNOOZE_CODE, value).apply()

    /** Snooze the optional-update prompt for 24h for this version code. */
    fun snoozeOptionalUpdate(latestCode: Int) {
        updateSnoozedForCode = latestCode
        // 24 × 60 × 60 × 1000 is 86,400,000 ms, which fits in an Int before it is widened to Long.
        updateSnoozeUntil = System.currentTimeMillis() + 24 * 60 * 60 * 1000
    }

    /** Should we show the update prompt now (force, or snooze expired / new version)? */
    fun shouldPromptOptionalUpdate(latestCode: Int, force: Boolean): Boolean {
        if (force) return true
        // Without force, a zero or negative code never prompts.
        if (latestCode <= 0) return false
        // For example, if version 12 was snoozed and the latest is 13, the prompt shows at once.
        if (latestCode > updateSnoozedForCode) return true // snooze applies per version
        // For the same or an older code, the prompt waits until the snooze time passes. A stored
        // time of 0 means it was never snoozed, so the prompt shows.
        return System.currentTimeMillis() >= updateSnoozeUntil
    }

    fun saveSession(token: String, name: String?, mobile: String?, balance: String?) {
        prefs.edit()
            .putString(KEY_TOKEN, token)
            .putString(KEY_NAME, name)
            .putString(KEY_MOBILE, mobile)
            .putString(KEY_BALANCE, balance ?: "0.00")
            .apply()
    }

    fun clearSession() {
        // Only the session keys are removed. The remembered mobile, language, base URL and snooze
        // values stay, and the biometric lock is switched off.
        prefs.edit()
            .remove(KEY_TOKEN)
            .remove(KEY_NAME)
            .remove(KEY_MOBILE)
            .remove(KEY_BALANCE)
            .putBoolean(KEY_BIOMETRIC, false)
            .apply()
    }

    private fun ensureSlash(url: String): String =
        if (url.endsWith("/")) url else "$url/"

    /**
     * Matches substrings, so any URL containing "10.0." or "192.168." counts as local, whatever
     * its position.
     */
    private fun isStaleLocalHost(url: String): Boolean {
        val u = url.lowercase()
        return u.contains("192.168.") || u.contains("10.0.") || u.contains("127.0.0.1")
    }

    companion object {
        private const val PREFS = "belbevel111_prefs"
        private const val KEY_TOKEN = "token"
        private const val KEY_NAME = "name"
        private const val KEY_MOBILE = "mobile"
        private const val KEY_BALANCE = "balance"
        private const val KEY_BASE = "api_base_url"
        private const val KEY_REMEMBER = "remember_mobile"
        private const val KEY_UPD_SNOOZE = "update_snooze_until"
        private const val KEY_UPD_SNOOZE_CODE = "update_snooze_code"
        private const val KEY_BIOMETRIC = "biometric_lock"
        private const val KEY_BET_FEEDBACK = "bet_feedback"
        private const val KEY_LANG = "app_language"
        private const val KEY_LANG_PICKED = "language_selected"
        private const val KEY_NOTIF_ASKED = "notif_permission_asked"
        const val LIVE_API_BASE = "https://app-host.example/"
    }
}
