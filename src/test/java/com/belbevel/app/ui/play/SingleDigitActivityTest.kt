/*
 * Tests the single-digit screen: a row per digit 0–9 with its own amount field, plus a bulk mode
 * where one amount goes on tapped digits or on all of them. Entered amounts feed a bids list and a
 * total. Place sends them together and reports the count. Limits are checked on the screen, and
 * the balance check is made by the server.
 */
package com.belbevel.app.ui.play

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.belbevel.app.R
import org.junit.Assert.assertEquals
import org.junit.Test

class SingleDigitActivityTest : BetScreenTest() {

    private fun SingleDigitActivity.amount(digit: Int, text: String) {
        // Finds the row by its digit label rather than by its position.
        rows(R.id.rvDigits).first { it.findViewById<TextView>(R.id.tvDigit).text == "$digit" }
            .findViewById<EditText>(R.id.etAmt).setText(text)
    }

    private fun SingleDigitActivity.tapDigit(digit: Int) =
        findViewById<ViewGroup>(R.id.bulkDigitRow).getChildAt(digit).performClick()

    @Test
    fun amountsPerDigitArePlacedTogether() {
        loginAs()
        val s = play<SingleDigitActivity>("Single Digit")
        // The balance header loads asynchronously, so the test waits for it before typing.
        waitUntil { s.text(R.id.tvBal) == "₹5000.00" }
        s.amount(3, "50")
        s.amount(7, "20")
        assertEquals("Digit 3  ·  ₹50\nDigit 7  ·  ₹20", s.text(R.id.tvBidsList))
        assertEquals("Total ₹70", s.text(R.id.tvTotal))
        s.click(R.id.btnPlace)
        waitToast("Placed 2 bid(s)")
        assertEquals(listOf("Single Digit 3 50 open", "Single Digit 7 20 open"), bids())
        // After success the bids box is hidden.
        assertEquals(View.GONE, s.findViewById<View>(R.id.boxBids).visibility)
        // 50 + 20 = 70 comes off 5000, leaving 4930.
        assertAccepted(s, R.id.tvBal, 4930.0, "7")
    }

    @Test
    fun bulkAmountGoesOnTappedOrAllDigits() {
        loginAs()
        val s = play<SingleDigitActivity>("Single Digit Bulk", session = "close")
        s.tapDigit(4)
        assertEquals("Enter amount first", toast())
        s.type(R.id.etBulkAmount, "5").click(R.id.btnSelectAll)
        // 5 is below the minimum of 10, so Select All is refused.
        assertEquals("Enter valid amount first", toast())
        s.type(R.id.etBulkAmount, "25")
        s.tapDigit(4)
        s.tapDigit(8)
        s.tapDigit(4)
        // Digit 4 was tapped twice, which toggled it off and left only 8.
        assertEquals("Digit 8  ·  ₹25", s.text(R.id.tvBidsList))
        s.click(R.id.btnSelectAll)
        // Select All puts 25 on all ten digits: 10 × 25 = 250.
        assertEquals("Total ₹250", s.text(R.id.tvTotal))
        s.click(R.id.btnPlace)
        waitToast("Placed 10 bid(s)")
        assertEquals((0..9).map { "Single Digit Bulk $it 25 close" }, bids())
        assertAccepted(s, R.id.tvBal, 4750.0, "9")
    }

    @Test
    fun limitsAndBalanceAreChecked() {
        loginAs()
        val s = play<SingleDigitActivity>("Single Digit")
        s.click(R.id.btnPlace)
        assertEquals("No bids to submit", toast())
        // 9 and 10001 sit just outside the 10–10000 range.
        for (bad in listOf("9", "10001")) {
            s.amount(2, bad)
            s.click(R.id.btnPlace)
            assertEquals("Each bid must be between ₹10 and ₹10000", toast())
        }
        server.setBalance(MOBILE, 40.0)
        s.amount(2, "30")
        s.amount(5, "30")
        s.click(R.id.btnPlace)
        waitToast("Insufficient balance")
        assertNothingPlaced(40.0)
        // 30 + 30 = 60 exceeds the balance of 40; after the refusal the entries and the total are
        // kept.
        assertEquals("Total ₹60", s.text(R.id.tvTotal))
    }
}
