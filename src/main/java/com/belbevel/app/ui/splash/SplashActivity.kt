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

        val integrity = DeviceIntegrity.check(this)
        if (integrity.compromised) {
            val message = "This device is not supported (${integrity.reasons.joinToString()}). For your security, BELBEVEL cannot run on rooted devices or emulators."
            // Compromised devices only get a warning; startup continues.
            Toast.makeText(this, "Dev warning: ${integrity.reasons}", Toast.LENGTH_LONG).show()
        }

        BelbevelFirebaseMessagingService.ensureChannel(this)
        FcmRegistrar.initAndRegister(this)
        FcmRegistrar.reuploadIfLoggedIn(this)

        AppUpdateChecker.check(this, lifecycleScope, false)

        Handler(Looper.getMainLooper()).postDelayed({
            if (isFinishing) return@postDelayed
            val prefs = BelbevelApp.instance.prefs
            val next = when {
                !prefs.languageSelected -> Intent(this, LanguageSelectActivity::class.java)
                !prefs.isLoggedIn()    -> Intent(this, LoginActivity::class.java)
                prefs.biometricLockEnabled -> {
                    AppLockGate.markLocked()
                    Intent(this, BiometricLockActivity::class.java)
                }
                else -> {
                    AppLockGate.markUnlocked()
                    Intent(this, MainActivity::class.java)
                }
            }
            startActivity(next)
            finish()
        }, 1400)
    }
}
