package com.belbevel.app.data

/**
 * The standard panna charts, computed rather than typed: 220 pannas of three digits written in
 * chart order, where 0 counts as 10 and so sorts last ("120", "100", "000"). 120 are single (SP,
 * three different digits), 90 double (DP, exactly two equal) and 10 triple (TP). A panna's ank is
 * its digit sum mod 10. Any text that is not a chart panna in chart order is no panna here.
 */
object PannaData {

    /** 1..9 keep their value and 0 counts as 10, which gives the chart's digit order. */
    private fun rank(d: Int) = if (d == 0) 10 else d

    private fun ank(p: String) = p.sumOf { it.digitToInt() } % 10

    /** All 220 pannas, in chart order (by first, then second, then third digit rank). */
    private val all: List<String> = buildList {
        for (a in 1..10) for (b in a..10) for (c in b..10) add("${a % 10}${b % 10}${c % 10}")
    }
    private val allSet = all.toSet()

    private fun kind(p: String) = when (p.toSet().size) {
        3 -> "sp"
        2 -> "dp"
        else -> "tp"
    }

    val singlePanna: Map<Int, List<String>> =
        (0..9).associateWith { d -> all.filter { kind(it) == "sp" && ank(it) == d } }

    val doublePanna: Map<Int, List<String>> =
        (0..9).associateWith { d -> all.filter { kind(it) == "dp" && ank(it) == d } }

    /** 111, 222, … 999, 000. */
    val triplePanna: List<String> = all.filter { kind(it) == "tp" }

    /** The ten jodis that start with [digit] ("d0".."d9"); empty for a digit outside 0-9. */
    fun jodisForFilter(digit: Int): List<String> =
        if (digit in 0..9) (0..9).map { "$digit$it" } else emptyList()

    /** "sp", "dp" or "tp" for a chart panna, null for anything else (e.g. "012", "12", "abc"). */
    fun classifyPanna(p: String): String? = if (p in allSet) kind(p) else null

    /**
     * Family (panel family): each digit may be swapped with its cut digit (d and d+5 mod 10), so
     * 156 gives 156, 160, 115, 110, 566, 660. The key writes every digit as the one of the pair in
     * 1..5 (0 as 5), in order: 156's family key is "115". 35 families share the 220 pannas.
     */
    private fun familyKey(p: String): String =
        p.map { it.digitToInt().let { d -> if (d == 0) 5 else if (d > 5) d - 5 else d } }
            .sorted().joinToString("")

    private val families: Map<String, List<String>> = all.groupBy { familyKey(it) }

    /** The family key of a chart panna, or null when [p] is not one. */
    fun familyKeyFor(p: String): String? = if (p in allSet) familyKey(p) else null

    /** Every panna of [p]'s family, in chart order; empty when [p] is not a chart panna. */
    fun familyMembers(p: String): List<String> =
        familyKeyFor(p)?.let { families[it] }.orEmpty()

    /**
     * A cycle (CP) key is two digits in chart order ("01" -> "10", "65" -> "56"); anything else
     * (one digit, three digits) gives "". Other characters are ignored.
     */
    fun normalizeCycleKey(raw: String): String {
        val d = raw.filter { it.isDigit() }
        if (d.length != 2) return ""
        return d.toList().sortedBy { rank(it.digitToInt()) }.joinToString("")
    }

    /**
     * Cycle patti: every panna that holds both digits of the key (a doubled key such as "11" needs
     * the digit twice), always ten: CP 10 is 110, 120, … 190, 100. Empty for an invalid key.
     */
    fun cycleMembers(key: String): List<String> {
        val k = normalizeCycleKey(key)
        if (k.isEmpty()) return emptyList()
        return all.filter { p ->
            val rest = p.toMutableList()
            k.all { rest.remove(it) }
        }
    }
}
