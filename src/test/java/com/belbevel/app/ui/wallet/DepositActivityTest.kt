/*
 * Exercises the deposit screen against the test backend: the meta the server sends (minimum, quick
 * amounts, payment modes, UPI and bank details), amount validation, and each payment path. open()
 * binds the screen to `a` and waits for the amount hint, which appears only after the meta
 * arrives; the v, amount and click helpers all read that one activity. Paths that create an order
 * pass through the confirm dialog, after which orderCreated waits for the UTR panel and takes the
 * newest order id the server holds for MOBILE. The tests then check what the screen started next:
 * a UPI intent, the gateway activity or a chat link, and in one case the history screen.
 */
package com.belbevel.app.ui.wallet

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbevel.app.AppTest
import com.belbevel.app.R
import com.belbevel.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class DepositActivityTest : AppTest() {

    /**
     * Set only by open(), and every helper reads it, so open() must run first in each test.
     */
    private lateinit var a: DepositActivity

    @Before
    fun signIn() = loginAs()

    /** Opens the screen as Home and the Wallet tab do and waits for the stand-in's meta. */
    private fun open(activity: DepositActivity = launch(DepositActivity::class.java)) {
        a = activity
        // The hint text comes from the server's meta, so seeing "Min ₹100" means the reply has
        // been applied.
        waitUntil { v<EditText>(R.id.etAmount).hint == "Min ₹100" }
    }

    /**
     * Generic so that callers choose the view type, as in v<EditText>(R.id.etAmount).
     */
    private fun <V : View> v(id: Int): V = a.findViewById(id)
    private fun amount(text: String) = v<EditText>(R.id.etAmount).setText(text)
    private fun click(id: Int) = v<View>(id).performClick()

    /** Presses the confirm dialog's positive button; returns the dialog's message. */
    private fun confirm(): String {
        // Takes whichever dialog was shown last, so call this right after the pay click that
        // opened the confirm dialog.
        val d = ShadowDialog.getLatestDialog()
        val msg = d.findViewById<TextView>(R.id.tvMessage).text.toString()
        d.findViewById<View>(R.id.btnPositive).performClick()
        return msg
    }

    private fun orderCreated(): String {
        // The UTR panel appears once the order reply is in; last() then picks the newest order,
        // which is the second one in the bank flow below.
        waitUntil { v<View>(R.id.panelUtr).isShown }
        return server.depositOrders(MOBILE).last()
    }

    @Test
    fun homeAddMoneyOpensDepositWithTheStandInsMeta() {
        val main = launch(MainActivity::class.java)
        waitUntil { main.findViewById<View>(R.id.btnAddMoney)?.isShown == true }
        main.findViewById<View>(R.id.btnAddMoney).performClick()
        // Follows the intent that Home's Add Money started rather than launching directly, so the
        // screen receives the same extras.
        val next = nextStarted()
        assertEquals(DepositActivity::class.java.name, next.component!!.className)
        open(follow(next))
        val texts = visibleTexts(a)
        assertTrue(texts.contains("Deposits are credited after the payment is verified.\n🎁 1st deposit 10% · Every deposit 5%"))
        assertTrue(texts.containsAll(listOf("₹300", "₹500", "₹1,000", "₹2,000", "₹5,000", "₹10,000")))
        // All four modes are on: the picker shows them, Instant UPI first and selected.
        assertTrue(texts.containsAll(listOf("Instant UPI", "UPI", "QR", "Bank", "Pay via Instant UPI (Auto)")))
        // A quick amount fills the field.
        v<RecyclerView>(R.id.rvQuick).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Position 1 is the second quick amount, ₹500, and it fills the field with the bare number
        // 500.
        assertEquals("500", v<EditText>(R.id.etAmount).text.toString())
    }

    @Test
    fun amountBelowMinimumIsRefusedInEveryPath() {
        open()
        amount("99")
        for (id in listOf(R.id.btnPayImb, R.id.btnPay)) {
            // Resetting each round keeps the second button's check from passing on a toast left
            // over from the first.
            ShadowToast.reset()
            click(id)
            assertEquals("Please enter a valid amount (minimum ₹100.0)", ShadowToast.getTextOfLatestToast())
        }
        // An empty amount opens no confirm dialog and creates no order.
        amount("")
        click(R.id.btnPayImb)
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(server.depositOrders(MOBILE).isEmpty())
    }

    @Test
    fun upiModeOpensTheUpiIntentAndTheUtrShowsPendingInHistory() {
        open()
        click(R.id.btnModeUpi)
        assertTrue(visibleTexts(a).contains("UPI: belbevel@upi"))
        amount("500")
        click(R.id.btnPayUpi)
        assertTrue(confirm().contains("UPI: belbevel@upi"))
        val order = orderCreated()
        val upi = nextStarted()
        assertEquals(Intent.ACTION_VIEW, upi.action)
        // The @ in the payee is percent-encoded as %40, and the amount carries two decimals, so
        // 500 becomes am=500.00.
        assertTrue(upi.dataString!!, upi.dataString!!.startsWith("upi://pay?pa=belbevel%40upi") && upi.dataString!!.contains("am=500.00"))
        assertEquals("Order: $order · ₹500.00", v<TextView>(R.id.tvOrderId).text.toString())

        // A UTR shorter than six characters is refused on the screen.
        v<EditText>(R.id.etUtr).setText(" 12345 ")
        // The entered text is " 12345 ": five characters between the spaces.
        click(R.id.btnSubmitUtr)
        assertEquals("Enter valid UTR / Transaction ID", ShadowToast.getTextOfLatestToast())
        v<EditText>(R.id.etUtr).setText("UTR4455667788")
        click(R.id.btnSubmitUtr)
        waitUntil { a.isFinishing }
        assertEquals("UTR submitted. Your deposit will be credited after verification.", ShadowToast.getTextOfLatestToast())
        // Submitting a valid UTR finishes the screen, and the order stays pending on the server
        // until it is verified.
        assertEquals("pending", server.depositStatus(order))

        val history = launch(HistoryActivity::class.java, Intent().putExtra("type", "deposit"))
        // The deposit history shows the order with its mode, its pending status and a plus-signed
        // amount.
        waitUntil { visibleTexts(history).contains("UPI deposit · $order") }
        assertTrue(visibleTexts(history).any { it.endsWith("· pending") })
        assertTrue(visibleTexts(history).contains("+₹500.00"))
    }

    @Test
    fun qrModeShowsTheQrImageAndBankModeTheBankDetails() {
        open()
        click(R.id.btnModeQr)
        amount("300")
        click(R.id.btnPayQr)
        confirm()
        val order = orderCreated()
        assertTrue(v<View>(R.id.panelQr).isShown)
        assertEquals("Order: $order · ₹300.00", v<TextView>(R.id.tvOrderId).text.toString())
        // The QR image arrives after the order, so the test waits until it is a BitmapDrawable.
        waitUntil { v<ImageView>(R.id.ivQr).drawable is android.graphics.drawable.BitmapDrawable }

        click(R.id.btnModeBank)
        // Switching to Bank mode hides the QR panel.
        assertFalse(v<View>(R.id.panelQr).isShown)
        val bank = "Name: State Bank of India\nA/C: 123456789012\nIFSC: SBIN0001234"
        assertEquals(bank, v<TextView>(R.id.tvBankDetails).text.toString())
        amount("1000")
        click(R.id.btnPayBank)
        assertTrue(confirm().contains(bank))
        // A second order is created; the check below compares against the newest id, so text from
        // the first order cannot pass.
        waitUntil { server.depositOrders(MOBILE).size == 2 }
        waitUntil { v<TextView>(R.id.tvOrderId).text.startsWith("Order: ${server.depositOrders(MOBILE).last()}") }
        assertTrue(v<View>(R.id.panelBank).isShown)
        assertEquals("After payment, enter UTR below", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun whatsappDepositOpensTheChatLinkWithoutAnOrder() {
        open()
        amount("500")
        click(R.id.btnPay)
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, chat.action)
        // Host and path form the chat link; no order is created on this path.
        assertEquals("wa.me", chat.data!!.host)
        assertEquals("/919800000001", chat.data!!.path)
        // The message carries the amount as a Double (500 becomes 500.0), the registered mobile
        // number and the UPI id.
        assertEquals("I wanted to deposit 500.0, My registered mobile number is 9876543210. Pay to UPI: belbevel@upi.",
            chat.data!!.getQueryParameter("text"))
        assertTrue(server.depositOrders(MOBILE).isEmpty())
    }

    @Test
    fun instantModeOpensTheGatewayWithTheOrdersPaymentPage() {
        open()
        amount("500")
        click(R.id.btnPayImb)
        confirm()
        val order = orderCreated()
        val next = nextStarted()
        assertEquals(PaymentGatewayActivity::class.java.name, next.component!!.className)
        // The gateway receives the order id, the server's pay page for that order, and the amount
        // 500.0 as extras.
        assertEquals(order, next.getStringExtra(PaymentGatewayActivity.EXTRA_ORDER_ID))
        assertEquals(server.appBaseUrl + "pay/$order", next.getStringExtra(PaymentGatewayActivity.EXTRA_PAYMENT_URL))
        assertEquals(500.0, next.getDoubleExtra(PaymentGatewayActivity.EXTRA_AMOUNT, 0.0), 0.0)
    }
}
