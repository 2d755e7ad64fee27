package com.belbevel.app.ui.system

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.belbevel.app.AppTest
import com.belbevel.app.R
import com.belbevel.app.ui.main.MainActivity
import com.belbevel.app.ui.maintenance.MaintenanceActivity
import com.belbevel.app.ui.splash.SplashActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SystemScreensTest : AppTest() {

    @Test
    fun maintenanceShowsMaintenanceScreenAndGoesNoFurther() {
        loginAs()
        server.setMaintenance(true)
        val splash = launch(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // The config reply is let in without moving the clock, so the splash timer cannot win the race.
        val end = System.currentTimeMillis() + 8000
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(15)
        }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MaintenanceActivity::class.java.name, next.component!!.className)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)

        val m = follow<MaintenanceActivity>(next)
        assertTrue(visibleTexts(m).any { it.startsWith("System Maintenance in Progress.") })
        m.findViewById<View>(R.id.btnExit).performClick()
        assertTrue(m.isFinishing)
    }

    /** The system's permission screen answers the pending ask; [rationale] is what it reports afterwards. */
    private fun MainActivity.answer(result: Int, rationale: Boolean) {
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(POST, rationale)
        val ask = generateSequence { shadowOf(this).nextStartedActivityForResult }.last { it.intent.action == ASK }.intent
        assertEquals(POST, ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!.single())
        shadowOf(this).receiveResult(ask, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(POST))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result)))
    }

    /** Whether the screen has sent the system another permission ask. */
    private fun MainActivity.askedAgain() = generateSequence { shadowOf(this).nextStartedActivityForResult }.any { it.intent.action == ASK }

    /** The app's own next screen (system permission asks passed over), or null. */
    private fun nextScreen(): Intent? = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action != ASK }

    @Test
    fun secondPermanentNotificationDenialOpensDeniedScreenWhoseButtonOpensSettings() {
        loginAs()
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        // First denial: Android still offers a rationale, so it is not permanent yet.
        c.get().answer(PackageManager.PERMISSION_DENIED, rationale = true)
        // Closing the system dialog resumes the screen, which does not ask again.
        c.pause().resume()
        assertFalse(c.get().askedAgain())
        assertNull(nextScreen())
        c.pause().stop().destroy()
        // The next start asks again; this denial is permanent.
        val c2 = Robolectric.buildActivity(MainActivity::class.java).setup()
        c2.get().answer(PackageManager.PERMISSION_DENIED, rationale = false)
        lateinit var denied: Intent
        waitUntil { nextScreen()?.also { denied = it } != null }
        assertEquals(PermissionDeniedActivity::class.java.name, denied.component!!.className)
        val pd = follow<PermissionDeniedActivity>(denied)
        assertTrue(app.getString(R.string.permission_notifications_body) in visibleTexts(pd))
        pd.findViewById<View>(R.id.btnOpenSettings).performClick()
        val settings = nextStarted()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
        assertTrue(pd.isFinishing)
        // Back from the denied screen, nothing is asked or opened again.
        c2.pause().resume()
        assertFalse(c2.get().askedAgain())
        assertNull(nextScreen())
        c2.pause().stop().destroy()
    }

    @Test
    fun grantedNotificationPermissionIsNotAskedAgain() {
        loginAs()
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(app).grantPermissions(POST)
        c.get().answer(PackageManager.PERMISSION_GRANTED, rationale = false)
        c.pause().resume()
        assertNull(nextScreen())
        assertNull(shadowOf(c.get()).nextStartedActivityForResult)
        c.pause().stop().destroy()
    }

    private companion object {
        const val POST = Manifest.permission.POST_NOTIFICATIONS
        const val ASK = "android.content.pm.action.REQUEST_PERMISSIONS"
    }
}
