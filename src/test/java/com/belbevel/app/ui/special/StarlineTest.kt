/*
 * Exercises Starline slots against the stub server, holding balances and slot state, from the home
 * card through the slot list and the bet-type list to the play screen. play opens the play screen
 * directly with an intent naming the game, time, bet type and mode, and numbers reads every label
 * in its number grid. Placed bids are checked through the toast, the server balance and the
 * cleared amount fields. Other tests cover a connection lost while bids are being placed, closed
 * slots, panna filters, refused amounts, and the list's loading, error and empty states.
 */
package com.belbevel.app.ui.special

import android.content.Intent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belbevel.app.R
import com.belbevel.app.data.PannaData
import com.belbevel.app.ui.SpecialScreenTest
import com.belbevel.app.ui.play.StarlinePlayActivity
import com.belbevel.app.ui.play.StarlineSubgamesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class StarlineTest : SpecialScreenTest() {

    /**
     * mode is the bet type in lower case; for example, SINGLE_PANNA gives single_panna.
     */
    private fun play(betType: String, typeName: String) = launch(StarlinePlayActivity::class.java,
        Intent().putExtra("game_id", 101).putExtra("display_time", "11:59 PM").putExtra("bet_type", betType)
            .putExtra("type_name", typeName).putExtra("mode", betType.lowercase()))

    /**
     * Collects the tvNum text of every adapter position, in order.
     */
    private fun StarlinePlayActivity.numbers() = rv(R.id.rvNumbers).let { rv -> (0 until rv.adapter!!.itemCount).map { rv.row(it).text(R.id.tvNum) } }

    @Test
    fun homeCardToSlotToBetTypePlacesBidsAndBalanceFollows() {
        home().click(R.id.cardStarline)
        val listIntent = nextOwn()
        assertEquals("starline", listIntent.getStringExtra(SpecialListActivity.EXTRA_KIND))
        val list = follow<SpecialListActivity>(listIntent)
        list.rv(R.id.rvList).awaitRows().rowWith("11:59 PM").click(R.id.btnPlay)
        val subs = follow<StarlineSubgamesActivity>(nextOwn())
        subs.rv(R.id.rvTypes).awaitRows()
        assertEquals("11:59 PM - Starline", subs.text(R.id.tvTitle))
        assertFalse(subs.shown(R.id.tvClosed))
        subs.rv(R.id.rvTypes).rowWith("Single Digit").performClick()
        val play = follow<StarlinePlayActivity>(nextOwn())
        assertEquals(listOf("Single Digit", "11:59 PM", "₹5000.00"), listOf(play.text(R.id.tvTitle), play.text(R.id.tvMarket), play.text(R.id.tvBal)))
        // Single Digit lists the digits 0 through 9, in order.
        assertEquals((0..9).map { "$it" }, play.numbers())
        play.rv(R.id.rvNumbers).row(3).type(R.id.etAmt, "10")
        play.rv(R.id.rvNumbers).row(7).type(R.id.etAmt, "25")
        play.click(R.id.btnPlace)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Placed 2 bid(s)" }
        // 10 + 25 = 35 comes off 5000, leaving 4965 on both the server and the screen.
        assertEquals(4965.0, server.balance(MOBILE)!!, 0.001)
        assertEquals("₹4965.00", play.text(R.id.tvBal))
        // A placed bid's amount field is emptied.
        assertEquals("", play.rv(R.id.rvNumbers).row(3).text(R.id.etAmt))
    }

    @Test
    fun bidsPlacedBeforeTheConnectionDropsLeaveTheFormAndTheRestStay() {
        loginAs()
        val play = play("SINGLE", "Single Digit")
        play.rv(R.id.rvNumbers).row(3).type(R.id.etAmt, "10")
        play.rv(R.id.rvNumbers).row(7).type(R.id.etAmt, "25")
        // The request for number 7 is held, so the balance can only reach 5000 − 10 = 4990 through
        // the bid on number 3 before the server stops.
        server.hold("number=7")
        play.click(R.id.btnPlace)
        waitUntil { server.balance(MOBILE) == 4990.0 }
        server.stop()
        waitForReplies()
        assertEquals("", play.rv(R.id.rvNumbers).row(3).text(R.id.etAmt))
        // The field of the placed bid clears, while the bid that got no reply keeps its 25 for a
        // retry.
        assertEquals("25", play.rv(R.id.rvNumbers).row(7).text(R.id.etAmt))
    }

    @Test
    fun closedSlotIsRefusedOnTheListAndItsBetTypes() {
        loginAs()
        val list = launch(SpecialListActivity::class.java, Intent().putExtra("kind", "starline"))
        val closed = list.rv(R.id.rvList).awaitRows().rowWith("12:00 AM")
        // The closed slot shows Result Declared together with its result.
        assertTrue("Result Declared" in visibleTexts(closed) && "248-4" in visibleTexts(closed))
        assertFalse(closed.findViewById<android.view.View>(R.id.btnPlay).isEnabled)
        closed.performClick()
        assertNothingStarted()

        // The closed slot's bet types are opened directly. They still load, but choosing one only
        // shows a toast and starts nothing.
        val subs = launch(StarlineSubgamesActivity::class.java, Intent().putExtra("game_id", 103).putExtra("display_time", "12:00 AM"))
        subs.rv(R.id.rvTypes).awaitRows()
        assertTrue(subs.shown(R.id.tvClosed))
        subs.rv(R.id.rvTypes).rowWith("Triple Panna").performClick()
        assertEquals("This starline slot is closed", ShadowToast.getTextOfLatestToast())
        assertNothingStarted()
    }

    @Test
    fun pannaNumbersFollowTheAnkFilterAndAmountsAcrossFiltersArePlaced() {
        loginAs()
        val play = play("SINGLE_PANNA", "Single Panna")
        assertTrue(play.shown(R.id.filterScroll))
        // Single Panna starts on the first ank filter and shows PannaData's list at index 0.
        assertEquals(PannaData.singlePanna[0], play.numbers())
        play.rv(R.id.rvNumbers).row(0).type(R.id.etAmt, "10")
        // The sixth filter button switches to list 5. The amount typed under the first filter must
        // survive the switch, since both bids are placed.
        play.findViewById<android.widget.LinearLayout>(R.id.filterRow).getChildAt(5).performClick()
        assertEquals(PannaData.singlePanna[5], play.numbers())
        play.rv(R.id.rvNumbers).row(1).type(R.id.etAmt, "20")
        play.click(R.id.btnPlace)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Placed 2 bid(s)" }
        // 10 + 20 = 30 comes off 5000, leaving 4970.
        assertEquals(4970.0, server.balance(MOBILE)!!, 0.001)

        val triple = play("TRIPLE_PANNA", "Triple Panna")
        // Triple Panna hides the filter and shows one flat list.
        assertFalse(triple.shown(R.id.filterScroll))
        assertEquals(PannaData.triplePanna, triple.numbers())
    }

    @Test
    fun emptyOrRefusedAmountsPlaceNothing() {
        loginAs()
        val play = play("SINGLE", "Single Digit")
        play.click(R.id.btnPlace)
        // An empty form is refused with a toast straight after the click.
        assertEquals("Enter amount on at least one number", ShadowToast.getTextOfLatestToast())
        play.rv(R.id.rvNumbers).row(1).type(R.id.etAmt, "5")
        play.click(R.id.btnPlace)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Minimum bet for Single Digit is ₹10" }
        assertEquals(5000.0, server.balance(MOBILE)!!, 0.001)
        // After the minimum-bet message, the balance is untouched and the 5 stays in its field.
        assertEquals("5", play.rv(R.id.rvNumbers).row(1).text(R.id.etAmt))
    }

    @Test
    fun listsShowLoadingErrorAndEmptyStates() {
        loginAs()
        val hang = hangServer()
        val ctl = Robolectric.buildActivity(SpecialListActivity::class.java, Intent(app, SpecialListActivity::class.java).putExtra("kind", "starline")).setup()
        val list = ctl.get()
        // While hang is open the list is still refreshing; closing it ends the load with a
        // non-blank error toast.
        assertTrue(list.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing)
        hang.close()
        waitUntil { !list.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing }
        assertTrue(ShadowToast.getTextOfLatestToast().isNotBlank())
        launch(StarlineSubgamesActivity::class.java, Intent().putExtra("game_id", 101))
        waitUntil { ShadowToast.getTextOfLatestToast() == "Network error" }

        // The server restarts without its slot and game tables. loginAs runs again so the new
        // server knows the session.
        restartServer(seedWithout("starline_slots", "gali_games"))
        loginAs()
        // Pausing and resuming the same list reloads it, and the reload finds nothing to show.
        ctl.pause().resume()
        waitUntil { list.shown(R.id.tvEmpty) }
        assertEquals("No starline slots configured", list.text(R.id.tvEmpty))
        val gali = launch(SpecialListActivity::class.java, Intent().putExtra("kind", "gali"))
        waitUntil { gali.shown(R.id.tvEmpty) }
        assertEquals("No Gali Desawar markets configured", gali.text(R.id.tvEmpty))
    }
}
