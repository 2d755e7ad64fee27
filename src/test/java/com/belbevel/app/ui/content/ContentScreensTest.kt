package com.belbevel.app.ui.content

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbevel.app.AppTest
import com.belbevel.app.R
import com.belbevel.app.ui.main.MainActivity
import com.belbevel.app.ui.support.SupportFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ContentScreensTest : AppTest() {

    /**
     * The texts are joined before matching, so the match is a substring of any text on the card,
     * not an exact label.
     */
    private fun RecyclerView.row(text: String): View =
        (0 until childCount).map { getChildAt(it) }.first { row -> text in visibleTexts(row).joinToString("|") }

    @Test
    fun videosListFromServerAndTapOpensVideo() {
        val a = launch(VideosActivity::class.java)
        waitUntil { "How to deposit" in visibleTexts(a) }
        assertTrue("Tutorial" in visibleTexts(a))
        a.findViewById<RecyclerView>(R.id.rvList).row("How to play Single Digit").findViewById<View>(R.id.btnPlay).performClick()
        val open = nextStarted()
        assertEquals(Intent.ACTION_VIEW, open.action)
        // The play intent points at the media path resolved against the app's base URL, with a
        // video MIME type.
        assertEquals(server.appBaseUrl + "media/how-to-play.mp4", open.dataString)
        assertEquals("video/*", open.type)
    }

    @Test
    fun contactChannelsAndLiveChatOpensSupportTab() {
        loginAs()
        val a = launch(ContactActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.rvList)
        waitUntil { "+919800000001" in visibleTexts(a) }
        rv.row("WhatsApp").performClick()
        assertEquals("https://wa.me/919800000001", nextStarted().dataString)
        rv.row("Call Support").performClick()
        nextStarted().let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:+919800000002", it.dataString) }
        rv.row("Email").performClick()
        nextStarted().let { assertEquals(Intent.ACTION_SENDTO, it.action); assertEquals("mailto:support@belbevel.example", it.dataString) }
        rv.row("Live Chat").performClick()
        val chat = nextStarted()
        // Live Chat hands over to MainActivity with tab index 4 and closes the contact screen; the
        // next lines show that index opens SupportFragment.
        assertEquals(4, chat.getIntExtra(MainActivity.EXTRA_OPEN_TAB, -1))
        assertTrue(a.isFinishing)
        val main = follow<MainActivity>(chat)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is SupportFragment)
    }

    @Test
    fun feedbackWithStarsAndTextGoesToWhatsApp() {
        loginAs()
        val a = launch(FeedbackActivity::class.java)
        val submit = a.findViewById<View>(R.id.btnSubmit)
        submit.performClick()
        assertEquals("Please write your feedback", ShadowToast.getTextOfLatestToast())
        a.findViewById<View>(R.id.star4).performClick()
        // Tapping the fourth star fills stars one to four and leaves the fifth empty.
        assertEquals(listOf("★", "★", "★", "★", "☆"),
            listOf(R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5).map { a.findViewById<TextView>(it).text.toString() })
        a.findViewById<EditText>(R.id.etFeedback).setText("Fast results")
        // Until the contact number has arrived a tap only thanks; the user taps again.
        waitUntil { submit.performClick(); shadowOf(app).peekNextStartedActivity() != null }
        val msg = "Feedback from $MOBILE\nRating: 4/5\n\nFast results"
        // The message is URI-encoded into the text parameter of the WhatsApp link for the contact
        // number.
        assertEquals("https://wa.me/919800000001?text=" + Uri.encode(msg), nextStarted().dataString)
    }

    @Test
    fun feedbackWithoutContactNumberIsOnlyNoted() {
        // With the server stopped no contact number loads, so Submit only shows a thank-you and
        // starts nothing.
        server.stop()
        val a = launch(FeedbackActivity::class.java)
        a.findViewById<EditText>(R.id.etFeedback).setText("Nice")
        a.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("Thanks! Feedback noted.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun referralShowsCodeCountEarningsAndCopiesAndShares() {
        loginAs()
        synchronized(server.state) {
            // The friend is created with the logged-in account as referrer, which gives the count
            // of 1 and the ₹50.00 earnings shown.
            server.state.createAccount("Friend", "9000000001", "1111", "", server.state.accountByMobile(MOBILE))
        }
        val a = launch(ReferralActivity::class.java)
        waitUntil { a.findViewById<TextView>(R.id.tvRefCode).text.toString() == "BELDEMO1" }
        val link = server.appBaseUrl + "register?ref=BELDEMO1"
        assertEquals(link, a.findViewById<TextView>(R.id.tvRefLink).text.toString())
        assertEquals("1", a.findViewById<TextView>(R.id.tvRefCount).text.toString())
        assertEquals("₹50.00", a.findViewById<TextView>(R.id.tvEarnings).text.toString())
        assertTrue(a.findViewById<TextView>(R.id.tvHow).text.startsWith("1. Share your referral link"))

        a.findViewById<TextView>(R.id.btnCopy).performClick()
        val clip = (app.getSystemService(ClipboardManager::class.java)).primaryClip!!
        assertEquals(link, clip.getItemAt(0).text.toString())
        // After copying, the button label itself changes to confirm it.
        assertEquals("Copied!", a.findViewById<TextView>(R.id.btnCopy).text.toString())

        a.findViewById<View>(R.id.btnShare).performClick()
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Join BELBEVEL with my code BELDEMO1\n$link", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun contentScreensReportFailures() {
        // Referral needs a session: signed out, the 401 only gets a notice.
        val r = launch(ReferralActivity::class.java)
        // The failed request leaves the referral code empty and only a toast reports it.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Could not load referral" }
        assertEquals("", r.findViewById<TextView>(R.id.tvRefCode).text.toString())

        server.stop()
        val v = launch(VideosActivity::class.java)
        waitUntil { v.findViewById<View>(R.id.stateError).isShown }
        // Videos replaces its list with the error state, while Contact below only shows the
        // network_error toast.
        assertTrue(!v.findViewById<View>(R.id.rvList).isShown)

        launch(ContactActivity::class.java)
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.network_error) }
    }
}
