package com.belbevel.app.ui.bids

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbevel.app.AppTest
import com.belbevel.app.R
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.ui.main.MainActivity
import com.belbevel.stubs.server.BetLine
import java.time.Clock
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The 2000dp-tall screen lets many cards be laid out at once; row() only searches cards that are
 * laid out.
 */
@Config(qualifiers = "w411dp-h2000dp")
class BidsFragmentTest : AppTest() {

    private lateinit var main: MainActivity
    /**
     * Each access recomputes the texts, so a waitUntil condition sees the screen as it is at that
     * moment.
     */
    private val texts get() = visibleTexts(main)
    private val rv get() = main.findViewById<RecyclerView>(R.id.rvBids)
    private val dateLabel get() = main.findViewById<TextView>(R.id.tvDateLabel).text.toString()

    /** MainActivity as the app starts it, then its Bids tab in the bottom nav. */
    private fun openBids() {
        main = launch(MainActivity::class.java)
        tapTab(R.id.tabBids)
    }

    private fun tapTab(id: Int) {
        main.findViewById<View>(R.id.bottomNavInclude).findViewById<View>(id).performClick()
    }

    private fun click(id: Int) = main.findViewById<View>(id).performClick()

    /** A Starline or Gali bid as their play screens place it (today, no session). */
    private fun placeSpecial(source: String, gameId: Int, name: String, number: String) = synchronized(server.state) {
        val s = server.state
        val type = if (source == "starline") s.seed.starlineTypes.first() else s.seed.galiTypes.first()
        s.placeBets(s.accountByMobile(MOBILE)!!, source, gameId, name, type, listOf(BetLine(number, 10.0, "")))
    }

    /** The card (or footer) whose texts include [text]. */
    private fun row(text: String): View = (0 until rv.childCount).map { rv.getChildAt(it) }.first { text in visibleTexts(it) }

    @Test
    fun listsTheDayBidsOfTheMainStarlineAndGaliTabs() {
        loginAs()
        server.placeBid(MOBILE, 1, 1, "5", 20.0)
        placeSpecial("starline", 101, "Starline 12:00 AM", "7")
        placeSpecial("gali", 201, "Gali", "4")
        openBids()
        waitUntil { "Sunrise Day" in texts }
        assertTrue(texts.containsAll(listOf("Single Digit", "5", "₹20", "Session: OPEN", "⏳ Pending")))
        assertTrue(dateLabel.startsWith("Today · "))
        click(R.id.tabStarline)
        waitUntil { "Starline 12:00 AM" in texts }
        assertFalse("Sunrise Day" in texts)
        click(R.id.tabGali)
        waitUntil { "Left Digit" in texts }
        assertTrue("4" in texts)
        assertFalse("Starline 12:00 AM" in texts)
    }

    @Test
    fun aTabTappedWhileTheFirstPageLoadsShowsItsOwnBids() {
        loginAs()
        server.placeBid(MOBILE, 1, 1, "5", 20.0)
        placeSpecial("starline", 101, "Starline 12:00 AM", "7")
        // The main-tab request is held until late.countDown(), so its reply arrives after the
        // Starline tab has shown its list.
        val late = server.hold("tab=main")
        openBids()
        click(R.id.tabStarline)
        waitUntil { "Starline 12:00 AM" in texts }
        late.countDown()
        waitForReplies()
        // The late main reply did not replace the Starline list that was already showing.
        assertTrue("Starline 12:00 AM" in texts)
        assertFalse("Sunrise Day" in texts)
    }

    @Test
    fun previousAndNextDayNeverPastToday() {
        loginAs()
        // The clock is moved back one day only while the bid is placed, so the bid is dated
        // yesterday and today has none.
        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(-1)))
        server.placeBid(MOBILE, 1, 1, "8", 30.0)
        server.setClock(Clock.systemDefaultZone())
        openBids()
        waitUntil { "No bids" in texts }
        val today = dateLabel
        click(R.id.btnNextDay)
        waitUntil { true }
        // Next Day on today leaves the label unchanged.
        assertEquals(today, dateLabel)
        click(R.id.btnPrevDay)
        waitUntil { "Sunrise Day" in texts }
        assertFalse(dateLabel.startsWith("Today"))
        assertTrue("8" in texts)
        click(R.id.btnNextDay)
        waitUntil { "No bids" in texts }
        assertEquals(today, dateLabel)
    }

    @Test
    fun pagesFiftyAtATimeWithTheLoadMoreFooter() {
        loginAs()
        // 55 bids, numbered 0 to 9 in turn. The first page holds 50 cards plus the footer, which
        // makes 51 items.
        repeat(55) { server.placeBid(MOBILE, 1, 1, (it % 10).toString(), 10.0) }
        openBids()
        waitUntil { "Sunrise Day" in texts }
        // Position 50 is the footer, right after cards 0 to 49; it has to be laid out before row()
        // can find it.
        rv.scrollToPosition(50)
        waitUntil { "Load more" in texts }
        row("Load more").findViewById<View>(R.id.btnLoadMoreBids).performClick()
        // 55 cards plus the footer give 56 items after the second page.
        waitUntil { rv.adapter!!.itemCount == 56 }
        rv.scrollToPosition(55)
        waitUntil { "Showing all 55 bids" in texts }

        // Scrolling down near the end fetches the next page by itself.
        click(R.id.tabMain)
        waitUntil { rv.adapter!!.itemCount == 51 }
        rv.scrollBy(0, 100_000)
        waitUntil { rv.adapter!!.itemCount == 56 }
    }

    @Test
    fun badgesShowWonLostAndPending() {
        loginAs()
        server.placeBid(MOBILE, 1, 1, "5", 10.0)
        server.placeBid(MOBILE, 1, 1, "3", 10.0)
        // A close-session bid on game 2 stays pending because only game 1 gets a result.
        server.placeBid(MOBILE, 2, 1, "7", 10.0, betOn = "close")
        server.declareMainResult(1, "140")
        openBids()
        waitUntil { "Moonlight Night" in texts }
        assertTrue("✓ Won" in visibleTexts(row("5")))
        assertTrue("✕ Lost" in visibleTexts(row("3")))
        assertTrue(visibleTexts(row("7")).containsAll(listOf("⏳ Pending", "Session: CLOSE")))
    }

    @Test
    fun sharesABidTicketToWhatsApp() {
        loginAs()
        server.placeBid(MOBILE, 1, 1, "5", 10.0)
        server.declareMainResult(1, "140")
        openBids()
        waitUntil { "✓ Won" in texts }
        row("5").findViewById<View>(R.id.btnShareBid).performClick()
        val share = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_SEND }
        assertEquals("com.whatsapp", share.`package`)
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("🏆 BELBEVEL Winning Ticket!"))
        // The ₹95 payout on a ₹10 bid matches the "₹10 = ₹95" Single Digit rate listed in
        // RatesTest.
        assertTrue(text, text.contains("📍 Market: Sunrise Day") && text.contains("🔢 Number: 5") && text.contains("WIN 🎉 (Payout ₹95)"))
    }

    @Test
    fun shareFallsBackToTheChooserWithoutWhatsAppOrBrowser() {
        loginAs()
        server.placeBid(MOBILE, 1, 1, "3", 10.0)
        openBids()
        waitUntil { "⏳ Pending" in texts }
        // With activity checks on, a start that no registered activity resolves fails. That leaves
        // the chooser registered below as the only share target that resolves.
        shadowOf(app).checkActivities(true)
        val chooser = ComponentName("android", "com.android.internal.app.ChooserActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(chooser)
        shadowOf(app.packageManager).addIntentFilterForActivity(chooser,
            IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        row("3").findViewById<View>(R.id.btnShareBid).performClick()
        val started = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        @Suppress("DEPRECATION")
        val inner = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = inner.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("🎯 BELBEVEL Ticket") && text.contains("📊 Status: Pending ⏳"))
    }

    @Test
    fun aBetPlacedElsewhereShowsWhenTheTabOpens() {
        loginAs()
        openBids()
        waitUntil { "No bids" in texts }
        // Leaving the tab and returning later must show a bid placed while the tab was away.
        tapTab(R.id.tabHome)
        waitForReplies()
        server.placeBid(MOBILE, 1, 1, "6", 40.0)
        tapTab(R.id.tabBids)
        waitUntil { "Sunrise Day" in texts }
        assertTrue(texts.containsAll(listOf("6", "₹40")))
    }

    @Test
    fun unreachableServerShowsTheErrorStateAndRetryLoads() {
        loginAs()
        server.placeBid(MOBILE, 1, 1, "2", 10.0)
        // Port 1 on this host is unreachable. After each baseUrl change the test calls
        // RetrofitClient.reset, and it relies on the next request using the new address.
        prefs.baseUrl = "http://app-host.example:1/"
        RetrofitClient.reset()
        openBids()
        waitUntil { "Retry" in texts }
        assertTrue(texts.any { it.startsWith("Could not reach the server") })
        prefs.baseUrl = server.appBaseUrl
        RetrofitClient.reset()
        // Retry is the action button inside the error state view.
        main.findViewById<View>(R.id.stateError).findViewById<View>(R.id.btnStateAction).performClick()
        waitUntil { "Sunrise Day" in texts }
        assertFalse("Retry" in texts)
    }
}
