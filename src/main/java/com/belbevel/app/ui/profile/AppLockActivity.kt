/*
 * Lets the user turn a biometric app lock on or off, with the choice stored in
 * `prefs.biometricLockEnabled`. Turning it off takes effect at once. Turning it on first needs
 * `BiometricHelper.canAuthenticate` to pass and then a successful biometric prompt; only the
 * success callback writes `true`. Whenever code puts the switch back to off, the `loading` flag
 * keeps the change listener from handling it as a user action. Both the enable and disable paths
 * call `AppLockGate.markUnlocked()` and then refresh the subtitle.
 */
package com.belbevel.app.ui.profile

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.prefs.AppPrefs
import com.belbevel.app.databinding.ActivityAppLockBinding
import com.belbevel.app.ui.system.PermissionDeniedActivity
import com.belbevel.app.util.AppLockGate
import com.belbevel.app.util.BiometricHelper

class AppLockActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAppLockBinding
    // Set while the switch is reset in code so the change listener ignores it
    private var loading = false
    /**
     * This getter reads the prefs from the application instance on every access, so each read sees
     * the current stored value.
     */
    private val prefs: AppPrefs get() = BelbevelApp.instance.prefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppLockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }

        // The initial state is set before the listener is attached, so this assignment does not
        // run the enable flow or show a toast.
        binding.swBio.isChecked = prefs.biometricLockEnabled
        refreshBioSub()

        binding.swBio.setOnCheckedChangeListener { _, checked ->
            if (loading) return@setOnCheckedChangeListener
            if (checked) enableBio() else {
                prefs.biometricLockEnabled = false
                AppLockGate.markUnlocked()
                refreshBioSub()
                Toast.makeText(this, "Biometric app lock OFF", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The subtitle follows the stored preference, not the switch, so it stays unchanged while a
     * prompt is still pending.
     */
    private fun refreshBioSub() {
        binding.tvBioSub.text = if (prefs.biometricLockEnabled)
            "ON — unlock with fingerprint / face" else getString(R.string.unlock_biometric)
    }

    private fun enableBio() {
        if (!BiometricHelper.canAuthenticate(this)) {
            // The flag is set around the reset; without it, the listener would see `false`, write
            // the preference and show the "OFF" toast.
            loading = true; binding.swBio.isChecked = false; loading = false
            startActivity(Intent(this, PermissionDeniedActivity::class.java)
                .putExtra(PermissionDeniedActivity.EXTRA_BODY, getString(R.string.permission_biometric_body)))
            return
        }
        // While the prompt is open, the switch already shows on, but the preference stays false
        // until the success callback writes it.
        BiometricHelper.show(this, getString(R.string.app_lock),
            "Confirm fingerprint / face to enable",
            {
                prefs.biometricLockEnabled = true
                AppLockGate.markUnlocked()
                refreshBioSub()
                Toast.makeText(this, "App Lock ON", Toast.LENGTH_SHORT).show()
            },
            {
                // If the prompt fails or is dismissed, the switch goes back to off without running
                // the listener, and the message passed in is shown.
                loading = true; binding.swBio.isChecked = false; loading = false
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            },
        )
    }
}
