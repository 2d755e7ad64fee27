package com.belbevel.app.util

import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.prefs.AppPrefs
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Periodically refreshes the wallet balance through [WalletBalance] on an IO coroutine
 * while the user is logged in and polling has not been stopped.
 */
object WalletBalancePoller {

    private const val FIRST_DELAY_MS = 3_000L
    private const val INTERVAL_MS = 10_000L

    @Volatile
    private var job: Job? = null
    private val running = AtomicBoolean(false)

    fun start(scope: CoroutineScope, prefs: AppPrefs) {
        if (!prefs.isLoggedIn()) return
        // Only one polling loop runs at a time; a second start while running is a no-op, and the
        // check comes after the login check so a logged-out call never claims the flag.
        if (!running.compareAndSet(false, true)) return
        job?.cancel()
        job = scope.launch(Dispatchers.IO) {
            try {
                // First refresh waits 3 s, then repeats every 10 s after each attempt finishes.
                delay(FIRST_DELAY_MS)
                while (isActive && running.get()) {
                    try {
                        // Rechecked each pass so a logout stops refreshes without stopping the
                        // loop.
                        if (prefs.isLoggedIn()) {
                            WalletBalance.refreshFromApi(prefs)
                        }
                    } catch (ce: CancellationException) {
                        // Rethrown so cancellation from stop() or the scope ends the loop instead
                        // of being swallowed as a failed refresh.
                        throw ce
                    } catch (_: Exception) {
                        // a failed refresh does not stop polling
                    }
                    delay(INTERVAL_MS)
                }
            } finally {
                // Clears the flag however the loop ends, so start() can launch again after
                // cancellation or scope shutdown; a loop that stop() already replaced leaves the
                // new loop's flag alone.
                if (job === coroutineContext[Job]) running.set(false)
            }
        }
    }

    fun stop() {
        running.set(false)
        job?.cancel()
        job = null
    }

    /** One-shot refresh on a single IO coroutine; failures are ignored. */
    fun refreshNow(scope: CoroutineScope, prefs: AppPrefs = BelbevelApp.instance.prefs) {
        if (!prefs.isLoggedIn()) return
        scope.launch(Dispatchers.IO) {
            try {
                WalletBalance.refreshFromApi(prefs)
            } catch (_: Exception) {
            }
        }
    }
}
