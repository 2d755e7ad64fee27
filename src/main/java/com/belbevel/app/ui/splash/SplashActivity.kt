/*
 * Runs the device integrity check first and closes with a toast if the device fails it. Otherwise
 * it sets up the notification channel and push registration and starts an update check tied to
 * this screen's lifecycle. After 1.4 seconds it routes to the next screen from prefs in a fixed
 * priority: language selection, then login, then biometric lock, then main. Before it opens the
 * lock or main screen, it sets AppLockGate to match.
 */
package com.belbevel.app.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.belbevel.app.BelbevelApp
import com.belbevel.app.databinding.ActivitySplashBinding
import com.belbevel.app.push.FcmRegistrar
import com.belbevel.app.push.BelbevelFirebaseMessagingService
import com.belbevel.app.security.DeviceIntegrity
import com.belbevel.app.ui.auth.LoginActivity
import com.belbevel.app.ui.content.LanguageSelectActivity
import com.belbevel.app.ui.lock.BiometricLockActivity
import com.belbevel.app.ui.main.MainActivity
import com.belbevel.app.util.AppLockGate
import com.belbevel.app.util.AppUpdateChecker

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This runs before any push or update setup, so a device that fails the check registers
        // nothing.
        val integrity = DeviceIntegrity.check(this)
        if (integrity.compromised) {
            val message = "This device is not supported (${integrity.reasons.joinToString()}). For your security, BELBEVEL cannot run on rooted devices or emulators."
            // Compromised devices are told why and the app goes no further.
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            finish()
            return
        }

        // The channel is created before push registration, so it is in place before any message
        // can arrive.
        BelbevelFirebaseMessagingService.ensureChannel(this)
        FcmRegistrar.initAndRegister(this)
        FcmRegistrar.reuploadIfLoggedIn(this)

        // Launched in lifecycleScope, so the check is cancelled if this splash is destroyed.
        AppUpdateChecker.check(this, lifecycleScope, false)

        Handler(Looper.getMainLooper()).postDelayed({
            // A splash destroyed meanwhile (e.g. rotated) leaves the routing to its new instance.
            if (isFinishing || isDestroyed) return@postDelayed
            val prefs = BelbevelApp.instance.prefs
            // The first match wins. A logged-in user who has not picked a language still goes to
            // language selection first.
            val next = when {
                !prefs.languageSelected -> Intent(this, LanguageSelectActivity::class.java)
                !prefs.isLoggedIn()    -> Intent(this, LoginActivity::class.java)
                prefs.biometricLockEnabled -> {
                    // The gate is marked locked before the lock screen starts, so other screens
                    // treat the app as locked until it is unlocked.
                    AppLockGate.markLocked()
                    Intent(this, BiometricLockActivity::class.java)
                }
                else -> {
                    AppLockGate.markUnlocked()
                    Intent(this, MainActivity::class.java)
                }
            }
            startActivity(next)
            // Finishing removes the splash from the back stack, so Back never returns to it.
            finish()
        }, 1400)
    }
}
