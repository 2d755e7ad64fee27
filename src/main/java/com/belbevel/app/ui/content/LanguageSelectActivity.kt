/*
 * Shows four language rows, keeps one chosen code, and on Continue applies it through LocaleHelper
 * before moving on. The choice starts from the saved preference after normalizing. Tapping a row
 * changes it and redraws every row's check mark. Logged-out users are sent to login. Otherwise the
 * lock gate is set to match the biometric setting, and the lock screen or main screen opens.
 */
package com.belbevel.app.ui.content

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.prefs.AppPrefs
import com.belbevel.app.databinding.ActivityLanguageSelectBinding
import com.belbevel.app.databinding.ItemLanguageRowBinding
import com.belbevel.app.ui.auth.LoginActivity
import com.belbevel.app.ui.lock.BiometricLockActivity
import com.belbevel.app.ui.main.MainActivity
import com.belbevel.app.util.AppLockGate
import com.belbevel.app.util.LocaleHelper

class LanguageSelectActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLanguageSelectBinding
    /**
     * Holds this value only until onCreate replaces it with the normalized saved language.
     */
    private var selected: String = "en"
    private val prefs: AppPrefs get() = BelbevelApp.instance.prefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If normalize returns a code other than the four row codes, no row shows a check until
        // one is tapped, though Continue would still apply that code.
        selected = LocaleHelper.normalize(prefs.appLanguage)
        bind(binding.rowEn, "en", getString(R.string.lang_english), getString(R.string.lang_english_native))
        bind(binding.rowHi, "hi", getString(R.string.lang_hindi), getString(R.string.lang_hindi_native))
        bind(binding.rowMr, "mr", getString(R.string.lang_marathi), getString(R.string.lang_marathi_native))
        bind(binding.rowTe, "te", getString(R.string.lang_telugu), getString(R.string.lang_telugu_native))
        refreshChecks()

        binding.btnContinue.setOnClickListener {
            // The language is applied only here; tapping a row changes only the local selection.
            LocaleHelper.setLanguage(this, selected)
            goNext()
        }
    }

    private fun bind(row: ItemLanguageRowBinding, code: String, title: String, nativeName: String) {
        row.tvCode.text = code.uppercase()
        row.tvTitle.text = title
        row.tvNative.text = nativeName
        row.tvTitle.setTextColor(0xFFFFFFFF.toInt())
        row.tvNative.setTextColor(0xFFF5D0D6.toInt())
        row.root.setOnClickListener {
            selected = code
            refreshChecks()
        }
    }

    private fun refreshChecks() {
        setCheck(binding.rowEn, selected == "en")
        setCheck(binding.rowHi, selected == "hi")
        setCheck(binding.rowMr, selected == "mr")
        setCheck(binding.rowTe, selected == "te")
    }

    private fun setCheck(row: ItemLanguageRowBinding, on: Boolean) {
        row.tvCheck.text = if (on) "✓" else ""
        // Unselected rows stay visible but slightly dimmed.
        row.root.alpha = if (on) 1f else 0.88f
    }

    private fun goNext() {
        val next = when {
            !prefs.isLoggedIn() -> Intent(this, LoginActivity::class.java)
            prefs.biometricLockEnabled -> {
                // The gate state is set before startActivity, so it matches the screen that opens.
                AppLockGate.markLocked()
                Intent(this, BiometricLockActivity::class.java)
            }
            else -> {
                AppLockGate.markUnlocked()
                Intent(this, MainActivity::class.java)
            }
        }
        startActivity(next)
        // Finishing removes this screen from the back stack, so Back does not return here.
        finish()
    }
}
