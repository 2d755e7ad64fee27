/*
 * Checks the motor screen, which expands a string of digits into every single or double panna
 * built from those digits, all at one points value. Each add fills the motor and points fields and
 * taps Add, growing a list whose total is shown. Placing goes through a confirm dialog before the
 * bids reach the server. Rule checks leave the balance at the starting 5000.
 */
package com.belbevel.app.ui.play

import android.view.View
import android.widget.TextView
import com.belbevel.app.R
import com.belbevel.app.data.PannaData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MotorPlayActivityTest : BetScreenTest() {

    private fun MotorPlayActivity.pannas() = rows(R.id.rvBids).map { it.findViewById<TextView>(R.id.tvPanna).text.toString() }

    /**
     * The type and click helpers return the screen, so the three steps chain.
     */
    private fun MotorPlayActivity.add(motor: String, points: String) =
        type(R.id.etMotor, motor).type(R.id.etPoints, points).click(R.id.btnAdd)

    @Test
    fun spMotorPannasArePlacedAfterConfirm() {
        loginAs()
        val s = play<MotorPlayActivity>("SP Motor")
        s.add("1234", "10")
        // Four distinct digits give C(4,3) = 4 single pannas.
        assertEquals("4 pannas @ ₹10 each", toast())
        assertEquals(listOf("123", "124", "134", "234"), s.pannas())
        // Removes the second row, 124, so the total becomes 3 × 10 = 30.
        s.rows(R.id.rvBids)[1].findViewById<View>(R.id.btnRemove).performClick()
        assertEquals(listOf("123", "134", "234"), s.pannas())
        assertEquals("Total ₹30", s.text(R.id.tvTotal))
        s.click(R.id.btnPlace)
        assertEquals("3 pannas · Total ₹30", confirmDialog())
        waitUntil { s.isFinishing }
        assertEquals(listOf("SP Motor 123 10 open", "SP Motor 134 10 open", "SP Motor 234 10 open"), bids().sorted())
        assertAccepted(s, null, 4970.0, "134")
    }

    @Test
    fun motorRules() {
        loginAs()
        val dp = play<MotorPlayActivity>("DP Motor", session = "close")
        dp.add("123", "10")
        assertEquals("Motor needs min 4 digits", toast())
        // Points of 5 fail only once the motor has 4 digits, so the motor length is checked first.
        dp.add("1234", "5")
        assertEquals("Points must be ₹10 – ₹10000", toast())
        dp.click(R.id.btnPlace)
        assertEquals("Add motor bids first", toast())
        dp.add("1234", "10")
        // Each of the 6 digit pairs of 1234 gives two pannas, one per doubled digit (112 and 122),
        // making 12.
        assertEquals(listOf("112", "113", "114", "122", "133", "144", "223", "224", "233", "244", "334", "344"), dp.pannas())
        dp.add("1234", "20")
        // 240 is 12 × 20. Adding the same motor again leaves the twelve pannas at 20, not a second
        // set that would total 12 × 10 + 12 × 20 = 360.
        assertEquals("Total ₹240", dp.text(R.id.tvTotal))
        assertTrue(dp.pannas().all { PannaData.classifyPanna(it) == "dp" })

        val sp = play<MotorPlayActivity>("SP Motor")
        sp.add("1123", "10")
        assertEquals("No SP pannas for this motor", toast())
        // Five distinct digits give C(5,3) = 10 pannas; 1123 repeats a 1, so it gave none.
        sp.add("90871", "10")
        assertEquals(10, sp.pannas().size)
        assertTrue(sp.pannas().all { PannaData.classifyPanna(it) == "sp" })
        assertNothingPlaced()
    }
}
