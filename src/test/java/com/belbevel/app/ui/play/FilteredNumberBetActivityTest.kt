/*
 * Exercises the number-grid play screen through its four grids (jodi, single, double and triple
 * panna), each in a per-number and a bulk form. Every test logs in and opens the screen by tapping
 * a tile on the market 1 sub-game screen. It then drives the ank chips and the amount fields, and
 * compares the server's recorded bids and balance with the expected totals. Chips and amounts live
 * on one screen, so a test's steps depend on each other in order: entries made under one chip stay
 * after another chip is tapped.
 */
package com.belbevel.app.ui.play

import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.belbevel.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FilteredNumberBetActivityTest : BetScreenTest() {

    /**
     * The chip row's child index equals the ank digit, so chip(4) taps the fifth child.
     */
    private fun FilteredNumberBetActivity.chip(digit: Int) =
        findViewById<ViewGroup>(R.id.filterRow).getChildAt(digit).performClick()

    /**
     * Reads the number labels of the rows laid out now, so it only sees the group of the chip last
     * tapped.
     */
    private fun FilteredNumberBetActivity.numbers() = rows(R.id.rvNumbers).map { it.findViewById<TextView>(R.id.tvNum).text.toString() }

    private fun FilteredNumberBetActivity.amount(number: String, text: String) =
        rows(R.id.rvNumbers).first { it.findViewById<TextView>(R.id.tvNum).text == number }.findViewById<EditText>(R.id.etAmt).setText(text)

    @Test
    fun jodiNumbersOfAnAnkChipArePlaced() {
        loginAs()
        val s = play<FilteredNumberBetActivity>("Jodi Digit")
        // Before any chip is tapped the jodi grid shows the group of ank 0, 00 to 09.
        assertEquals((0..9).map { "0$it" }, s.numbers())
        s.chip(4)
        assertEquals((0..9).map { "4$it" }, s.numbers())
        s.amount("45", "30")
        s.amount("47", "20")
        // Amounts typed under chip 4 are kept after switching to chip 7, which is why all three
        // entries appear in the bids list.
        s.chip(7)
        s.amount("70", "10")
        assertEquals("45  ·  ₹30\n47  ·  ₹20\n70  ·  ₹10", s.text(R.id.tvBidsList))
        s.click(R.id.btnPlace)
        waitToast("Placed 3 bid(s)")
        assertEquals(listOf("Jodi Digit 45 30 open", "Jodi Digit 47 20 open", "Jodi Digit 70 10 open"), bids())
        // 30 + 20 + 10 = 60 comes off the starting 5000, leaving 4940.
        assertAccepted(s, R.id.tvBal, 4940.0, "45")
    }

    @Test
    fun bulkAmountCoversTheGroupsOfTappedDigits() {
        loginAs()
        val s = play<FilteredNumberBetActivity>("Single Pana Bulk")
        s.chip(1)
        // Bulk chips are refused until the bulk amount holds a valid value.
        assertEquals("Enter valid amount first (₹10–10000)", toast())
        s.type(R.id.etBulkAmount, "10")
        s.chip(1)
        s.chip(2)
        // Each tapped chip adds its whole group of 12 pannas, so 2 chips × 12 gives 24; tapping
        // chip 2 again removes its group and leaves 12.
        assertEquals("Place 24 Bid(s)", s.text(R.id.btnPlace))
        s.chip(2)
        assertEquals("Place 12 Bid(s)", s.text(R.id.btnPlace))
        s.click(R.id.btnPlace)
        waitToast("Placed 12 bid(s)")
        assertEquals(com.belbevel.app.data.PannaData.singlePanna[1]!!.sorted().map { "Single Pana Bulk $it 10 open" }, bids().sorted())
        // 12 bids × 10 = 120, so 5000 becomes 4880.
        assertAccepted(s, R.id.tvBal, 4880.0, com.belbevel.app.data.PannaData.singlePanna[1]!!.last())

        // Triple bulk has no chips: the amount goes on every triple panna
        val t = play<FilteredNumberBetActivity>("Triple Pana Bulk")
        t.type(R.id.etBulkAmount, "10").click(R.id.btnPlace)
        waitToast("Placed 10 bid(s)")
        // The balance carries over from the first screen: 4880 − 10 triple pannas × 10 = 4780.
        assertEquals(4780.0, server.balance(MOBILE)!!, 0.001)
    }

    @Test
    fun tripleBulkRefusedOnceIsNotSentAgainWithoutAValidAmount() {
        loginAs()
        // 50 is below the 10 × 10 = 100 that the triple bulk costs, so the server refuses it.
        server.setBalance(MOBILE, 50.0)
        val t = play<FilteredNumberBetActivity>("Triple Pana Bulk")
        t.type(R.id.etBulkAmount, "10").click(R.id.btnPlace)
        waitToast("Insufficient balance")
        waitForReplies()
        server.setBalance(MOBILE, 5000.0)
        // The balance is restored before the retry, so only the emptied amount can stop this
        // second tap from placing bids.
        t.type(R.id.etBulkAmount, "").click(R.id.btnPlace)
        assertTrue(toast()!!.startsWith("Enter valid amount first"))
        waitForReplies()
        assertEquals(emptyList<String>(), bids())
    }

    @Test
    fun eachGridListsItsNumbersPerAnkAndChecksLimits() {
        loginAs()
        val red = play<FilteredNumberBetActivity>("Red Jodi")
        red.chip(3)
        // The red jodi chip for ank 3 lists only the five odd second digits.
        assertEquals(listOf("31", "33", "35", "37", "39"), red.numbers())
        val sp = play<FilteredNumberBetActivity>("Single Pana")
        sp.chip(1)
        assertEquals(12, sp.numbers().size)
        // 128, 137 and 146 have a digit sum of 11, so they fall under chip 1; 118 and 111 repeat a
        // digit and are absent from the single panna grid.
        assertEquals(listOf("128", "137", "146"), sp.numbers().filter { it in listOf("128", "137", "146", "118", "111") })
        val dp = play<FilteredNumberBetActivity>("Double Pana", session = "close")
        dp.chip(0)
        // Each listed panna has a digit sum ending in 0: 1+1+8 = 10 and 2+9+9 = 20.
        assertEquals(listOf("118", "226", "244", "299", "334", "488", "550", "668", "677"), dp.numbers().sorted())
        val tp = play<FilteredNumberBetActivity>("Triple Pana")
        assertEquals(listOf("111", "222", "333", "444", "555", "666", "777", "888", "999", "000"), tp.numbers())
        tp.click(R.id.btnPlace)
        assertEquals("No bids to submit", toast())
        tp.amount("555", "6000")
        tp.click(R.id.btnPlace)
        // The per-number triple grid caps each bid at 5000, below the 10000 that the bulk grid
        // allows.
        assertEquals("Each bid must be between ₹10 and ₹5000", toast())
        assertNothingPlaced()
    }
}
