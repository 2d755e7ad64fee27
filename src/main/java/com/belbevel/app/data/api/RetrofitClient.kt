/*
 * Builds one Retrofit ApiService for the base URL stored in AppPrefs, caches it and rebuilds it
 * when that URL changes or after the cache is cleared. Each request passes the auth interceptor,
 * which adds headers and the token, then ApiSigning's HMAC interceptor, then logging. When a 401
 * body names a dead token on an endpoint other than the public auth actions, the session is
 * cleared, the cache is dropped and SessionExpiredActivity is opened once. The one-shot flag is
 * cleared again only by reset() or by a failed launch.
 */
package com.belbevel.app.data.api

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.belbevel.app.BuildConfig
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.prefs.AppPrefs
import com.belbevel.app.security.ApiSigning
import com.belbevel.app.ui.auth.SessionExpiredActivity
import java.net.URI
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    /**
     * api and boundBase form a pair: a cached service is reused only while boundBase equals the
     * current prefs URL.
     */
    @Volatile private var api: ApiService? = null
    @Volatile private var boundBase: String? = null
    /**
     * Set by the first handleSessionExpired call, so concurrent 401s trigger one logout and one
     * screen.
     */
    private val sessionExpiredHandling = AtomicBoolean(false)

    fun api(prefs: AppPrefs): ApiService {
        val base = prefs.baseUrl
        val current = api
        if (current != null && boundBase == base) return current

        synchronized(this) {
            // Checked again under the lock, since another thread may have built the service while
            // this one waited.
            if (api != null && boundBase == base) return api!!

            val client = OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(authInterceptor(prefs))
                .addInterceptor(ApiSigning.hmacInterceptor())
                .addInterceptor(HttpLoggingInterceptor().apply {
                    // Request lines are logged in debug builds only.
                    level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BASIC
                    else HttpLoggingInterceptor.Level.NONE
                })
                .apply { applySslPins(this, base) }
                .build()
            api = Retrofit.Builder()
                .baseUrl(base)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
            boundBase = base
            return api!!
        }
    }

    /**
     * Optional SHA-256 certificate pinning for HTTPS API hosts. Pins are a comma-separated list,
     * with or without the "sha256/" prefix. An empty list relies on the platform trust store only.
     */
    private fun applySslPins(builder: OkHttpClient.Builder, baseUrl: String) {
        // Pinning applies only to https base URLs.
        if (!baseUrl.startsWith("https://")) return
        val pins = "".trim()
        if (pins.isEmpty()) return
        val host = try {
            URI(baseUrl).host
        } catch (_: Exception) {
            return
        } ?: return
        val pinBuilder = CertificatePinner.Builder()
        pins.split(',')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .forEach { pin ->
                val normalized = if (pin.startsWith("sha256/")) pin else "sha256/$pin"
                // A pin "abc" is added as "sha256/abc". An input of " , x" adds only "sha256/x",
                // because blank entries were filtered out.
                pinBuilder.add(host, normalized)
            }
        try {
            builder.certificatePinner(pinBuilder.build())
        } catch (_: Exception) {
        }
    }

    fun reset() {
        synchronized(this) {
            api = null
            boundBase = null
        }
        // Clearing the flag lets the next dead session trigger the logout flow again.
        sessionExpiredHandling.set(false)
    }

    private fun authInterceptor(prefs: AppPrefs) = Interceptor { chain ->
        val req = chain.request()
        val path = req.url.encodedPath.lowercase()
        val builder = req.newBuilder()
            .header("Accept", "application/json")
            .header("X-App-Version", "1.0.10")
            .header("X-App-Version-Code", "11")
            .header("User-Agent", "Belbevel-Android/1.0.10")
        val token = prefs.token
        // A blank or null token sends no auth headers. Otherwise the token goes in both
        // Authorization and X-Auth-Token.
        if (!token.isNullOrBlank()) {
            builder.header("Authorization", "Bearer $token")
            builder.header("X-Auth-Token", token)
        }
        val response = chain.proceed(builder.build())
        val q = req.url.query ?: ""
        // A request to auth.php?action=login gives true, so a 401 for wrong credentials does not
        // end an existing session.
        val isPublicAuth = path.contains("auth.php") && listOf(
            "action=login",
            "action=register",
            "action=forgot",
            "action=reset",
            "action=send_otp",
        ).any { q.contains(it) }
        // Log out only when the server clearly says the session/token is invalid — not on any 401.
        if (response.code == 401 && prefs.isLoggedIn() && !isPublicAuth && isDeadSession(response)) {
            handleSessionExpired(prefs)
        }
        response
    }

    private fun isDeadSession(response: Response): Boolean =
        try {
            // peekBody reads up to 2048 bytes without consuming the body, so the caller can still
            // read it. The text is lowercased so the phrase match ignores case.
            val raw = response.peekBody(2048).string().lowercase()
            raw.contains("invalid or expired token") ||
                raw.contains("unauthorized. token required") ||
                raw.contains("token required")
        } catch (_: Exception) {
            false
        }

    private fun handleSessionExpired(prefs: AppPrefs) {
        // Only the caller that flips the flag from false to true goes on.
        if (!sessionExpiredHandling.compareAndSet(false, true)) return
        prefs.clearSession()
        // Dropping the cached client makes the next call build a fresh one. The handling flag stays
        // set, so 401s still in flight open nothing more, until the login screen calls reset().
        synchronized(this) {
            api = null
            boundBase = null
        }
        // The interceptor runs on an OkHttp thread, so the launch is posted to the main looper.
        // The flags start a new task and clear the old back stack.
        Handler(Looper.getMainLooper()).post {
            try {
                val context = BelbevelApp.instance
                context.startActivity(
                    Intent(context, SessionExpiredActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                )
            } catch (_: Exception) {
                // A failed launch clears the flag, so a later dead-session 401 can try again.
                sessionExpiredHandling.set(false)
            }
        }
    }
}
