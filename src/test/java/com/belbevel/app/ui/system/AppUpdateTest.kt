/*
 * Drives the app-update flow under Robolectric against the test backend: the update screen's check
 * button, its version cards and release notes, the download that ends in an installer intent, and
 * the update prompt on the main screen. Before each test, fresh() grants notification permission
 * and builds the FileProvider that the installer URI depends on. Each test calls
 * server.setLatestAppVersion to set what the backend reports before a check runs. installerIntent
 * is the common end point: it checks both the intent that was started and the file that was
 * downloaded into the cache. mainPrompt starts MainActivity, waits on the private
 * isCheckInProgress flag read by reflection, and returns a dialog only if it is newer than the one
 * that was latest before.
 */
package com.belbevel.app.ui.system

import android.Manifest
import android.content.Intent
import android.content.pm.ProviderInfo
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.belbevel.app.AppTest
import com.belbevel.app.R
import com.belbevel.app.ui.main.MainActivity
import com.belbevel.app.ui.main.freshProcess
import com.belbevel.app.util.AppUpdateManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class AppUpdateTest : AppTest() {

    @Before
    fun fresh() {
        freshProcess()
        // Granted before any screen starts, so screens that check POST_NOTIFICATIONS find it
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The manifest's FileProvider, made for this test's app (FileProvider keeps its folders per process).
        Robolectric.buildContentProvider(FileProvider::class.java).create(ProviderInfo().apply {
            // The expected URI in installerIntent hardcodes com.belbevel.app.fileprovider, so this
            // authority must resolve to exactly that string.
            authority = "${app.packageName}.fileprovider"
            // FileProvider refuses to attach unless grantUriPermissions is true, and the
            // installer's read access depends on it.
            grantUriPermissions = true
            // The path mapping comes from R.xml.file_paths under the same meta-data key the
            // manifest uses, and the /cache/updates/ segment of the expected URI depends on that
            // mapping.
            metaData = Bundle().apply { putInt("android.support.FILE_PROVIDER_PATHS", R.xml.file_paths) }
        })
    }

    /** The installer intent that ApkInstaller starts, and the file it fetched. */
    private fun installerIntent(versionName: String): Intent {
        // Takes the next activity the app started, so the checks fail if the installer was not the
        // first thing launched.
        val i = nextStarted()
        assertEquals(Intent.ACTION_VIEW, i.action)
        assertEquals("application/vnd.android.package-archive", i.type)
        // For example, version 1.0.11 is saved as cache/updates/Belbevel-v1.0.11.apk and served at
        // the matching content URI.
        assertEquals("content://com.belbevel.app.fileprovider/cache/updates/Belbevel-v$versionName.apk", i.dataString)
        // The installer reads the file through the content URI, so the intent must carry read
        // permission.
        assertTrue(i.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Reads the downloaded file straight from cacheDir; an APK is a ZIP archive, so its first
        // two bytes must be "PK".
        val apk = File(app.cacheDir, "updates/Belbevel-v$versionName.apk").readBytes()
        assertEquals("PK", String(apk, 0, 2))
        return i
    }

    @Test
    fun updateScreenShowsUpToDateThenNewVersionAndDownloadHandsApkToInstaller() {
        // The first check is expected to toast "up to date", so the server's default latest
        // version must not be newer than the installed one.
        val a = launch(AppUpdateActivity::class.java)
        a.findViewById<View>(R.id.btnCheckAgain).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Your app is up to date!" }
        assertFalse(a.findViewById<View>(R.id.cardUpdateAvailable).isShown)

        // Lets outstanding replies settle before the server's answer changes, so the second click
        // reads the new version.
        waitForReplies()
        // Build 12 against the installed v1.0.10 (the tag line below shows both) makes an update
        // available.
        server.setLatestAppVersion(12, "1.0.11")
        a.findViewById<View>(R.id.btnCheckAgain).performClick()
        waitUntil { a.findViewById<View>(R.id.cardUpdateAvailable).isShown }
        assertFalse(a.findViewById<View>(R.id.cardUpToDate).isShown)
        assertEquals("New version 1.0.11", a.findViewById<TextView>(R.id.tvNewVersionTitle).text.toString())
        assertEquals("Latest: v1.0.11 (build 12) · Installed: v1.0.10", a.findViewById<TextView>(R.id.tvNewVersionTag).text.toString())
        assertEquals("Bug fixes and faster results.", a.findViewById<TextView>(R.id.tvReleaseNotes).text.toString())

        // Download Now fetches the APK and hands it on, which installerIntent then verifies.
        a.findViewById<View>(R.id.btnDownloadUpdateNow).performClick()
        installerIntent("1.0.11")
    }

    @Test
    fun anUpdatedAppIsNotOfferedTheBuildItHas() {
        server.setLatestAppVersion(12, "1.0.11")
        // The package manager now reports the app itself as build 12, so a latest build equal to
        // the installed one must count as up to date.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply { longVersionCode = 12; versionName = "1.0.11" }
        val a = launch(AppUpdateActivity::class.java)
        waitForReplies()
        assertTrue(a.findViewById<View>(R.id.cardUpToDate).isShown)
        assertFalse(a.findViewById<View>(R.id.cardUpdateAvailable).isShown)
        assertEquals("Installed Version: v1.0.11 (Build 12)", a.findViewById<TextView>(R.id.tvCurrentVersion).text.toString())
    }

    @Test
    fun failedDownloadIsReported() {
        server.setLatestAppVersion(12, "1.0.11")
        val a = launch(AppUpdateActivity::class.java)
        waitUntil { a.findViewById<View>(R.id.cardUpdateAvailable).isShown }
        // Stopping the server after the card shows means the check succeeded but the download
        // request cannot connect.
        server.stop()
        a.findViewById<View>(R.id.btnDownloadUpdateNow).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Update download failed" }
    }

    private fun mainPrompt(): AlertDialog? {
        // Captured first so that an older dialog still reported as the latest one is not mistaken
        // for a new prompt.
        val before = ShadowDialog.getLatestDialog()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // MainActivity checks once per start; the dialog, if any, is up when the check is done.
        waitUntil { !AppUpdateManager.checking() }
        // Pausing and stopping ends this start, so the next call runs a new start with its own
        // check.
        main.pause().stop()
        // Null when no new dialog appeared or when the new one was already dismissed.
        return (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== before && it.isShowing }
    }

    @Test
    fun mainScreenOptionalPromptCanBePutOffForcedOneCannot() {
        loginAs()
        server.setLatestAppVersion(12, "1.0.11")
        val optional = mainPrompt()!!
        assertEquals("New version 1.0.11", optional.findViewById<TextView>(R.id.tvUpdateTitle)!!.text.toString())
        optional.findViewById<View>(R.id.btnUpdateLater)!!.performClick()
        assertFalse(optional.isShowing)
        assertSame(null, mainPrompt()) // put off for a day

        // A forced, higher build still produces a prompt even though Later was pressed earlier.
        server.setLatestAppVersion(13, "1.0.12", force = true)
        val forced = mainPrompt()!!
        // Shows that this is a new dialog, not the earlier one shown again.
        assertNotSame(optional, forced)
        assertFalse(forced.findViewById<View>(R.id.btnUpdateLater)!!.isShown)
        // The forced prompt can neither be put off nor cancelled.
        assertFalse(shadowOf(forced).isCancelable)
        forced.findViewById<View>(R.id.btnUpdateNow)!!.performClick()
        installerIntent("1.0.12")
        // After Update Now starts the installer, the forced prompt stays showing.
        assertTrue(forced.isShowing)
    }
}

/** Whether MainActivity's update check is still waiting for its reply. */
private fun AppUpdateManager.checking(): Boolean =
    AppUpdateManager::class.java.getDeclaredField("isCheckInProgress").apply { isAccessible = true }.getBoolean(null)
