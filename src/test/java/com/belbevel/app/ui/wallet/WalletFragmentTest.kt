/*
 * Checks the Wallet tab on the main screen: its balance text, the refresh button, and the tiles
 * that open the deposit, withdraw and history screens. openWalletTab signs in, taps the tab, waits
 * for the balance to read ₹5000.00, and lets the remaining first replies finish, so later server
 * changes are what the tests observe.
 */
package com.belbevel.app.ui.wallet

import android.view.View
import android.widget.TextView
import com.belbevel.app.AppTest
import com.belbevel.app.R
import com.belbevel.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class WalletFragmentTest : AppTest() {

    /** Signs in, opens the main screen, taps the Wallet tab and waits for its first loads' replies. */
    private fun openWalletTab(): MainActivity {
        loginAs()
        val main = launch(MainActivity::class.java)
        main.findViewById<View>(R.id.tabWallet).performClick()
        waitUntil { main.findViewById<TextView>(R.id.tvWalletBalance)?.text == "₹5000.00" }
        waitForReplies()
        return main
    }

    @Test
    fun balanceShowsAndRefreshesFromTheStandIn() {
        val main = openWalletTab()
        // 6250.5 is shown with two decimals as ₹6250.50.
        server.setBalance(MOBILE, 6250.5)
        main.findViewById<View>(R.id.btnWalletRefresh).performClick()
        // The published balance reaches the text through WalletBalance's flow, after the toast.
        waitUntil {
            ShadowToast.getTextOfLatestToast() == "Balance updated" &&
                main.findViewById<TextView>(R.id.tvWalletBalance).text.toString() == "₹6250.50"
        }
    }

    @Test
    fun tilesOpenDepositWithdrawAndTheThreeHistories() {
        val main = openWalletTab()
        val tiles = listOf(
            R.id.tileDeposit to (DepositActivity::class.java to null),
            R.id.tileWithdraw to (WithdrawActivity::class.java to null),
            R.id.tileTx to (HistoryActivity::class.java to "tx"),
            R.id.tileDepHist to (HistoryActivity::class.java to "deposit"),
            R.id.tileWdHist to (HistoryActivity::class.java to "withdraw"),
        )
        // Drains every activity started so far, so nextStarted below sees only the ones the tiles
        // start.
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        for ((tile, expected) in tiles) {
            main.findViewById<View>(tile).performClick()
            val next = nextStarted()
            assertEquals(expected.first.name, next.component!!.className)
            // Deposit and Withdraw carry no type extra, so null is expected; the three histories
            // get tx, deposit and withdraw.
            assertEquals(expected.second, next.getStringExtra("type"))
        }
        // Each tile's title is read from its own tvTileTitle, in the same order as the list.
        assertEquals(listOf("Deposit", "Withdraw", "Transaction History", "Deposit History", "Withdrawal History"),
            tiles.map { main.findViewById<View>(it.first).findViewById<TextView>(R.id.tvTileTitle).text.toString() })
    }
}
