/*
 * Keeps a background loop that long-polls a realtime endpoint and raises a markets-changed event
 * whenever the server reports a change. start launches one IO coroutine. It first seeds the shared
 * since version, then calls waitOnce over and over. After two failures in a row, each retry tries
 * pollVersion instead and waits five seconds. Both request paths feed applyResponse, which moves
 * since forward and decides whether to notify. The running flag lets only one loop run at a time,
 * and stop or the loop's own exit clears it.
 */
package com.belbevel.app.util

import com.belbevel.app.data.prefs.AppPrefs
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Watches api/realtime.php wait/version and calls [AppEvents.notifyMarketsChanged]
 * when the server reports a change.
 */
object RealtimeResultsWatcher {

    /**
     * Set by start and cleared by stop or by the loop's finally block. It is checked on every
     * pass, so stop ends the loop even between requests.
     */
    private val running = AtomicBoolean(false)
    /**
     * Highest version seen so far, sent as the since query parameter. applyResponse only ever
     * raises it, while seedVersion may set it to any non-negative value.
     */
    @Volatile
    private var since: Long = 0L
    @Volatile
    private var job: Job? = null

    /**
     * The 35 s read timeout is longer than the 25 s server wait that waitOnce asks for, so a
     * normal long poll ends before the client gives up.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(35, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    fun start(scope: CoroutineScope, prefs: AppPrefs) {
        // A second start while the loop is running returns at once, because compareAndSet checks
        // and sets the flag in one step.
        if (!running.compareAndSet(false, true)) return
        job?.cancel()
        job = scope.launch(Dispatchers.IO) {
            try {
                // A failed seed is ignored and since keeps its old value, which is 0 on the first
                // start. Cancellation is rethrown so the coroutine can still end.
                try { seedVersion(prefs) } catch (e: CancellationException) { throw e } catch (_: Exception) {}
                var errStreak = 0
                while (isActive && running.get()) {
                    try {
                        val changed = waitOnce(prefs)
                        // A finished round trip resets the streak, so the fallback starts only
                        // after two failures in a row.
                        errStreak = 0
                        if (changed) AppEvents.notifyMarketsChanged()
                        // This short pause stops the loop from calling a server that answers at
                        // once in a tight loop.
                        delay(80)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (_: Exception) {
                        errStreak++
                        // After repeated long-poll failures, fall back to plain version polling.
                        if (errStreak >= 2) {
                            try {
                                if (pollVersion(prefs)) AppEvents.notifyMarketsChanged()
                            } catch (_: Exception) {}
                            delay(5000)
                        } else {
                            delay(1200)
                        }
                    }
                }
            } finally {
                // The flag is cleared however the loop ends, so a later start can launch a fresh
                // loop; a loop that stop() already replaced leaves the new loop's flag alone.
                if (job === coroutineContext[Job]) running.set(false)
            }
        }
    }

    fun stop() {
        running.set(false)
        job?.cancel()
        job = null
    }

    private fun baseUrl(prefs: AppPrefs): String {
        var b = prefs.baseUrl.trim()
        // A blank base URL falls back to the loopback address. The trailing slash is added so the
        // api path joins correctly.
        if (b.isEmpty()) b = "http://127.0.0.1/"
        if (!b.endsWith("/")) b += "/"
        return b
    }

    private fun seedVersion(prefs: AppPrefs) {
        // The timestamp makes every URL unique, which keeps caches from serving an old answer.
        val url = baseUrl(prefs) + "api/realtime.php?action=version&_=${System.currentTimeMillis()}"
        client.newCall(Request.Builder().url(url).get().build()).execute().use { resp ->
            val body = resp.body?.string().orEmpty()
            parseVersion(body)?.let { since = it }
        }
    }

    private fun parseVersion(body: String): Long? {
        // Anything that is not a JSON object, or a negative version, returns null, so since is
        // left as it was.
        if (body.isBlank() || !body.trimStart().startsWith("{")) return null
        return try {
            val o = JSONObject(body)
            o.optJSONObject("data")?.optLong("version", 0L)?.takeIf { it >= 0L }
        } catch (_: Exception) {
            null
        }
    }

    private fun waitOnce(prefs: AppPrefs): Boolean {
        // The server is asked to hold the request for up to 25 s while it waits for a version
        // after since. A non-2xx status throws, so the loop counts it as a failure.
        val url = baseUrl(prefs) + "api/realtime.php?action=wait&since=$since&timeout=25&_=${System.currentTimeMillis()}"
        client.newCall(Request.Builder().url(url).get().build()).execute().use { resp ->
            if (!resp.isSuccessful) throw IllegalStateException("http ${resp.code}")
            val body = resp.body?.string().orEmpty()
            return applyResponse(body)
        }
    }

    private fun pollVersion(prefs: AppPrefs): Boolean {
        val url = baseUrl(prefs) + "api/realtime.php?action=version&since=$since&_=${System.currentTimeMillis()}"
        client.newCall(Request.Builder().url(url).get().build()).execute().use { resp ->
            if (!resp.isSuccessful) return false
            val body = resp.body?.string().orEmpty()
            return applyResponse(body)
        }
    }

    /**
     * Returns true only when success is true, changed is true and the version is positive. since
     * is raised to any larger version even when changed is false. For example, with since 7, a
     * reply with version 9 and changed false sets since to 9 and returns false.
     */
    private fun applyResponse(body: String): Boolean {
        if (body.isBlank() || !body.trimStart().startsWith("{")) return false
        return try {
            val o = JSONObject(body)
            if (!o.optBoolean("success", false)) return false
            val data = o.optJSONObject("data") ?: return false
            val v = data.optLong("version", 0L)
            val changed = data.optBoolean("changed", false)
            if (v > since) since = v
            changed && v > 0L
        } catch (_: Exception) {
            false
        }
    }
}
