package com.belbevel.app.ui.play

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbevel.app.AppTest
import com.belbevel.app.R
import com.belbevel.app.ui.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Helpers of the main-market bet screen tests: the sub-game screen as Home starts it, and what a bet leaves behind. */
@Config(qualifiers = "w411dp-h2000dp")
abstract class BetScreenTest : AppTest() {

    /** SubgamesActivity as Home's Play starts it, with its tiles loaded. */
    protected fun subgames(market: Int = 1, name: String = "Sunrise Day", defaultBetOn: String = "open"): SubgamesActivity {
        val a = launch(SubgamesActivity::class.java, Intent()
            .putExtra(SubgamesActivity.EXTRA_GAME_ID, market)
            .putExtra(SubgamesActivity.EXTRA_GAME_NAME, name)
            .putExtra(SubgamesActivity.EXTRA_DEFAULT_BET_ON, defaultBetOn))
        waitUntil { tiles(a).isNotEmpty() }
        return a
    }

    protected fun tiles(a: SubgamesActivity): List<String> {
        return a.rows(R.id.rvSubgames).map { it.findViewById<TextView>(R.id.tvSubName).text.toString() }
    }

    protected fun tapTile(a: SubgamesActivity, name: String) {
        a.rows(R.id.rvSubgames).first { it.findViewById<TextView>(R.id.tvSubName).text == name }.performClick()
    }

    /** Taps the tile [name] (after [session]'s tab) on market 1 and starts the play screen it asks for. */
    protected fun <T : Activity> play(name: String, session: String = "open"): T {
        val sub = subgames()
        if (session == "close") sub.findViewById<View>(R.id.tabClose).performClick()
        tapTile(sub, name)
        return follow(nextStarted())
    }

    protected fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The laid-out rows of the list [id]. */
    protected fun Activity.rows(id: Int): List<View> {
        frame()
        val rv = findViewById<RecyclerView>(id)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    protected fun <T : Activity> T.type(id: Int, text: String): T = apply { findViewById<EditText>(id).setText(text) }
    protected fun <T : Activity> T.click(id: Int): T = apply { findViewById<View>(id).performClick() }

    /** Lets a changed list lay out its rows. */
    protected fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    protected fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    protected fun waitToast(text: String) = waitUntil { toast()?.contains(text) == true }

    /** Taps the positive button of the confirm dialog showing now. */
    protected fun confirmDialog(): String {
        val d = ShadowDialog.getLatestDialog()
        val msg = d.findViewById<TextView>(R.id.tvMessage).text.toString()
        d.findViewById<View>(R.id.btnPositive).performClick()
        return msg
    }

    /** The stand-in's bids of [mobile] as "sub-game number amount session". */
    protected fun bids(mobile: String = MOBILE): List<String> = synchronized(server.state) {
        val id = server.state.accountByMobile(mobile)!!.id
        server.state.bids.filter { it.userId == id }.map { "${it.subName} ${it.number} ${it.amount.toInt()} ${it.betOn}" }
    }

    /**
     * After an accepted bet: the stand-in's balance is [balance], the screen's header and Home's show
     * it, the success vibration played and the Bids tab lists [number].
     */
    protected fun assertAccepted(screen: Activity, balanceViewId: Int?, balance: Double, number: String) {
        waitUntil { server.balance(MOBILE) == balance }
        if (balanceViewId != null) waitUntil { screen.findViewById<TextView>(balanceViewId).text == "₹%.2f".format(balance) }
        val vib = vibrator()
        waitUntil { vib.pattern != null }
        assertArrayEquals(longArrayOf(0, 35, 40, 55), vib.pattern)
        val main = launch(MainActivity::class.java, Intent().putExtra(MainActivity.EXTRA_OPEN_TAB, 2))
        waitUntil { visibleTexts(main).containsAll(listOf(number, "₹%.2f".format(balance))) }
    }

    private fun vibrator() = shadowOf(app.getSystemService(Vibrator::class.java))

    /** No bid, no debit and no success feedback. */
    protected fun assertNothingPlaced(balance: Double = 5000.0) {
        assertEquals(emptyList<String>(), bids())
        assertEquals(balance, server.balance(MOBILE)!!, 0.001)
        assertNull(vibrator().pattern)
    }
}
