/*
 * Checks the panna charts in PannaData and the helpers built on them: classification, families,
 * cycles and jodi lists. The fields flatten the single and double charts and append the triple
 * list, so set sizes expose duplicates and totals. The tests only read PannaData.
 */
package com.belbevel.app.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PannaDataTest {

    /**
     * Flattening the per-ank lists lets toSet().size catch a panna listed twice.
     */
    private val sp = PannaData.singlePanna.values.flatten()
    private val dp = PannaData.doublePanna.values.flatten()
    private val all = sp + dp + PannaData.triplePanna

    @Test
    fun chartsHoldThe220StandardPannas() {
        assertEquals(120, sp.toSet().size)
        assertEquals(90, dp.toSet().size)
        assertEquals(listOf("111", "222", "333", "444", "555", "666", "777", "888", "999", "000"), PannaData.triplePanna)
        // 120 + 90 + 10 reaches 220 distinct values only if no panna appears in two charts.
        assertEquals(220, all.toSet().size)
        assertEquals((0..9).toSet(), PannaData.singlePanna.keys)
        assertEquals((0..9).toSet(), PannaData.doublePanna.keys)
        // 0 counts as 10, so it is written last
        assertTrue("120" in sp && "100" in dp && "550" in dp)
        assertTrue(all.none { it.startsWith("0") && it != "000" })
    }

    @Test
    fun ankIsDigitSumModTen() {
        for (chart in listOf(PannaData.singlePanna, PannaData.doublePanna)) {
            // For example, "128" sums to 11, so it belongs under ank 1, and "118" sums to 10, so
            // it belongs under ank 0. The panna itself is the assertion message, so a failure
            // names it.
            for ((ank, list) in chart) list.forEach { assertEquals(it, ank, it.sumOf { c -> c.digitToInt() } % 10) }
        }
        assertTrue("128" in PannaData.singlePanna[1]!!)
        assertTrue("118" in PannaData.doublePanna[0]!!)
    }

    @Test
    fun classifiesChartPannasOnly() {
        assertEquals("sp", PannaData.classifyPanna("156"))
        assertEquals("dp", PannaData.classifyPanna("100"))
        assertEquals("tp", PannaData.classifyPanna("000"))
        // "012" and "651" have chart digits but not chart order, so other spellings are refused
        // rather than normalised. Short, long, empty and non-digit strings give null as well.
        listOf("012", "651", "12", "1234", "", "abc").forEach { assertNull(it, PannaData.classifyPanna(it)) }
    }

    @Test
    fun familySwapsDigitsWithTheirCuts() {
        // The digits pair up as 1 with 6 and 5 with 0. Each member swaps some digits of "156" for
        // their partners and is written in chart order, for example 5 becoming 0 gives "160".
        assertEquals(listOf("110", "115", "156", "160", "566", "660"), PannaData.familyMembers("156").sorted())
        // Every member of a family maps to the same key, here "115" for "660".
        assertEquals("115", PannaData.familyKeyFor("660"))
        assertEquals(PannaData.familyMembers("156"), PannaData.familyMembers("566"))
        // In "123" the digits 1, 2 and 3 pair with 6, 7 and 8, all distinct, so the family has 2 ×
        // 2 × 2 = 8 members; "156" has only 6 because 1 and 6 pair with each other.
        assertEquals(8, PannaData.familyMembers("123").size)
        // Repeated digits are swapped together, so "111" has just 4 members.
        assertEquals(listOf("111", "116", "166", "666"), PannaData.familyMembers("111").sorted())
        // 35 families share all 220 pannas
        assertEquals(35, all.map { PannaData.familyKeyFor(it) }.toSet().size)
        // "516" is not a chart spelling, so it has no family, matching classifyPanna.
        assertTrue(PannaData.familyMembers("516").isEmpty())
        assertNull(PannaData.familyKeyFor("12"))
    }

    @Test
    fun cycleHoldsEveryPannaWithBothKeyDigits() {
        // Keys come back in chart order with 0 ranked highest, so "01" becomes "10".
        assertEquals("10", PannaData.normalizeCycleKey("01"))
        assertEquals("56", PannaData.normalizeCycleKey(" 65 "))
        // Anything that is not two digits after trimming becomes "".
        listOf("", "1", "123", "ab").forEach { assertEquals("", PannaData.normalizeCycleKey(it)) }
        // Each panna holding both 1 and 0 is listed, from "110" up to "190", with "100" last
        // because 0 ranks as 10.
        assertEquals(listOf("110", "120", "130", "140", "150", "160", "170", "180", "190", "100"), PannaData.cycleMembers("10"))
        assertEquals(10, PannaData.cycleMembers("56").size)
        // a doubled key needs the digit twice: 9 DP and 111
        assertEquals(listOf(0, 9, 1), listOf("sp", "dp", "tp").map { k -> PannaData.cycleMembers("11").count { PannaData.classifyPanna(it) == k } })
        // A one-digit key matches no panna.
        assertTrue(PannaData.cycleMembers("1").isEmpty())
    }

    @Test
    fun jodisFollowTheFilterDigit() {
        // Filter digit 7 gives jodis "70" through "79" in order; 10 lies outside 0..9, so it gives
        // none.
        assertEquals((0..9).map { "7$it" }, PannaData.jodisForFilter(7))
        assertTrue(PannaData.jodisForFilter(10).isEmpty())
    }
}
