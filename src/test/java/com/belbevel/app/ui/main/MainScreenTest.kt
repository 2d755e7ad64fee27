/*
 * Tests app-wide behaviour tied to MainActivity and shared singletons: registering the push token,
 * handling a received push, live balance and result updates, the share-app drawer row, and the
 * no-internet and slow-network overlays. Main screens are built through controllers kept in
 * screens, and each is destroyed after the test. freshProcess runs before and after each test so
 * that pollers, watchers and flags left by another test do not leak into this one.
 */
package com.belbevel.app.ui.main

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbevel.app.AppTest
import com.belbevel.app.R
import com.belbevel.app.push.BelbevelFirebaseMessagingService
import com.belbevel.app.ui.auth.LoginActivity
import com.belbevel.app.ui.content.VideosActivity
import com.belbevel.app.util.AppUpdateManager
import com.belbevel.app.util.NetworkMonitor
import com.belbevel.app.util.NotificationLocalStore
import com.belbevel.app.util.RealtimeResultsWatcher
import com.belbevel.app.util.WalletBalancePoller
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowConnectivityManager

/**
 * What a new app process starts without: these singletons outlive one test's app in the shared JVM
 * (a main screen another test left undestroyed keeps its loops and flags).
 */
internal fun freshProcess() {
    RealtimeResultsWatcher.stop()
    WalletBalancePoller.stop()
    // The private flag is cleared through reflection, so it is not left set when the next test
    // starts.
    AppUpdateManager::class.java.getDeclaredField("isCheckInProgress").apply { isAccessible = true }.setBoolean(null, false)
    // Rechecks connectivity against this test's application, not an earlier one.
    NetworkMonitor.recheck(RuntimeEnvironment.getApplication())
}

class MainScreenTest : AppTest() {

    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun fresh() {
        freshProcess()
        // Notifications can only be posted with this permission granted; the push test counts
        // posted notifications.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun closeScreens() {
        // runCatching lets the remaining screens still be torn down when one of them fails to
        // pause, stop or destroy.
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        // Restores the connectivity state that the no-internet test changed.
        ShadowConnectivityManager.reset()
        freshProcess()
    }

    private fun startMain(): MainActivity {
        loginAs()
        return openMain()
    }

    /** MainActivity for the session already saved, with Home loaded. */
    private fun openMain(): MainActivity {
        // setup() takes the activity to resumed. The controller is kept so closeScreens can
        // destroy it, which stops its loops.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get()
        waitUntil { "Sunrise Day" in visibleTexts(main) }
        return main
    }

    private fun MainActivity.headerBalance() = findViewById<TextView>(R.id.tvHeaderBalance).text.toString()

    @Test
    fun pushTokenIsRegisteredAfterLogin() {
        val login = launch(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.etMobile).setText(MOBILE)
        login.findViewById<EditText>(R.id.etPassword).setText(MPIN)
        login.findViewById<View>(R.id.btnLogin).performClick()
        waitUntil { server.pushTokens(MOBILE).isNotEmpty() }
        // The server holds exactly one token for this number, and it is the token the messaging
        // library reports.
        assertEquals(listOf(FirebaseMessaging.getInstance().token.result), server.pushTokens(MOBILE))
    }

    @Test
    fun receivedPushIsStoredShownAndRefreshesWallet() {
        val main = startMain()
        // Only the push may refresh the balance here.
        WalletBalancePoller.stop()
        RealtimeResultsWatcher.stop()
        // waitForReplies runs after the pollers stop and before the balance changes on the server,
        // so the 5200 can only arrive through the push.
        waitForReplies()
        server.setBalance(MOBILE, 5200.0)
        val service = Robolectric.buildService(BelbevelFirebaseMessagingService::class.java).create().get()
        // The service is fed a data message directly; the push must be stored locally, posted as a
        // notification and cause a wallet refresh.
        service.onMessageReceived(RemoteMessage(mapOf("title" to "Deposit approved", "body" to "₹200 added", "type" to "deposit")))

        val stored = NotificationLocalStore.getAll(app).single()
        assertEquals("Deposit approved" to "₹200 added", stored.title to stored.body)
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Deposit approved", shown.extras.getCharSequence("android.title").toString())
        assertEquals("₹200 added", shown.extras.getCharSequence("android.text").toString())
        waitUntil { main.headerBalance() == "₹5200.00" }
    }

    @Test
    fun liveUpdatesFollowServerBalanceAndResults() {
        val main = startMain()
        assertEquals("₹5000.00", main.headerBalance())
        waitForReplies()
        server.setBalance(MOBILE, 6500.0)
        // This wait gets a longer limit, 12000, than the default.
        waitUntil(12000) { main.headerBalance() == "₹6500.00" }

        assertFalse(visibleTexts(main).any { it.startsWith("789") })
        server.declareMainResult(1, "789")
        waitUntil(12000) { visibleTexts(main).any { it.startsWith("789") } }
    }

    @Test
    fun resultsKeepComingAfterTheMainScreenIsLeftAndOpenedAgain() {
        startMain()
        // waiters counts long polls the server is holding open; one means the watcher's poll is
        // out.
        waitUntil { server.state.waiters.get() == 1 }
        // The user leaves (the watcher stops while its long poll is still out) and comes back.
        screens.removeAt(0).pause().stop().destroy()
        val main = startMain()
        // The count reaches 2 because the first screen's poll is still held when the second
        // screen's poll arrives; results must still reach the new screen.
        waitUntil { server.state.waiters.get() == 2 }
        server.declareMainResult(1, "789")
        waitUntil(12000) { visibleTexts(main).any { it.startsWith("789") } }
        assertFalse(visibleTexts(main).any { it.startsWith("157") })
        server.declareMainResult(2, "157")
        waitUntil(12000) { visibleTexts(main).any { it.startsWith("157") } }
    }

    @Test
    fun balanceReadsBackTheSameWhereTheDecimalSeparatorIsAComma() {
        loginAs()
        val before = Locale.getDefault()
        // The German locale writes decimals with a comma, yet the header must still show
        // "₹5000.00". The finally block restores the locale for later tests.
        Locale.setDefault(Locale.GERMANY)
        try {
            val main = openMain()
            waitForReplies()
            assertEquals("₹5000.00", main.headerBalance())
        } finally {
            Locale.setDefault(before)
        }
    }

    @Test
    fun shareAppFromDrawer() {
        val main = startMain()
        main.findViewById<View>(R.id.btnMenu).performClick()
        val rv = main.findViewById<RecyclerView>(R.id.rvDrawer)
        // Share is the last drawer row. It must be scrolled into view and bound before its view
        // holder exists.
        val last = rv.adapter!!.itemCount - 1
        rv.scrollToPosition(last)
        waitUntil { rv.findViewHolderForAdapterPosition(last) != null }
        val row = rv.findViewHolderForAdapterPosition(last)!!.itemView
        assertEquals(app.getString(R.string.menu_share), row.findViewById<TextView>(R.id.tvLabel).text.toString())
        row.performClick()
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/plain", send.type)
        // The shared text is the share_app_text string, then a newline, then the download page on
        // the app's base URL.
        assertEquals(app.getString(R.string.share_app_text) + "\n" + server.appBaseUrl + "download-app.php",
            send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun noInternetOverlayCoversScreenUntilRetryFindsNetwork() {
        val a = launch(VideosActivity::class.java)
        val overlay = a.findViewById<View>(R.id.noInternetRoot)
        assertFalse(overlay.isShown)
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // A null active network means no connection.
        cm.setActiveNetworkInfo(null)
        // The system reports the lost network; this app's callback may belong to an earlier test's app.
        NetworkMonitor.recheck(app)
        waitUntil { overlay.isShown }
        a.findViewById<View>(R.id.btnRetry).performClick()
        // Retry while still offline leaves the overlay up.
        waitUntil { overlay.isShown }
        cm.setActiveNetworkInfo(network)
        a.findViewById<View>(R.id.btnRetry).performClick()
        waitUntil { !overlay.isShown }
    }

    @Test
    fun slowCallShowsHintUntilItEnds() {
        lateinit var a: VideosActivity
        // Holding the stand-in's state keeps the videos call waiting.
        synchronized(server.state) {
            a = launch(VideosActivity::class.java)
            // The Videos reply cannot arrive while the lock is held. Advancing the main looper by
            // 3 seconds makes the slow-network hint lay out with a height above zero.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            assertTrue(a.findViewById<View>(R.id.slowNetworkRoot).height > 0)
            assertTrue(visibleTexts(a).containsAll(listOf(app.getString(R.string.slow_network_title), app.getString(R.string.slow_network_body))))
        }
        waitUntil { "How to deposit" in visibleTexts(a) }
        // Once the list loads, the slow-network view is no longer in the hierarchy, not just
        // hidden.
        assertNull(a.findViewById<View>(R.id.slowNetworkRoot))
    }
}
