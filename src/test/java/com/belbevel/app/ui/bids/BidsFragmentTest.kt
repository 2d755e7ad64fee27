package com.belbevel.app.ui.bids

import android.view.View
import com.belbevel.app.AppTest
import com.belbevel.app.R
import com.belbevel.app.ui.main.MainActivity
import org.junit.Test

class BidsFragmentTest : AppTest() {

    private fun openBids(): MainActivity {
        val main = launch(MainActivity::class.java)
        main.findViewById<View>(R.id.tabBids).performClick()
        return main
    }

    @Test
    fun smoke() {
        loginAs()
        server.placeBid(MOBILE, 1, 1, "5", 10.0)
        val main = openBids()
        waitUntil { "Sunrise Day" in visibleTexts(main) }
        println(visibleTexts(main))
    }
}
