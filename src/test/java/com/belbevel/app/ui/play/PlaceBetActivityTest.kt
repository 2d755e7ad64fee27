/*
 * Covers the single-entry play screen that serves the generic, odd-even, panel, sangam, family and
 * cycle kinds. Each test reaches it from a tile and fills the number, optional second entry and
 * points fields. Sangam entries are sent joined as "open|close". Family and cycle keys show a
 * preview hint and a confirm dialog, then place one bid per member panna. Refusals come either
 * from the screen (shape and limits) or from the server (balance and session time), and none may
 * place a bid or move the balance.
 */
package com.belbevel.app.ui.play

import android.widget.TextView
import com.belbevel.app.R
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PlaceBetActivityTest : BetScreenTest() {

    /**
     * Returns the screen via apply so a click can follow. When second is null, etDigit2 is left as
     * it was.
     */
    private fun PlaceBetActivity.bet(number: String, points: String, second: String? = null) = apply {
        type(R.id.etNumber, number)
        if (second != null) type(R.id.etDigit2, second)
        type(R.id.etPoints, points)
    }

    /** Places a single-entry bet on tile [name] and waits for the screen to close. */
    private fun placeOn(name: String, number: String, second: String? = null, session: String = "open") {
        // Always bets 10 points, so each call adds one bid of 10.
        val s = play<PlaceBetActivity>(name, session).bet(number, "10", second).click(R.id.btnPlace)
        waitUntil { s.isFinishing }
    }

    @Test
    fun genericNumberIsPlaced() {
        loginAs()
        // Jodi Family is sent to the generic kind
        val sub = subgames()
        tapTile(sub, "Jodi Family")
        val intent = nextStarted()
        assertEquals("generic", intent.getStringExtra("play_kind"))
        val s = follow<PlaceBetActivity>(intent).bet("45", "40").click(R.id.btnPlace)
        waitToast("Bid placed successfully")
        assertTrue(s.isFinishing)
        assertEquals(listOf("Jodi Family 45 40 open"), bids())
        // The sub-game screen left behind also refreshes its balance header: 5000 − 40 = 4960.
        waitUntil { sub.findViewById<TextView>(R.id.tvBalance).text == "₹4960.00" }
        assertAccepted(s, null, 4960.0, "45")
    }

    @Test
    fun panelOddEvenAndSangamsArePlacedInTheirShapes() {
        loginAs()
        placeOn("Panel Group", "128", session = "close")
        placeOn("Odd Even", "1")
        // A Half Sangam A entry of open panna 128 and close digit 5 is saved as "128|5".
        placeOn("Half Sangam A", "128", "5")
        placeOn("Full Sangam", "128", "456")
        // swap turns A into B and crosses the entries
        val b = play<PlaceBetActivity>("Half Sangam A").bet("470", "10", "3")
        assertEquals("Half Sangam A · OPEN", b.text(R.id.tvSubtitle))
        b.click(R.id.btnSwapHalf)
        assertEquals("Half Sangam B · OPEN", b.text(R.id.tvSubtitle))
        // The swap exchanges the two fields, so the single digit now leads.
        assertEquals(listOf("3", "470"), listOf(b.text(R.id.etNumber), b.text(R.id.etDigit2)))
        b.click(R.id.btnPlace)
        waitUntil { b.isFinishing }
        // a half sangam typed as two pannas goes as Full Sangam
        placeOn("Half Sangam B", "236", "118")
        assertEquals(listOf("Panel Group 128 10 close", "Odd Even 1 10 open", "Half Sangam A 128|5 10 open",
            "Full Sangam 128|456 10 open", "Half Sangam B 3|470 10 open", "Full Sangam 236|118 10 open"), bids())
        // Six single bids of 10 leave 5000 − 60 = 4940.
        assertAccepted(b, null, 4940.0, "3|470")
    }

    @Test
    fun sangamShapesAreChecked() {
        loginAs()
        val half = play<PlaceBetActivity>("Half Sangam B")
        half.bet("3", "10").click(R.id.btnPlace)
        assertEquals("Enter both numbers for sangam", toast())
        // Each pair breaks the half-sangam shape: a 2-digit panna, two single digits, or a 2-digit
        // panna before a panna.
        for ((a, b) in listOf("12" to "5", "3" to "4", "12" to "456")) {
            half.bet(a, "10", b).click(R.id.btnPlace)
            assertEquals("Use Open panna + Close visit (0–9), or Open visit + Close panna (3 digit)", toast())
        }
        val full = play<PlaceBetActivity>("Full Sangam").bet("128", "10", "45").click(R.id.btnPlace)
        assertEquals("Full Sangam: Open panna and Close panna = 3 digits each", toast())
        // Empty points are caught only after the full-sangam shape passes.
        full.bet("128", "", "456").click(R.id.btnPlace)
        assertEquals("Enter points", toast())
        assertNothingPlaced()
    }

    @Test
    fun familyBetsEachMemberAfterPreviewAndConfirm() {
        loginAs()
        val s = play<PlaceBetActivity>("Pana Family").bet("156", "10")
        val hint = s.text(R.id.tvHint)
        // Panel 156 belongs to family 115 with six members: SP 156 and 160, DP 110, 115, 566 and
        // 660.
        assertTrue(hint, hint.startsWith("Family 115 · 6 panas (SP 2 · DP 4 · TP 0)\n") && hint.endsWith("\n\n6 × ₹10 = ₹60 total"))
        s.click(R.id.btnPlace)
        assertTrue(confirmDialog().endsWith("6 × ₹10 = ₹60 total"))
        waitToast("Family 115 · 6/6 bids placed (₹60)")
        assertTrue(s.isFinishing)
        // One bid of 10 per member: 6 × 10 = 60, so 4940 is left.
        assertEquals(listOf("110", "115", "156", "160", "566", "660").map { "Pana Family $it 10 open" }, bids().sorted())
        assertAccepted(s, null, 4940.0, "566")
    }

    @Test
    fun cycleBetsEachPannaOfTheKeyAfterPreviewAndConfirm() {
        loginAs()
        // The key typed as 01 is shown as CP 10.
        val s = play<PlaceBetActivity>("Cycle Patti", session = "close").bet("01", "20")
        assertTrue(s.text(R.id.tvHint).startsWith("CP 10 · 10 panas (SP 8 · DP 2 · TP 0)\n"))
        s.click(R.id.btnPlace)
        assertTrue(confirmDialog().endsWith("10 × ₹20 = ₹200 total"))
        waitToast("CP 10 · 10/10 bids placed (₹200)")
        // Bids are recorded in chart order with 100 last; 10 × 20 = 200, leaving 4800.
        assertEquals(listOf("110", "120", "130", "140", "150", "160", "170", "180", "190", "100").map { "Cycle Patti $it 20 close" }, bids())
        assertAccepted(s, null, 4800.0, "190")
    }

    @Test
    fun familyAndCycleKeysOutsideTheChartsAreRefused() {
        loginAs()
        val f = play<PlaceBetActivity>("Pana Family").bet("12", "10")
        assertEquals("Pana Family: enter 3-digit panel (e.g. 156). Points apply to EACH family member.", f.text(R.id.tvHint))
        f.bet("516", "10")
        // 516 has the digits of 156 but is refused, so the chart lookup follows the typed digit
        // order.
        assertEquals("Panel not in Family chart. Try another number (e.g. 156).", f.text(R.id.tvHint))
        f.click(R.id.btnPlace)
        assertEquals("This panel is not in the Family Panel chart", toast())
        // Any member, here 660, finds the same family 115.
        f.bet("660", "10")
        assertTrue(f.text(R.id.tvHint).startsWith("Family 115 · 6 panas"))

        val c = play<PlaceBetActivity>("Cycle Patti").bet("1", "10")
        assertTrue(c.text(R.id.tvHint).startsWith("Cycle Patti: enter 2-digit CP key"))
        c.click(R.id.btnPlace)
        assertEquals("Invalid cycle key. Use CP chart (e.g. 10, 12, 56)", toast())
        c.bet("117", "10")
        // The number field keeps only two digits, cutting 117 to 11, whose cycle holds 9 double
        // pannas and the triple 111.
        assertEquals("11", c.text(R.id.etNumber))
        assertTrue(c.text(R.id.tvHint).startsWith("CP 11 · 10 panas (SP 0 · DP 9 · TP 1)"))
        assertNothingPlaced()
    }

    @Test
    fun refusedBetsShowTheMessageAndPlaceNothing() {
        loginAs()
        // out of the sub-game's limits (the screen)
        val full = play<PlaceBetActivity>("Full Sangam").bet("128", "2500", "456").click(R.id.btnPlace)
        // The Full Sangam limit of 2000 is checked on the screen, so its toast is read at once
        // without waiting.
        assertEquals("Points must be between ₹10 and ₹2000", toast())
        // too little balance (the stand-in)
        server.setBalance(MOBILE, 5.0)
        full.bet("128", "10", "456").click(R.id.btnPlace)
        waitToast("Insufficient balance")
        assertFalse(full.isFinishing)
        // the open session closes while the screen is up (the stand-in)
        val zone = ZoneId.systemDefault()
        // Pins the server's clock to today's date at the given local time.
        fun at(h: Int, m: Int) = server.setClock(Clock.fixed(LocalDate.now().atTime(h, m).atZone(zone).toInstant(), zone))
        at(10, 0)
        server.setBalance(MOBILE, 5000.0)
        val sub = subgames(4, "Milan Morning")
        tapTile(sub, "Panel Group")
        val s = follow<PlaceBetActivity>(nextStarted()).bet("128", "10")
        // The clock moves on after the screen opened, so the session check is made when the bid is
        // placed.
        at(10, 30)
        s.click(R.id.btnPlace)
        waitToast("Open session is closed for Milan Morning")
        assertFalse(s.isFinishing)
        // The balance was set back to 5000, so the default expected balance holds.
        assertNothingPlaced()
    }
}
