/*
 * Drives the app lock through Robolectric: the switch on the lock settings screen, the biometric
 * lock screen, and the lock that appears when the app comes back from the background. Each test
 * starts signed in with the gate marked unlocked. It then sets what the shadowed BiometricManager
 * reports, which decides whether a click leads to the prompt or to the permission screen.
 * answerPrompt is the shared step that resolves the shadowed BiometricPrompt, and it must follow
 * any action that raises a prompt. The assertions read the stored preference and AppLockGate back.
 */
package com.belbevel.app.ui.profile

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.startup.InitializationProvider
import com.belbevel.app.R
import com.belbevel.app.ui.UiTest
import com.belbevel.app.ui.auth.LoginActivity
import com.belbevel.app.ui.lock.BiometricLockActivity
import com.belbevel.app.ui.main.MainActivity
import com.belbevel.app.ui.system.PermissionDeniedActivity
import com.belbevel.app.util.AppLockGate
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast

/** App lock: the switch (through the biometric prompt), the lock screen and the return from the background. */
class AppLockTest : UiTest() {

    /**
     * Sets what the shadowed BiometricManager reports from canAuthenticate. The default true lets
     * the switch and the lock screen raise the prompt; false sends the switch to the permission
     * screen instead.
     */
    private fun deviceHasBiometrics(has: Boolean = true) =
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(has)

    /** Waits for the biometric prompt and answers it. */
    private fun answerPrompt(success: Boolean) {
        // The prompt appears some time after the click or launch, so the test waits for a current
        // session before answering it.
        waitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // Failure is sent as a user cancel with the text Cancelled, which the switch test later
        // expects to see as its toast.
        if (success) ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        else ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
        waitUntil { true }
    }

    @Before
    fun signIn() {
        loginAs()
        // With the gate open at the start, a lock screen appears only where a test locks the gate
        // itself or returns from the background.
        AppLockGate.markUnlocked()
    }

    @Test
    fun switchTurnsLockOnThroughPromptAndOff() {
        deviceHasBiometrics()
        val screen = launch(AppLockActivity::class.java)
        val sw = screen.findViewById<SwitchCompat>(R.id.swBio)
        sw.performClick()
        answerPrompt(success = false)
        // A cancelled prompt leaves both the switch and the stored flag off, and the error text
        // reaches the user as a toast.
        assertFalse(sw.isChecked || prefs.biometricLockEnabled)
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast())

        sw.performClick()
        answerPrompt(success = true)
        assertTrue(sw.isChecked && prefs.biometricLockEnabled)
        assertEquals("ON — unlock with fingerprint / face", screen.findViewById<TextView>(R.id.tvBioSub).text.toString())

        // Turning the lock off needs no prompt: the flag is clear straight after the click, with
        // no answerPrompt call.
        sw.performClick()
        assertFalse(prefs.biometricLockEnabled)
    }

    @Test
    fun withoutBiometricsPermissionScreenExplains() {
        deviceHasBiometrics(false)
        val screen = launch(AppLockActivity::class.java)
        val sw = screen.findViewById<SwitchCompat>(R.id.swBio)
        sw.performClick()
        assertFalse(sw.isChecked || prefs.biometricLockEnabled)
        // The intent the switch started is followed, so the permission screen's body text can be
        // checked.
        val denied = follow<PermissionDeniedActivity>(started(PermissionDeniedActivity::class.java))
        assertEquals(app.getString(R.string.permission_biometric_body), denied.findViewById<TextView>(R.id.tvBody).text.toString())
    }

    @Test
    fun lockScreenUnlocksOnSuccessOrSendsToLogin() {
        deviceHasBiometrics()
        prefs.biometricLockEnabled = true
        // The gate is locked by hand, which is the state in which the lock screen is expected to
        // ask for biometrics.
        AppLockGate.markLocked()
        val lock = launch(BiometricLockActivity::class.java)
        answerPrompt(success = true)
        // Success starts MainActivity, finishes the lock screen and leaves the gate open.
        started(MainActivity::class.java)
        assertTrue(lock.isFinishing)
        assertFalse(AppLockGate.needsUnlock())

        AppLockGate.markLocked()
        val again = launch(BiometricLockActivity::class.java)
        answerPrompt(success = false)
        // A failed prompt keeps the lock screen open. The way out is the login button, whose
        // intent must carry FLAG_ACTIVITY_CLEAR_TASK.
        assertFalse(again.isFinishing)
        again.findViewById<TextView>(R.id.btnUseLogin).performClick()
        assertTrue(started(LoginActivity::class.java).flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun returningFromBackgroundOpensLockUntilTurnedOff() {
        // The host does not create the manifest's providers; androidx.startup's one attaches ProcessLifecycleOwner.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        deviceHasBiometrics()
        prefs.biometricLockEnabled = true
        // MainActivity is built by hand rather than launched, so the test can drive its pause,
        // stop, restart and resume itself.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        fun backgroundAndBack() {
            main.pause().stop()
            // ProcessLifecycleOwner reports the app's stop 700 ms after its last activity stopped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            main.restart().resume()
        }
        backgroundAndBack()
        // With the lock enabled, coming back to the foreground starts the lock screen, which is
        // followed and answered.
        val lock = follow<BiometricLockActivity>(started(BiometricLockActivity::class.java))
        answerPrompt(success = true)
        assertTrue(lock.isFinishing && !AppLockGate.needsUnlock())

        launch(AppLockActivity::class.java).findViewById<SwitchCompat>(R.id.swBio).performClick()
        assertFalse(prefs.biometricLockEnabled)
        // Counting drains every activity started so far, so the search after the second return
        // sees only new starts.
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        backgroundAndBack()
        // Once the flag is off, no start of the lock screen follows the second return.
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == BiometricLockActivity::class.java.name })
    }
}
