package com.belbevel.app.ui.account

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.TextView
import com.belbevel.app.R
import com.belbevel.app.ui.UiTest
import com.belbevel.app.ui.auth.LoginActivity
import com.belbevel.app.ui.main.MainActivity
import com.belbevel.app.ui.server.ServerConfigActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Register, forgot MPIN and the server setting, reached from the login screen. */
class AccountTest : UiTest() {

    /**
     * Clicks the link with the given id on a fresh login screen, waits for a start of cls while
     * passing over other intents, then sets up that activity.
     */
    private fun <T : Activity> fromLogin(link: Int, cls: Class<T>): T {
        launch(LoginActivity::class.java).click(link)
        return follow(started(cls))
    }

    @Test
    fun registerWithOtpAndReferralLandsOnMainWithBiometricOffer() {
        // The shadow biometric manager is told a biometric can authenticate, which lets the app
        // offer biometric login after registering.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val reg = fromLogin(R.id.tvRegister, RegisterActivity::class.java)
        reg.type(R.id.etMobile, "9000000001")
        reg.click(R.id.btnSendOtp)
        // A stored OTP alone is not enough; the button being enabled again shows the app has
        // handled the reply.
        waitUntil { server.lastOtp("9000000001") != null && reg.findViewById<View>(R.id.btnSendOtp).isEnabled }
        reg.type(R.id.etOtp, server.lastOtp("9000000001")!!)
        reg.type(R.id.etPassword, "5678")
        // The check further down shows this code ties the new account to the seeded account
        // through referredBy.
        reg.type(R.id.etRef, "BELDEMO1")
        reg.click(R.id.btnRegister)
        // The offer dialog appears only once registration has succeeded.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val offer = ShadowDialog.getLatestDialog()
        assertEquals("Enable biometric login?", offer.findViewById<TextView>(R.id.tvTitle).text.toString())
        offer.findViewById<View>(R.id.btnPositive).performClick()
        waitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // The prompt succeeds here, after which the app turns the lock on and opens Home.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        val main = started(MainActivity::class.java)
        // CLEAR_TASK removes the register and login screens from the back stack under Home.
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(prefs.isLoggedIn() && prefs.biometricLockEnabled)
        assertEquals(stub { accountByMobile(MOBILE)!!.id }, stub { accountByMobile("9000000001")!!.referredBy })
        // The new account signs in with the MPIN it registered.
        assertTrue(login("9000000001", "5678").isFinishing)
    }

    @Test
    fun registerRefusesTakenMobileWrongOrMissingOtp() {
        val reg = fromLogin(R.id.tvRegister, RegisterActivity::class.java)
        reg.type(R.id.etMobile, MOBILE)
        reg.click(R.id.btnSendOtp)
        waitUntil { reg.shown(R.id.tvError) }
        // A taken number is refused at the OTP request, before any code is sent.
        assertEquals("This mobile number is already registered. Please login.", reg.text(R.id.tvError))

        reg.type(R.id.etMobile, "9000000002")
        reg.type(R.id.etPassword, "5678")
        reg.click(R.id.btnRegister)
        // Registering without an OTP is refused on the screen itself, so the message is there
        // without any wait.
        assertEquals("Enter SMS OTP (request OTP first)", reg.text(R.id.tvError))

        reg.click(R.id.btnSendOtp)
        waitUntil { server.lastOtp("9000000002") != null && reg.findViewById<View>(R.id.btnSendOtp).isEnabled }
        // Picks a code that differs from the real one: "111111" when the real one is "000000",
        // otherwise "000000".
        reg.type(R.id.etOtp, if (server.lastOtp("9000000002") == "000000") "111111" else "000000")
        reg.click(R.id.btnRegister)
        // An enabled button means the request finished; only then is the error text final.
        waitUntil { reg.findViewById<View>(R.id.btnRegister).isEnabled && reg.shown(R.id.tvError) }
        assertEquals("Invalid or expired OTP", reg.text(R.id.tvError))
        // A failed registration neither closes the screen nor stores a session.
        assertFalse(reg.isFinishing || prefs.isLoggedIn())
    }

    @Test
    fun forgotMpinResetsAndNewMpinLogsIn() {
        val forgot = fromLogin(R.id.tvForgot, ForgotPasswordActivity::class.java)
        forgot.type(R.id.etMobile, "9000000003")
        forgot.click(R.id.btnSendOtp)
        // For an unknown number the reply appears in tvMsg, once the button is enabled again.
        waitUntil { forgot.findViewById<View>(R.id.btnSendOtp).isEnabled && forgot.shown(R.id.tvMsg) }
        assertEquals("No account found for this mobile number", forgot.text(R.id.tvMsg))

        forgot.type(R.id.etMobile, MOBILE)
        forgot.click(R.id.btnSendOtp)
        waitUntil { forgot.findViewById<View>(R.id.btnSendOtp).isEnabled && forgot.shown(R.id.tvMsg) }
        assertTrue(forgot.text(R.id.tvMsg).startsWith("Reset code sent"))
        // Reset codes are looked up under "reset", apart from registration codes.
        val otp = server.lastOtp(MOBILE, "reset")!!
        forgot.type(R.id.etOtp, if (otp == "000000") "111111" else "000000")
        forgot.type(R.id.etPassword, "2468")
        forgot.click(R.id.btnReset)
        waitUntil { forgot.findViewById<View>(R.id.btnReset).isEnabled && forgot.shown(R.id.tvMsg) }
        // A wrong code is refused, and the login with the old MPIN below shows it changed nothing.
        assertEquals("Invalid or expired OTP", forgot.text(R.id.tvMsg))

        forgot.type(R.id.etOtp, otp)
        forgot.click(R.id.btnReset)
        // The right code closes the screen and shows a toast.
        waitUntil { forgot.isFinishing }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("MPIN reset successfully"))
        assertFalse(login(MOBILE, MPIN).isFinishing)
        assertTrue(login(MOBILE, "2468").isFinishing)
    }

    @Test
    fun serverSettingSavesUrlOnAppHostAndRefusesOneWithoutScheme() {
        prefs.baseUrl = "http://app-host.example:1/"
        val login = launch(LoginActivity::class.java)
        // The server setting is opened by a long press, not a tap.
        login.findViewById<View>(R.id.btnServerConfig).performLongClick()
        val config = follow<ServerConfigActivity>(started(ServerConfigActivity::class.java))
        config.type(R.id.etBaseUrl, "app-host.example:${server.port}")
        config.click(R.id.btnSave)
        // A URL without a scheme is refused with a toast, and the screen stays open.
        assertEquals("URL must start with http:// or https://", ShadowToast.getTextOfLatestToast())
        assertFalse(config.isFinishing)

        // Saved without its trailing slash; the assertion below expects it back with one.
        config.type(R.id.etBaseUrl, server.appBaseUrl.removeSuffix("/"))
        config.click(R.id.btnSave)
        assertTrue(config.isFinishing)
        assertEquals(server.appBaseUrl, prefs.baseUrl)
        assertTrue(login(MOBILE, MPIN).isFinishing)
    }
}
