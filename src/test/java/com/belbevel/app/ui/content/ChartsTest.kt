package com.belbevel.app.ui.content

import android.content.Intent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belbevel.app.R
import com.belbevel.app.ui.SpecialScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ChartsTest : SpecialScreenTest() {

    /**
     * Each result row becomes its list of visible texts; the date is the first entry.
     */
    private fun ChartDetailActivity.rows() = findViewById<android.view.ViewGroup>(R.id.rowsContainer)
        .let { c -> (0 until c.childCount).map { visibleTexts(c.getChildAt(it)) } }

    /**
     * A load counts as finished when the swipe refresh stops spinning.
     */
    private fun ChartDetailActivity.loaded() = apply { waitUntil { !findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing } }

    private fun detail(type: String, id: Int) = launch(ChartDetailActivity::class.java,
        Intent().putExtra("type", type).putExtra("game_id", id).putExtra("game_name", "x")).loaded()

    @Test
    fun drawerChartsListsEachTabAndARowOpensItsResults() {
        home().drawerRow("Charts")
        val charts = follow<ChartsActivity>(nextOwn())
        val list = charts.rv(R.id.rvList).awaitRows()
        assertEquals(5, list.adapter!!.itemCount)
        list.rowWith("SUNRISE DAY").click(R.id.btnView)
        val open = nextOwn()
        assertEquals(listOf("main", 1, "Sunrise Day"), listOf(open.getStringExtra("type"), open.getIntExtra("game_id", 0), open.getStringExtra("game_name")))
        val d = follow<ChartDetailActivity>(open).loaded()
        assertEquals(listOf("SUNRISE DAY", "Market Chart"), listOf(d.text(R.id.tvTitle), d.text(R.id.tvSubtitle)))
        assertEquals(listOf("Date", "Open", "Jodi", "Close"), visibleTexts(d.findViewById<View>(R.id.headerRow)))
        assertEquals(3, d.rows().size)
        // drop(1) removes the date, leaving the Open, Jodi and Close values of the first row.
        assertEquals(listOf("128", "18", "459"), d.rows()[0].drop(1))

        charts.click(R.id.tabStarline)
        // After a tab switch the list must be shown again and hold the new tab's names before a
        // row can be tapped.
        waitUntil { list.isShown && "STARLINE 11:59 PM" in visibleTexts(list) }
        list.rowWith("STARLINE 11:59 PM").performClick()
        val sd = follow<ChartDetailActivity>(nextOwn().also { assertEquals("starline", it.getStringExtra("type")) }).loaded()
        assertEquals(listOf("Date", "Panna", "Digit"), visibleTexts(sd.findViewById<View>(R.id.headerRow)))
        assertEquals(listOf("137", "1"), sd.rows()[0].drop(1))

        charts.click(R.id.tabGali)
        waitUntil { list.isShown && "DESAWAR" in visibleTexts(list) }
        list.rowWith("DESAWAR").performClick()
        val gd = follow<ChartDetailActivity>(nextOwn()).loaded()
        assertEquals(listOf("Gali Desawar Chart", "DESAWAR"), listOf(gd.text(R.id.tvSubtitle), gd.text(R.id.tvTitle)))
        // Gali rows hold a single value after the date, and this market has two of them.
        assertEquals(listOf(listOf("83"), listOf("19")), gd.rows().map { it.drop(1) })
    }

    @Test
    fun aLateReplyForTheTabLeftBehindDoesNotReplaceTheList() {
        val late = server.hold("tab=main")
        val charts = launch(ChartsActivity::class.java)
        charts.click(R.id.tabStarline)
        val list = charts.rv(R.id.rvList)
        waitUntil { list.isShown && "STARLINE 11:59 PM" in visibleTexts(list) }
        late.countDown()
        waitForReplies()
        val names = (0 until list.adapter!!.itemCount).flatMap { visibleTexts(list.row(it)) }
        assertTrue(names.toString(), "STARLINE 11:59 PM" in names && "SUNRISE DAY" !in names)
    }

    @Test
    fun homeAndGaliCardChartButtonsOpenTheSameCharts() {
        val home = home()
        home.click(R.id.btnGaliAllCharts)
        assertEquals(ChartsActivity::class.java.name, nextOwn().component!!.className)
        // The third Home market carries game_id 3; the second Gali card below is Desawar, id 202.
        val market = home.findViewById<android.view.ViewGroup>(R.id.marketsList).getChildAt(2)
        market.click(R.id.btnChart)
        nextOwn().let { assertEquals(listOf(ChartDetailActivity::class.java.name, "main", 3), listOf(it.component!!.className, it.getStringExtra("type"), it.getIntExtra("game_id", 0))) }
        val gali = home.findViewById<android.view.ViewGroup>(R.id.galiMarketsList).getChildAt(1)
        gali.click(R.id.btnChart)
        val g = nextOwn()
        assertEquals(listOf("gali", 202, "Desawar"), listOf(g.getStringExtra("type"), g.getIntExtra("game_id", 0), g.getStringExtra("game_name")))
        val d = follow<ChartDetailActivity>(g).loaded()
        assertEquals(2, d.rows().size)
    }

    @Test
    fun chartDetailShowsEmptyAndNotFoundMessages() {
        assertEquals("Charts will show here once results are declared.", detail("starline", 104).text(R.id.tvEmpty))
        val missing = detail("gali", 999)
        assertEquals("Chart not found", missing.text(R.id.tvEmpty))
        // When no chart is found the column header is hidden, not just left without rows.
        assertFalse(missing.shown(R.id.headerRow))
    }

    @Test
    fun stoppedStandInShowsErrorWithRetryAndAnEmptyTabSaysSo() {
        // While the server hangs the skeleton shows; closing it turns the pending load into the
        // "No connection" error.
        val hang = hangServer()
        val charts = launch(ChartsActivity::class.java)
        assertTrue(charts.shown(R.id.stateSkeleton))
        hang.close()
        waitUntil { charts.shown(R.id.stateError) }
        assertEquals("No connection", charts.findViewById<View>(R.id.stateError).text(R.id.tvStateTitle))
        // The server comes back without Gali games, so Retry loads the list and the Gali tab then
        // shows its empty state.
        restartServer(seedWithout("gali_games"))
        charts.findViewById<View>(R.id.stateError).click(R.id.btnStateAction)
        charts.rv(R.id.rvList).awaitRows()
        assertTrue(charts.shown(R.id.rvList) && !charts.shown(R.id.stateError))
        charts.click(R.id.tabGali)
        waitUntil { charts.shown(R.id.stateEmpty) }
        assertEquals("No Gali Desawar markets available", charts.findViewById<View>(R.id.stateEmpty).text(R.id.tvStateBody))
    }
}
