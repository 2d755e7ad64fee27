/*
 * Tests the sub-game screen, which lists the tiles of a market for its open or close session and
 * routes each tile to its play screen with extras. It is reached from Home's Play button or
 * launched directly with a market id, name and default session. Markets whose open session is over
 * are forced to close, and a closed market refuses taps without starting anything.
 */
package com.belbevel.app.ui.play

import android.view.View
import com.belbevel.app.R
import com.belbevel.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SubgamesActivityTest : BetScreenTest() {

    /**
     * Tile order matches the sub_id values 1 to 21 that the last test reads.
     */
    private val all = listOf("Single Digit", "Single Digit Bulk", "Jodi Digit", "Red Jodi", "Single Pana", "Double Pana",
        "Triple Pana", "SP Motor", "DP Motor", "Odd Even", "Half Sangam A", "Half Sangam B", "Full Sangam",
        "Pana Family", "Cycle Patti", "Panel Group", "Jodi Digit Bulk", "Single Pana Bulk", "Double Pana Bulk",
        "Triple Pana Bulk", "Jodi Family")
    /**
     * These seven tiles are hidden in the close session.
     */
    private val openOnly = listOf("Jodi Digit", "Red Jodi", "Half Sangam A", "Half Sangam B", "Full Sangam",
        "Jodi Digit Bulk", "Jodi Family")

    @Test
    fun playOnHomeListsSubgamesBySessionAndOpensThePlayScreen() {
        loginAs()
        val home = launch(MainActivity::class.java)
        waitUntil { visibleTexts(home).contains("Sunrise Day") }
        val list = home.findViewById<android.view.ViewGroup>(R.id.marketsList)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { visibleTexts(it).contains("Sunrise Day") }.findViewById<View>(R.id.btnPlay).performClick()
        val sub = follow<SubgamesActivity>(nextStarted())
        waitUntil { tiles(sub).isNotEmpty() }
        assertEquals(all, tiles(sub))
        assertEquals("● OPEN session", sub.text(R.id.tvSessionPill))

        sub.findViewById<View>(R.id.tabClose).performClick()
        assertEquals("● CLOSE session", sub.text(R.id.tvSessionPill))
        // 21 − 7 leaves 14 tiles.
        waitUntil { tiles(sub) == all - openOnly }

        tapTile(sub, "Single Digit")
        val next = nextStarted()
        assertEquals(SingleDigitActivity::class.java.name, next.component!!.className)
        // bet_on reads close because the close tab was tapped; the limits arrive as doubles.
        assertEquals(listOf(1, "Sunrise Day", 1, "Single Digit", "close", 10.0, 10000.0, false),
            listOf("game_id", "game_name", "sub_id", "sub_name", "bet_on", "min_bet", "max_bet", "bulk").map { next.extras!!.get(it) })
    }

    @Test
    fun closeOnlyMarketForcesCloseAndClosedMarketIsRefused() {
        loginAs()
        // Moonlight Night: the open session is over, whatever Home asked for
        val night = subgames(2, "Moonlight Night", defaultBetOn = "open")
        // Market 2 shows the close session although open was requested, and its open tab is
        // disabled.
        assertEquals("● CLOSE session", night.text(R.id.tvSessionPill))
        assertEquals("Open session is closed. Close session bets only.", night.text(R.id.tvStatusNote))
        assertFalse(night.findViewById<View>(R.id.tabOpen).isEnabled)
        assertEquals(all - openOnly, tiles(night))
        tapTile(night, "Single Pana")
        assertEquals("close", nextStarted().getStringExtra("bet_on"))

        val closed = subgames(3, "Kalyan Closed", defaultBetOn = "close")
        assertEquals(View.VISIBLE, closed.findViewById<View>(R.id.tvStatusNote).visibility)
        tapTile(closed, "Single Pana")
        assertEquals("Market is closed for today.", toast())
        // A closed market shows a toast and starts no screen.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun eachTileOpensItsScreenWithItsMode() {
        loginAs()
        val sub = subgames()
        // All tiles are tapped in turn on the same sub-game screen, each starting one intent.
        val got = all.map { name ->
            tapTile(sub, name)
            val i = nextStarted()
            val e = i.extras!!
            listOf(i.component!!.shortClassName.substringAfterLast('.'), e.get("mode") ?: e.get("play_kind"),
                e.getBoolean("bulk"), e.getBoolean("red_only"), e.getInt("sub_id")).joinToString(" ")
        }
        // Bulk tiles share the mode of their single tile with bulk set, and Red Jodi is jodi with
        // red_only set.
        assertEquals(listOf(
            "SingleDigitActivity null false false 1", "SingleDigitActivity null true false 2",
            "FilteredNumberBetActivity jodi false false 3", "FilteredNumberBetActivity jodi false true 4",
            "FilteredNumberBetActivity single_panna false false 5", "FilteredNumberBetActivity double_panna false false 6",
            "FilteredNumberBetActivity triple_panna false false 7", "MotorPlayActivity sp_motor false false 8",
            "MotorPlayActivity dp_motor false false 9", "PlaceBetActivity odd_even false false 10",
            "PlaceBetActivity half_sangam_a false false 11", "PlaceBetActivity half_sangam_b false false 12",
            "PlaceBetActivity full_sangam false false 13", "PlaceBetActivity family false false 14",
            "PlaceBetActivity cycle false false 15", "PlaceBetActivity panel false false 16",
            "FilteredNumberBetActivity jodi true false 17", "FilteredNumberBetActivity single_panna true false 18",
            "FilteredNumberBetActivity double_panna true false 19", "FilteredNumberBetActivity triple_panna true false 20",
            "PlaceBetActivity generic false false 21"), got)
    }
}
