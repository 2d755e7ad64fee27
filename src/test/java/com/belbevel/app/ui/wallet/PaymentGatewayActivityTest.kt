/*
 * Tests the payment gateway screen reached from an instant deposit: its header, the pay page
 * loaded in the WebView, status polling that ends in success or failure, UPI links coming from the
 * page, and the exit confirmation. openGateway creates the order through the deposit screen and
 * follows the started intent into `g`, which the text helper reads. Time is moved with the main
 * looper: poll advances by the 3 s poll interval, sleeps so the network reply can arrive from its
 * own thread, then idles again to deliver it.
 */
package com.belbevel.app.ui.wallet

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.belbevel.app.AppTest
import com.belbevel.app.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class PaymentGatewayActivityTest : AppTest() {

    private lateinit var g: PaymentGatewayActivity

    @Before
    fun signIn() = loginAs()

    /** Creates an instant order on the deposit screen and follows it to the gateway, as a user does. */
    private fun openGateway(): String {
        val d = launch(DepositActivity::class.java)
        waitUntil { d.findViewById<EditText>(R.id.etAmount).hint == "Min ₹100" }
        d.findViewById<EditText>(R.id.etAmount).setText("500")
        d.findViewById<View>(R.id.btnPayImb).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive).performClick()
        g = follow(nextStarted())
        // The newest order id for MOBILE is the one just created.
        return server.depositOrders(MOBILE).last()
    }

    private fun text(id: Int) = g.findViewById<TextView>(id).text.toString()

    /** Lets one status poll (every 3 s) go out and its answer arrive. */
    private fun poll() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pollUntil(done: () -> Boolean) {
        var n = 0
        // n reaches 20 on the twentieth attempt and fails, so at most 19 polls run before a stuck
        // status fails the test instead of hanging.
        while (!done()) { assertTrue("no answer after $n polls", ++n < 20); poll() }
    }

    @Test
    fun waitsWhilePendingAndShowsSuccessOnceTheOrderIsPaid() {
        val order = openGateway()
        assertEquals("Deposit ₹500", text(R.id.tvHeaderTitle))
        assertEquals("Order: $order · Instant UPI", text(R.id.tvHeaderSubtitle))
        // The WebView loads the server's pay page for this order, the same URL the deposit screen
        // passed in.
        assertEquals(server.appBaseUrl + "pay/$order", shadowOf(g.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        // Two polls while the order is unpaid leave the waiting message and no success layout.
        repeat(2) { poll() }
        assertEquals("Waiting for the payment to be confirmed…", text(R.id.tvStatusMessage))
        assertFalse(g.findViewById<View>(R.id.layoutSuccess).isShown)

        assertTrue(server.markDepositPaid(order))
        pollUntil { g.findViewById<View>(R.id.layoutSuccess).isShown }
        assertEquals("✓ Payment verified! Wallet credited.", text(R.id.tvStatusMessage))
        assertEquals("₹500 has been credited to your wallet.", text(R.id.tvSuccessAmount))
        // A balance of 5000 plus the 500 just paid gives ₹5500.00.
        assertEquals("New Balance: ₹5500.00", text(R.id.tvSuccessBalance))
        g.findViewById<View>(R.id.btnDone).performClick()
        assertTrue(g.isFinishing)
    }

    @Test
    fun payPageOpensUpiAppsOnlyThroughBrowsableLinks() {
        openGateway()
        val web = g.findViewById<WebView>(R.id.webView)
        // The pay page is never allowed to mix in insecure content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
        val client = shadowOf(web).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(web, "upi://pay?pa=belbevel@upi&am=500"))
        assertEquals("upi://pay?pa=belbevel@upi&am=500", nextStarted().dataString)
        // A link naming one of the app's own screens opens no screen by name.
        assertTrue(client.shouldOverrideUrlLoading(web, "INTENT://pay?pa=belbevel@upi#Intent;scheme=upi;component=com.belbevel.app/.ui.main.MainActivity;end"))
        val link = nextStarted()
        assertEquals(null, link.component)
        assertEquals("upi://pay?pa=belbevel@upi", link.dataString)
        assertTrue(link.hasCategory(Intent.CATEGORY_BROWSABLE))
    }

    @Test
    fun rejectedOrderShowsFailureAndLeavingAsksFirst() {
        val order = openGateway()
        server.rejectDeposit(order)
        // Polls until the status leaves the waiting message, then checks that it turned into the
        // failure text.
        pollUntil { text(R.id.tvStatusMessage) != "Waiting for the payment to be confirmed…" }
        assertEquals("❌ Payment failed or cancelled.", text(R.id.tvStatusMessage))
        assertFalse(g.findViewById<View>(R.id.layoutSuccess).isShown)

        // Back asks before leaving an unpaid order; "Wait Here" stays, "Yes, Exit" leaves.
        g.onBackPressedDispatcher.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnNegative).performClick()
        assertFalse(g.isFinishing)
        g.findViewById<View>(R.id.btnCancelPayment).performClick()
        val d = ShadowDialog.getLatestDialog()
        assertEquals("Leave Payment Screen?", d.findViewById<TextView>(R.id.tvTitle).text.toString())
        d.findViewById<View>(R.id.btnPositive).performClick()
        assertTrue(g.isFinishing)

        // A session without an order or page is refused at once.
        val bad = launch(PaymentGatewayActivity::class.java, PaymentGatewayActivity.createIntent(app, "", "ORD1", 10.0))
        assertTrue(bad.isFinishing)
        assertEquals("Invalid payment session", ShadowToast.getTextOfLatestToast())
    }
}
