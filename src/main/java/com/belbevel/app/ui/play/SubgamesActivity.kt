package com.belbevel.app.ui.play

import com.belbevel.app.data.model.SubgameModel

/** Matches API `openOnly` or name rules for OPEN-only sessions in the app. */
private fun SubgameModel.isOpenSessionOnly(): Boolean {
    // The API flag wins over every name rule.
    if (openOnly) return true
    val n = name.lowercase()
    // Checked before the jodi and sangam rules, so a name with "pana family" is never open-only by
    // name alone.
    if (n.contains("pana family")) return false
    if (n.contains("jodi")) return true
    if (n.contains("sangam")) return true
    return false
}
