/*
 * App lock screen. It asks for fingerprint / face as it opens and again on Unlock; success marks
 * AppLockGate unlocked and returns to the app (starting MainActivity when this screen is the
 * task's root). Use login replaces the task with LoginActivity. Back sends the app to the
 * background, so the screen below is never shown while locked.
 */
package com.belbevel.app.ui.lock

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.belbevel.app.R
import com.belbevel.app.ui.auth.LoginActivity
import com.belbevel.app.ui.main.MainActivity
import com.belbevel.app.util.AppLockGate
import com.belbevel.app.util.BiometricHelper

class BiometricLockActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_biometric_lock)
        findViewById<View>(R.id.btnUnlock).setOnClickListener { prompt() }
        findViewById<View>(R.id.btnUseLogin).setOnClickListener { useLogin() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                moveTaskToBack(true)
            }
        })
        if (savedInstanceState == null) prompt()
    }

    private fun prompt() {
        if (!BiometricHelper.canAuthenticate(this)) {
            Toast.makeText(this, R.string.permission_biometric_body, Toast.LENGTH_LONG).show()
            return
        }
        BiometricHelper.show(
            this,
            getString(R.string.app_lock),
            getString(R.string.unlock_biometric),
            { onUnlocked() },
            { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() },
        )
    }

    private fun onUnlocked() {
        AppLockGate.markUnlocked()
        // Opened from Splash or language choice, nothing of the app is below this screen.
        if (isTaskRoot) startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun useLogin() {
        // A new task, so Back from login cannot reach the locked screens.
        startActivity(
            Intent(this, LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }
}
