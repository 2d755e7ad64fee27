/*
 * Checks the Profile tab and the screens its tiles open against the stub server: the profile and
 * balance figures, MPIN change, email edit, the push preference, log out and a dead session. Every
 * test signs in first. profileTab launches MainActivity on that tab, and tile clicks one tile
 * there and follows the intent it started, so the new screen can be driven. Assertions read both
 * the UI and the server's stored account through stub, which proves that each change reached the
 * server and did not only change the screen.
 */
package com.belbevel.app.ui.profile

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.belbevel.app.R
import com.belbevel.app.ui.UiTest
import com.belbevel.app.ui.account.BankDetailsActivity
import com.belbevel.app.ui.auth.LoginActivity
import com.belbevel.app.ui.auth.SessionExpiredActivity
import com.belbevel.app.ui.main.MainActivity
import com.belbevel.app.ui.system.AppUpdateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Profile tab, its tiles' screens, log out and the dead-session path. */
@Config(qualifiers = "w411dp-h2000dp")
class ProfileTest : UiTest() {

    @Before
    fun signIn() = loginAs()

    private fun profileTab(): MainActivity = launch(MainActivity::class.java).apply { click(R.id.tabProfile) }

    /** Opens a Profile tile's screen as a user would. */
    private fun <T : Activity> tile(tile: Int, cls: Class<T>): T {
        // The tile is clicked on a freshly launched MainActivity, and follow turns the intent it
        // started into the activity the test drives.
        profileTab().findViewById<View>(tile).performClick()
        return follow(started(cls))
    }

    @Test
    fun profileTabShowsServerProfileAndTilesOpenTheirScreens() {
        // A bid of 100.0 is placed before the tab opens, so the tab shows ₹4900.00 and a ₹100.00
        // total instead of the untouched figures.
        server.placeBid(MOBILE, 1, 1, "5", 100.0)
        // The expected id is the server's account id with a leading hash.
        val id = "#" + stub { accountByMobile(MOBILE)!!.id }
        val main = profileTab()
        // The profile arrives after the tab opens, so the test waits for the id before it collects
        // all the texts.
        waitUntil { main.text(R.id.tvUserId) == id }
        assertTrue(visibleTexts(main).containsAll(listOf("Demo Player", MOBILE, id, "₹4900.00", "₹0.00", "₹100.00",
            "Next level: Silver", "To go: ₹9900.00")))
        mapOf(
            R.id.tileEdit to EditProfileActivity::class.java, R.id.tileBank to BankDetailsActivity::class.java,
            R.id.tileMpin to ChangeMpinActivity::class.java, R.id.tileAppLock to AppLockActivity::class.java,
            R.id.tileNotif to NotificationsActivity::class.java, R.id.tileAppUpdate to AppUpdateActivity::class.java,
        ).forEach { (tile, cls) ->
            main.findViewById<View>(tile).performClick()
            // Each tile is only checked for the intent it starts; none is followed, so every click
            // lands on the same tab.
            started(cls)
        }
    }

    @Test
    fun changeMpinThenNewMpinLogsIn() {
        val screen = tile(R.id.tileMpin, ChangeMpinActivity::class.java)
        screen.type(R.id.etCurrent, MPIN)
        screen.type(R.id.etNew, "8642")
        screen.type(R.id.etConfirm, "8642")
        screen.click(R.id.btnUpdate)
        waitUntil { screen.isFinishing }
        assertEquals("MPIN changed successfully", ShadowToast.getTextOfLatestToast())
        // The old MPIN must now fail, leaving the login screen open, and the new one must succeed,
        // finishing it.
        assertFalse(login(MOBILE, MPIN).isFinishing)
        assertTrue(login(MOBILE, "8642").isFinishing)
    }

    @Test
    fun changeMpinRefusesShortMismatchedOrWrongCurrent() {
        val screen = tile(R.id.tileMpin, ChangeMpinActivity::class.java)
        // tryChange fills all three fields and waits until the button is enabled again and the
        // message shows, so each call reads its own attempt's result.
        fun tryChange(cur: String, neu: String, conf: String): String {
            screen.type(R.id.etCurrent, cur); screen.type(R.id.etNew, neu); screen.type(R.id.etConfirm, conf)
            screen.click(R.id.btnUpdate)
            waitUntil { screen.findViewById<View>(R.id.btnUpdate).isEnabled && screen.shown(R.id.tvMsg) }
            return screen.text(R.id.tvMsg)
        }
        // Each attempt breaks exactly one rule: 12 is too short, 5555 against 5556 do not match,
        // and 0000 is the wrong current MPIN.
        assertEquals("MPIN must be 4 to 8 digits", tryChange(MPIN, "12", "12"))
        assertEquals("New MPIN and confirm do not match", tryChange(MPIN, "5555", "5556"))
        assertEquals("Current MPIN is incorrect", tryChange("0000", "5555", "5555"))
        assertFalse(screen.isFinishing)
        // None of the refused attempts changed the MPIN stored on the server.
        assertEquals(MPIN, stub { accountByMobile(MOBILE)!!.mpin })
    }

    @Test
    fun editProfileSavesEmailAndRefusesABadOne() {
        val screen = tile(R.id.tileEdit, EditProfileActivity::class.java)
        waitUntil { screen.text(R.id.tvEmail) == "demo@belbevel.example" }
        assertTrue(visibleTexts(screen).contains("Demo Player"))
        fun enterEmail(email: String) {
            screen.click(R.id.tvEmail)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // The dialog's field has no id to look up, so find walks the decor view depth-first
            // and returns the first EditText it meets.
            fun find(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            find(dialog.window!!.decorView)!!.setText(email)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        enterEmail("bad@")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Enter a valid email address", ShadowToast.getTextOfLatestToast())
        // The refused address bad@ leaves the shown email as it was.
        assertEquals("demo@belbevel.example", screen.text(R.id.tvEmail))

        enterEmail("new@belbevel.example")
        waitUntil { screen.text(R.id.tvEmail) == "new@belbevel.example" }
        assertEquals("new@belbevel.example", stub { accountByMobile(MOBILE)!!.email })
    }

    @Test
    fun notificationPreferenceIsSavedToServer() {
        val screen = tile(R.id.tileNotif, NotificationsActivity::class.java)
        val push = screen.findViewById<SwitchCompat>(R.id.swPush)
        // The switch starts checked once the saved preference loads. The click turns it off, but
        // only Save sends the change.
        waitUntil { push.isChecked }
        push.performClick()
        screen.click(R.id.btnSavePush)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Push notifications turned off" }
        assertFalse(stub { accountByMobile(MOBILE)!!.pushEnabled })
    }

    @Test
    fun logoutFromDrawerAndFromProfile() {
        // Both log-out routes run in one test. loginAs at the start of each pass gives that pass
        // its own token to check.
        for (fromDrawer in listOf(true, false)) {
            loginAs()
            val token = prefs.token!!
            val main = if (fromDrawer) launch(MainActivity::class.java).apply { click(R.id.btnMenu); click(R.id.btnDrawerLogout) }
            else profileTab().apply { click(R.id.tileLogout) }
            started(LoginActivity::class.java)
            assertTrue(main.isFinishing)
            assertFalse(prefs.isLoggedIn())
            // The token must also be gone from the server's token map, not only from the app's
            // preferences.
            assertFalse(stub { tokens.containsKey(token) })
        }
    }

    @Test
    fun deadTokenOpensSessionExpiredWhoseButtonOpensLogin() {
        // Only the server forgets the tokens, so the app starts as if still signed in.
        server.invalidateTokens(MOBILE)
        launch(MainActivity::class.java)
        val expired = follow<SessionExpiredActivity>(started(SessionExpiredActivity::class.java))
        assertFalse(prefs.isLoggedIn())
        expired.click(R.id.btnLoginAgain)
        val login = follow<LoginActivity>(started(LoginActivity::class.java))
        // The login screen carries the session-expired text into its error field.
        assertEquals(app.getString(R.string.session_expired_body), login.text(R.id.tvError))
        assertTrue(login.shown(R.id.tvError))
    }
}
