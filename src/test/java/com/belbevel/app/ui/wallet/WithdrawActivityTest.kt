/*
 * Drives WithdrawActivity against the backend reached through RetrofitClient, after a login before
 * each test. One test saves a bank account, withdraws, and checks the wallet on both the server
 * and prefs. One checks the amount limits and the refusal when no bank is saved. One checks the
 * manage-bank link. Helpers open the screen and wait for its limits, fill in and submit an amount,
 * and accept the confirmation dialog.
 */
package com.belbevel.app.ui.wallet

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.belbevel.app.AppTest
import com.belbevel.app.R
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.ui.account.BankDetailsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class WithdrawActivityTest : AppTest() {

    private lateinit var w: WithdrawActivity

    @Before
    fun signIn() = loginAs()

    private fun addBank() = runBlocking {
        // The values pass the bank checks in Endpoints: a 12-digit account, a holder of at least 3
        // characters, and an IFSC made of four letters, a zero and six more characters. UPI and
        // branch are left empty.
        assertTrue(RetrofitClient.api(prefs).bankSave("Demo Player", "123456789012", "HDFC Bank", "HDFC0001234", "", "").body()!!.success)
    }

    private fun open() {
        w = launch(WithdrawActivity::class.java)
        // The limits text is the sign that the screen has its withdraw data, so later reads of
        // balance, bank and notes do not race the load.
        waitUntil { text(R.id.tvMinMax) == "Min: ₹500   Max: ₹50000" }
    }

    private fun text(id: Int) = w.findViewById<TextView>(id).text.toString()
    private fun submit(amount: String) {
        w.findViewById<EditText>(R.id.etAmount).setText(amount)
        w.findViewById<View>(R.id.btnSubmit).performClick()
    }
    /**
     * Reads the message before clicking, because the click may close the dialog. The positive
     * button is what sends the request.
     */
    private fun confirm(): String {
        val d = ShadowDialog.getLatestDialog()
        val msg = d.findViewById<TextView>(R.id.tvMessage).text.toString()
        d.findViewById<View>(R.id.btnPositive).performClick()
        return msg
    }

    @Test
    fun withdrawToTheBankOnFileDebitsTheWallet() {
        addBank()
        open()
        val bank = "Demo Player\nA/C: 123456789012\nIFSC: HDFC0001234\nHDFC Bank"
        assertEquals(bank, text(R.id.tvBankInfo))
        assertEquals("₹5000.00", text(R.id.tvBalance))
        assertTrue(text(R.id.tvNotes).startsWith("⏱ Processing: Within 2 hours\n⏰ Timing: 10:00 AM - 10:00 PM\n✔ Available all days"))
        assertTrue(visibleTexts(w).containsAll(listOf("₹500", "₹1,000", "₹10,000")))
        submit("1500")
        assertTrue(confirm().startsWith("Withdraw ₹1500 to:\n\n$bank"))
        waitUntil { w.isFinishing }
        // The toast repeats the server's reply, where the processing time "Within 2 hours" is
        // lowercased into the sentence.
        assertEquals("Withdrawal request submitted. It will be processed within 2 hours.", ShadowToast.getTextOfLatestToast())
        // The opening ₹5000.00 minus the 1500 withdrawn gives 3500, both in the server's ledger
        // and in the balance text kept in prefs.
        assertEquals(3500.0, server.balance(MOBILE)!!, 0.0)
        assertEquals("3500.00", prefs.balanceText)
    }

    @Test
    fun limitsAreCheckedOnScreenAndTheStandInRefusesWithoutABank() {
        open()
        assertEquals("No bank details added.", text(R.id.tvBankInfo))
        submit("499")
        // The screen refuses out-of-range amounts itself. Its toast prints the limit as a Double
        // ("₹500.0"), unlike the server's "Minimum withdrawal is ₹500" text.
        assertEquals("Minimum withdrawal ₹500.0", ShadowToast.getTextOfLatestToast())
        submit("50001")
        assertEquals("Maximum withdrawal ₹50000.0", ShadowToast.getTextOfLatestToast())
        submit("500")
        assertTrue(confirm().contains("No bank details added."))
        // 500 passes both limits, so the server's next check, the missing bank, refuses before any
        // debit. That is why the balance below is still 5000.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Please add your bank details first" }
        assertTrue(!w.isFinishing && w.findViewById<View>(R.id.btnSubmit).isEnabled)
        assertEquals(5000.0, server.balance(MOBILE)!!, 0.0)
    }

    @Test
    fun manageBankOpensBankDetails() {
        open()
        w.findViewById<View>(R.id.tvManageBank).performClick()
        assertEquals(BankDetailsActivity::class.java.name, nextStarted().component!!.className)
    }
}
