package com.belbevel.app.ui.account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.belbevel.app.AppTest
import com.belbevel.app.R
import com.belbevel.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class BankDetailsActivityTest : AppTest() {

    private lateinit var b: BankDetailsActivity

    private fun saved() = b.findViewById<TextView>(R.id.tvSaved).text.toString()
    /**
     * Every call writes all six fields, so text from an earlier fill never carries over into the
     * next attempt; branch and UPI default to empty.
     */
    private fun fill(holder: String, account: String, bank: String, ifsc: String, branch: String = "", upi: String = "") {
        listOf(R.id.etHolder to holder, R.id.etAccount to account, R.id.etBank to bank, R.id.etIfsc to ifsc,
            R.id.etBranch to branch, R.id.etUpi to upi).forEach { (id, t) -> b.findViewById<EditText>(id).setText(t) }
    }
    private fun save(): String? {
        // Clearing the toast record first means the return value belongs to this click alone, and
        // it is null if the click showed no toast.
        ShadowToast.reset()
        b.findViewById<View>(R.id.btnSave).performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun profileOpensBankDetailsWhichSavesAndReloads() {
        loginAs()
        val main = launch(MainActivity::class.java)
        main.findViewById<View>(R.id.tabProfile).performClick()
        waitUntil { main.findViewById<View>(R.id.tileBank)?.isShown == true }
        // Drains every activity start recorded so far, so the next nextStarted() returns the
        // intent fired by the bank tile.
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        main.findViewById<View>(R.id.tileBank).performClick()
        b = follow(nextStarted())
        waitUntil { saved() == "No bank saved yet. Add details below for withdrawals." }

        // The IFSC is typed in lower case; the saved summary and the reloaded field both show it
        // upper-cased, as "HDFC0001234".
        fill("Demo Player", "123456789012", "HDFC Bank", "hdfc0001234", branch = "Fort", upi = "demo@upi")
        save()
        waitUntil { saved().startsWith("Demo Player") }
        assertEquals("Bank details saved", ShadowToast.getTextOfLatestToast())
        assertEquals("Demo Player\nA/C: 123456789012\nHDFC Bank · Fort\nIFSC: HDFC0001234\nUPI: demo@upi", saved())

        // Reopened, the screen loads the record; a second save edits it.
        b = launch(BankDetailsActivity::class.java)
        waitUntil { b.findViewById<EditText>(R.id.etIfsc).text.toString() == "HDFC0001234" }
        b.findViewById<EditText>(R.id.etAccount).setText("998877665544")
        save()
        waitUntil { saved().contains("A/C: 998877665544") }
        // Two saves leave one record, so the second save edits the stored entry. The lock is the
        // same one taken around every other read of server.state in these tests.
        assertEquals(1, synchronized(server.state) { server.state.banks.size })
    }

    @Test
    fun eachFieldIsValidatedBeforeSaving() {
        loginAs()
        b = launch(BankDetailsActivity::class.java)
        waitUntil { saved().startsWith("No bank saved yet") }
        // "Al" is the only change from valid input and it is rejected as a holder name; each later
        // fill changes one field in the same way.
        fill("Al", "123456789012", "HDFC Bank", "HDFC0001234")
        assertEquals("Enter the account holder name", save())
        fill("Demo Player", "12-3456", "HDFC Bank", "HDFC0001234")
        assertEquals("Enter a valid account number", save())
        fill("Demo Player", "12345", "HDFC Bank", "HDFC0001234")
        assertEquals("Enter a valid account number", save())
        fill("Demo Player", "123456789012", " ", "HDFC0001234")
        assertEquals("Enter the bank name", save())
        // This code differs from the accepted one only in its fifth character, 1 instead of 0.
        fill("Demo Player", "123456789012", "HDFC Bank", "HDFC1001234")
        assertEquals("Enter a valid IFSC code", save())
        // No attempt above reached the server, so validation runs on the device before any save
        // request.
        assertEquals(0, synchronized(server.state) { server.state.banks.size })
    }
}
