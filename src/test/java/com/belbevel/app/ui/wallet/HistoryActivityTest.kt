/*
 * Checks the history lists and the wallet transaction screen against the backend server: titles,
 * signed and coloured amounts, date lines, paging, and the empty and network-error states. rows()
 * reads each attached row view of a RecyclerView into a list of description, amount text, amount
 * colour and date line, which the tests compare by position. A balance change made through
 * server.setBalance shows up as a ledger entry, and the lists put the newest entry first. The
 * error tests stop the server, start a new BackendServer on the same port, and sign in again
 * before pressing retry.
 */
package com.belbevel.app.ui.wallet

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belbevel.app.AppTest
import com.belbevel.app.R
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.stubs.server.BackendServer
import com.belbevel.stubs.server.STAMP
import com.google.android.material.R as MaterialR
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HistoryActivityTest : AppTest() {

    private fun history(type: String): HistoryActivity =
        launch(HistoryActivity::class.java, Intent().putExtra(HistoryActivity.EXTRA_TYPE, type))

    /** Rows of a list as (description, amount, amount colour, date line). */
    private fun rows(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it) }.map {
        // Only rows attached to the RecyclerView (childCount) are read, so rows scrolled off
        // screen are left out.
        val amt = it.findViewById<TextView>(R.id.tvTxAmount)
        listOf(it.findViewById<TextView>(R.id.tvTxDesc).text.toString(), amt.text.toString(), amt.currentTextColor,
            it.findViewById<TextView>(R.id.tvTxDate).text.toString())
    }

    /**
     * Resolved from app resources on each read, so they match the colour the row's amount text was
     * given.
     */
    private val green get() = ContextCompat.getColor(app, R.color.green)
    private val red get() = ContextCompat.getColor(app, R.color.red)

    @Test
    fun transactionsShowSignedColouredAmounts() {
        loginAs()
        // Lowering the balance from 5000 to 4000 adds an Admin fund debit of 1000 above the
        // opening balance.
        server.setBalance(MOBILE, 4000.0)
        val h = history("tx")
        val rv = h.findViewById<RecyclerView>(R.id.rvList)
        waitUntil { rv.childCount == 2 }
        assertEquals("All Transactions", h.findViewById<TextView>(R.id.tvTitle).text.toString())
        val r = rows(rv)
        // The minus here is the Unicode minus sign, not a hyphen.
        assertEquals(listOf("Admin fund debit", "−₹1000.00", red), r[0].take(3))
        assertEquals(listOf("Opening balance", "+₹5000.00", green), r[1].take(3))
        // The expected date is the server ledger's own timestamp formatted with STAMP, read while
        // holding a lock on server.state.
        val stamp = synchronized(server.state) { server.state.ledger.first { it.description == "Admin fund debit" }.at.format(STAMP) }
        assertEquals(stamp, r[0][3])
    }

    @Test
    fun withdrawalsListAsDebitsWithTheirStatus() {
        loginAs()
        // Saves bank details and then submits a 700 withdrawal straight through the API client, so
        // the history has one record to show.
        runBlocking {
            val api = RetrofitClient.api(prefs)
            api.bankSave("Demo Player", "123456789012", "HDFC Bank", "HDFC0001234", "", "")
            assertTrue(api.withdrawSubmit("700").body()!!.success)
        }
        val h = history("withdraw")
        val rv = h.findViewById<RecyclerView>(R.id.rvList)
        waitUntil { rv.childCount == 1 }
        assertEquals("Withdrawal History", h.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The row is a List<Any>, which is why desc and date are cast below.
        val (desc, amount, colour, date) = rows(rv)[0]
        assertTrue(desc as String, desc.startsWith("Withdrawal · WD"))
        assertEquals("−₹700.00", amount)
        assertEquals(red, colour)
        assertTrue(date as String, date.endsWith(" · pending"))
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        loginAs()
        (1..45).forEach { server.setBalance(MOBILE, 5000.0 + it) }
        val h = history("tx")
        val rv = h.findViewById<RecyclerView>(R.id.rvList)
        // The first page holds 40 items.
        waitUntil { rv.adapter!!.itemCount == 40 }
        // Scrolling far past the end loads the next page, bringing the count to 46.
        rv.scrollBy(0, 100_000)
        waitUntil { rv.adapter!!.itemCount == 46 }
        rv.scrollToPosition(45)
        waitUntil { rv.findViewHolderForAdapterPosition(45) != null }
        // Position 45, the last, is the oldest entry: the opening balance.
        assertEquals("Opening balance", rv.findViewHolderForAdapterPosition(45)!!.itemView.findViewById<TextView>(R.id.tvTxDesc).text)
    }

    @Test
    fun emptyAndUnreachableStates() {
        // This account has no deposits, which gives the empty state.
        loginAs("9123456780")
        val h = history("deposit")
        waitUntil { h.findViewById<View>(R.id.stateEmpty).isShown }
        assertEquals("Deposit History", h.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertTrue(visibleTexts(h).containsAll(listOf("No records", "Your records will show here.")))

        // The port is kept so the restarted server answers at the same address the client already
        // uses.
        val port = server.port
        server.stop()
        val e = history("tx")
        waitUntil { e.findViewById<View>(R.id.stateError).isShown }
        assertTrue(visibleTexts(e).contains(app.getString(R.string.error_network_title)))
        // Retry reaches the server once it answers again.
        server = BackendServer(port).start()
        // Signed in again on the new server before retry is pressed.
        loginAs("9123456780")
        e.findViewById<View>(R.id.stateError).findViewById<View>(R.id.btnStateAction).performClick()
        waitUntil { e.findViewById<View>(R.id.stateEmpty).isShown }
    }

    @Test
    fun walletTxScreenListsTheSameTransactions() {
        loginAs()
        server.setBalance(MOBILE, 4000.0)
        val t = launch(WalletTxActivity::class.java)
        val rv = t.findViewById<RecyclerView>(R.id.rvTx)
        waitUntil { rv.childCount == 2 }
        val r = rows(rv)
        assertEquals(listOf("Admin fund debit", "−₹1000.00", red), r[0].take(3))
        assertTrue(r[0][3] as String, (r[0][3] as String).endsWith(" · debit"))
        assertEquals(listOf("Opening balance", "+₹5000.00", green), r[1].take(3))
        assertTrue((r[1][3] as String).endsWith(" · credit"))
    }

    @Test
    fun walletTxScreenOffersARetryWhenItsFirstPageFails() {
        loginAs()
        val port = server.port
        server.stop()
        val t = launch(WalletTxActivity::class.java)
        waitUntil { t.findViewById<View>(MaterialR.id.snackbar_action) != null }
        // The snackbar message includes the client's base URL with the server's port.
        assertEquals("Could not reach the server (http://app-host.example:$port/). Please check your connection.",
            t.findViewById<TextView>(MaterialR.id.snackbar_text).text.toString())
        server = BackendServer(port).start()
        loginAs()
        t.findViewById<View>(MaterialR.id.snackbar_action).performClick()
        val rv = t.findViewById<RecyclerView>(R.id.rvTx)
        // One row only, the opening balance, since this test changes no balance.
        waitUntil { rv.childCount == 1 }
    }
}
