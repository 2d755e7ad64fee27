/*
 * Plays the Gali Desawar market against the stub server, reached through the home card, the
 * drawer, the market list and the Gali play screen. Stakes typed into the Andar, Bahar and jodi
 * grids, or into the Crossing and Copy tabs, feed a summary of bet count and total. Placing them
 * lowers the server's balance, which the screen then shows. Other tests cover bets that fail part
 * of the way, which stay on screen for a retry, and a closed market that cannot be played.
 */
package com.belbevel.app.ui.special

import android.content.Intent
import android.view.View
import com.belbevel.app.R
import com.belbevel.app.ui.SpecialScreenTest
import com.belbevel.app.ui.play.GaliPlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class GaliTest : SpecialScreenTest() {

    /**
     * Joins the count and total texts, for example 3 bets selected ₹60.
     */
    private fun GaliPlayActivity.summary() = text(R.id.tvSumCount) + " " + text(R.id.tvSumTotal)

    /**
     * Opens the play screen directly for game 201, skipping the list.
     */
    private fun playGali() = launch(GaliPlayActivity::class.java,
        Intent().putExtra("game_id", 201).putExtra("game_name", "Gali").putExtra("time", "11:59 PM"))

    @Test
    fun drawerGaliListPlaysJodiGridAndBalanceFollows() {
        val home = home()
        home.click(R.id.cardGali)
        // The home card is checked only for its list kind. The drawer row then opens the same
        // list, and that list is the one followed.
        assertEquals("gali", nextOwn().getStringExtra(SpecialListActivity.EXTRA_KIND))
        home.drawerRow("Gali Desawar Bazar")
        val listIntent = nextOwn()
        assertEquals("gali", listIntent.getStringExtra(SpecialListActivity.EXTRA_KIND))
        val list = follow<SpecialListActivity>(listIntent)
        val rows = list.rv(R.id.rvList).awaitRows()
        // Desawar is closed with its result shown, while Gali is open and its result is still
        // asterisks.
        assertTrue(visibleTexts(rows.rowWith("Desawar")).containsAll(listOf("CLOSED", "Time: 12:00 AM", "Result: 83")))
        val gali = rows.rowWith("Gali")
        assertTrue(visibleTexts(gali).containsAll(listOf("OPEN", "Time: 11:59 PM", "Result: **")))
        gali.click(R.id.btnPlay)
        val play = follow<GaliPlayActivity>(nextOwn())
        assertEquals(listOf("Gali · Gali Desawar", "Closes at 11:59 PM", "₹5000.00"),
            listOf(play.text(R.id.tvTitle), play.text(R.id.tvCloses), play.text(R.id.tvBal)))
        assertEquals("0 bets selected ₹0", play.summary())
        play.rv(R.id.rvAndar).row(1).type(R.id.etAmt, "10")
        play.rv(R.id.rvBahar).row(2).type(R.id.etAmt, "20")
        val jodi = play.rv(R.id.rvJodi)
        // The jodi grid has 100 rows and its last row, index 99, is labelled 00.
        assertEquals(100, jodi.adapter!!.itemCount)
        assertEquals("00", jodi.row(99).text(R.id.tvLabel))
        jodi.row(44).type(R.id.etAmt, "30")
        // 10 on Andar, 20 on Bahar and 30 on one jodi give 3 bets totalling 10 + 20 + 30 = 60.
        assertEquals("3 bets selected ₹60", play.summary())
        play.click(R.id.btnPlace)
        waitUntil { ShadowToast.getTextOfLatestToast() == "3 bet(s) placed" }
        // 5000 − 60 = 4940 on the server. The screen shows the same figure and the summary goes
        // back to zero.
        assertEquals(4940.0, server.balance(MOBILE)!!, 0.001)
        assertEquals("₹4940.00", play.text(R.id.tvBal))
        assertEquals("0 bets selected ₹0", play.summary())
    }

    @Test
    fun crossingAndCopyTabsPlaceOnlyTheVisibleTabsBets() {
        loginAs()
        val play = playGali()
        // A jodi stake of 50 is typed first to show that placing from the Crossing tab does not
        // send it.
        play.rv(R.id.rvJodi).row(10).type(R.id.etAmt, "50")
        play.click(R.id.tabCrossing)
        assertTrue(play.shown(R.id.paneCrossing) && !play.shown(R.id.paneJodi))
        play.type(R.id.etCrossDigits, "123")
        play.type(R.id.etCrossAmount, "5")
        assertEquals("0 bets selected ₹0", play.summary())
        // With an amount of 5 the summary stays at zero and Place stays disabled; changing it to
        // 10 produces bets.
        assertFalse(play.findViewById<View>(R.id.btnPlace).isEnabled)
        play.type(R.id.etCrossAmount, "10")
        assertEquals("6 bets selected ₹60", play.summary())
        play.click(R.id.btnPlace)
        waitUntil { ShadowToast.getTextOfLatestToast() == "6 bet(s) placed" }
        // Only the crossing's 60 is charged, 5000 − 60 = 4940, so the jodi stake of 50 was not
        // sent.
        assertEquals(4940.0, server.balance(MOBILE)!!, 0.001)

        play.click(R.id.tabCopy)
        play.type(R.id.etCopyDigits, "12 345 12")
        play.type(R.id.etCopyAmount, "10")
        assertEquals("2 bets selected ₹20", play.summary())
        play.click(R.id.btnPlace)
        waitUntil { ShadowToast.getTextOfLatestToast() == "2 bet(s) placed" }
        // The copy digits give 2 bets of 10, and 4940 − 20 = 4920.
        assertEquals(4920.0, server.balance(MOBILE)!!, 0.001)
    }

    @Test
    fun fractionalStakesArePlacedAsEnteredAndBetsThatFailStayForARetry() {
        loginAs()
        // A balance of 20 covers one stake of 12.5 but not two.
        server.setBalance(MOBILE, 20.0)
        val play = playGali()
        play.click(R.id.tabCopy)
        play.type(R.id.etCopyDigits, "12 34")
        play.type(R.id.etCopyAmount, "12.5")
        assertEquals("2 bets selected ₹25", play.summary())
        play.click(R.id.btnPlace)
        waitUntil { ShadowToast.getTextOfLatestToast() == "1 bet(s) placed · 1 failed: Insufficient balance" }
        // One bet is placed, leaving 20 − 12.5 = 7.5, and the second is refused.
        assertEquals(7.5, server.balance(MOBILE)!!, 0.001)
        // The jodi that was refused waits in the Jodi grid; placing again sends only it.
        assertTrue(play.shown(R.id.paneJodi))
        // The refused jodi stays in the Jodi pane, and its total keeps the fraction as ₹12.50.
        assertEquals("1 bets selected ₹12.50", play.summary())
    }

    @Test
    fun closedGameCannotBePlayedAndRefusedBetsShowTheServersMessage() {
        loginAs()
        val list = launch(SpecialListActivity::class.java, Intent().putExtra("kind", "gali"))
        val closed = list.rv(R.id.rvList).awaitRows().rowWith("Desawar")
        assertFalse(closed.findViewById<View>(R.id.btnPlay).isEnabled)
        closed.performClick()
        // The closed row's play button is disabled, and tapping the row itself starts nothing.
        assertNothingStarted()

        server.setBalance(MOBILE, 15.0)
        val play = playGali()
        play.click(R.id.tabCopy)
        play.type(R.id.etCopyDigits, "12")
        play.type(R.id.etCopyAmount, "20")
        play.click(R.id.btnPlace)
        // A balance of 15 cannot cover a stake of 20. The refusal's message is the whole toast,
        // and the bet stays selected.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Insufficient balance" }
        assertEquals("1 bets selected ₹20", play.summary())
    }
}
