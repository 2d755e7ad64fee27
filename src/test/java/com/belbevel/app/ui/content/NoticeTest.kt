/*
 * Tests the notice board. The bell and the drawer row both start NoticeActivity, and its list
 * shows each notice as a title text followed by a body text. When the server hangs and then
 * closes, the screen stops refreshing and shows the network message in place of the list.
 */
package com.belbevel.app.ui.content

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belbevel.app.R
import com.belbevel.app.ui.SpecialScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class NoticeTest : SpecialScreenTest() {

    @Test
    fun bellAndDrawerOpenTheNoticeBoardWithTheStandInsLines() {
        val home = home()
        home.click(R.id.btnBell)
        assertEquals(NoticeActivity::class.java.name, nextOwn().component!!.className)
        home.drawerRow("Notice board")
        val notice = follow<NoticeActivity>(nextOwn())
        notice.rv(R.id.rvList).awaitRows()
        // The visible texts alternate between title and body, one pair for each notice.
        assertEquals(listOf("Notice 1", "Welcome to BELBEVEL. Results are declared on time every day.",
            "Notice 2", "Withdrawals are processed between 10:00 AM and 10:00 PM."), visibleTexts(notice.rv(R.id.rvList)))
    }

    @Test
    fun stoppedStandInShowsTheNetworkMessageInsteadOfTheList() {
        val hang = hangServer()
        val notice = launch(NoticeActivity::class.java)
        assertTrue(notice.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing)
        hang.close()
        waitUntil { notice.shown(R.id.tvEmpty) }
        assertTrue(notice.text(R.id.tvEmpty).startsWith("Could not reach the server"))
        assertTrue(!notice.shown(R.id.rvList))
        assertTrue(!notice.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing)
        // The server is started again after the failure.
        restartServer()
    }
}
