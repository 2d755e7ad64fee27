/*
 * Tests the game rates screen. Opened from the drawer, it lists every rate row from the server as
 * a name and a stake-to-payout text. When the server is unreachable it shows the skeleton and then
 * the error state, and Retry loads the list once the server is back.
 */
package com.belbevel.app.ui.content

import android.view.View
import com.belbevel.app.R
import com.belbevel.app.ui.SpecialScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RatesTest : SpecialScreenTest() {

    @Test
    fun drawerRatesListsTheStandInsRates() {
        home().drawerRow("Game rates")
        val rates = follow<RatesActivity>(nextOwn())
        val list = rates.rv(R.id.rvList).awaitRows()
        assertEquals("Game rates", rates.text(R.id.tvTitle))
        // 21 + 4 + 3 makes 28 items, so index 27 below is the last row.
        assertEquals(21 + 4 + 3, list.adapter!!.itemCount)
        assertEquals(listOf("Single Digit", "₹10 = ₹95"), visibleTexts(list.row(0)))
        assertEquals(listOf("Gali Jodi", "₹10 = ₹950"), visibleTexts(list.row(27)))
    }

    @Test
    fun stoppedStandInShowsErrorAndRetryLoadsTheRates() {
        val hang = hangServer()
        val rates = launch(RatesActivity::class.java)
        assertTrue(rates.shown(R.id.stateSkeleton))
        hang.close()
        waitUntil { rates.shown(R.id.stateError) }
        val error = rates.findViewById<View>(R.id.stateError)
        assertEquals("No connection", error.text(R.id.tvStateTitle))
        // The error body names the server address that could not be reached.
        assertTrue(error.text(R.id.tvStateBody).startsWith("Could not reach the server (http://app-host.example:"))
        restartServer()
        error.click(R.id.btnStateAction)
        rates.rv(R.id.rvList).awaitRows()
        // After a successful retry only the list is shown; the error and skeleton views are both
        // hidden.
        assertTrue(rates.shown(R.id.rvList) && !rates.shown(R.id.stateError) && !rates.shown(R.id.stateSkeleton))
    }
}
