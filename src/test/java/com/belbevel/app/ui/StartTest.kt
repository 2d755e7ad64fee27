package com.belbevel.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.belbevel.app.R
import com.belbevel.app.ui.content.LanguageSelectActivity
import com.belbevel.app.ui.lock.BiometricLockActivity
import com.belbevel.app.ui.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast

/** The start path: the launcher intent, Splash's routing, login and Home. */
class StartTest : UiTest() {

    /** Starts the app from its launcher intent, as the home screen would, and returns the screen Splash opens. */
    private fun <T : Activity> startFromLauncher(): T {
        // The launcher activity's routing starts the next screen, and nextStarted idles the looper
        // until that start is seen, so any routing delay passes.
        follow<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return follow(nextStarted())
    }

    @Test
    fun firstStartOpensLanguageSelect() {
        prefs.languageSelected = false
        // AppTest sets languageSelected to true, so clearing it here is what sends Splash to the
        // language choice.
        val screen = startFromLauncher<Activity>()
        assertEquals(LanguageSelectActivity::class.java, screen.javaClass)
    }

    @Test
    fun loggedOutStartOpensLoginAndGoodLoginLandsOnHome() {
        // With no session saved Splash opens login; the parameter type of login makes
        // startFromLauncher return a LoginActivity.
        val login = login(MOBILE, MPIN, startFromLauncher())
        // A finishing login screen is how login() signals that the login went through.
        assertTrue(login.isFinishing)
        val main = follow<MainActivity>(started(MainActivity::class.java))
        // Markets open to play and closed ones locked, under the header's balance.
        waitUntil { visibleTexts(main).containsAll(listOf("₹5000.00", "Sunrise Day", "Betting is Running Now", "Kalyan Closed", "Locked")) }
        // The stand-in's banners are laid out with a height of their own.
        val banners = main.findViewById<RecyclerView>(R.id.rvBanners)
        // A nonzero height shows the banner row was measured and laid out, not just bound.
        waitUntil { banners.childCount > 0 && banners.getChildAt(0).height > 0 }
        assertEquals("Play Starline every hour", banners.getChildAt(0).contentDescription)
        // A tap on the banner with a link opens it.
        banners.scrollToPosition(1)
        // The second banner's holder exists only after the scroll has been laid out, which needs
        // the looper to run.
        waitUntil { banners.findViewHolderForAdapterPosition(1) != null }
        banners.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val view = nextStarted()
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(server.appBaseUrl + "register", view.dataString)
    }

    @Test
    fun wrongMpinShowsServerMessageAndStays() {
        val login = login(MOBILE, "9999", startFromLauncher())
        // The text shown is the server's error message, unchanged.
        assertEquals("Invalid mobile number or MPIN", login.text(R.id.tvError))
        assertFalse(login.isFinishing)
        // null means no screen was started after the failed login.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun flaggedDeviceIsToldWhyAndGoesNoFurther() {
        // This emulator-style fingerprint makes Splash refuse the device, as the toast checked
        // below shows.
        ShadowBuild.setFingerprint("generic/sdk_gphone64/emu64:15/AP3A/1:userdebug/dev-keys")
        val splash = follow<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertTrue(splash.isFinishing)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This device is not supported (emulator)."))
        // Three seconds of looper time let any delayed routing run; none starts, so the refusal is
        // final.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun withAppLockOnSplashOpensLockScreen() {
        loginAs()
        // With both a session and the lock flag set, Splash routes to the lock screen rather than
        // to Home.
        prefs.biometricLockEnabled = true
        val screen = startFromLauncher<Activity>()
        assertEquals(BiometricLockActivity::class.java, screen.javaClass)
    }
}
