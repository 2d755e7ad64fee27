/*
 * Lists four fixed languages and puts a check mark on the current one. Tapping a row applies that
 * code through LocaleHelper and restarts MainActivity. selected starts from the normalized stored
 * preference. refreshChecks compares it against the four hard-coded codes, so any other value
 * leaves every row unchecked.
 */
package com.belbevel.app.ui.content

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.prefs.AppPrefs
import com.belbevel.app.databinding.ActivityLanguageBinding
import com.belbevel.app.databinding.ItemLanguageRowLightBinding
import com.belbevel.app.ui.main.MainActivity
import com.belbevel.app.util.LocaleHelper

/**
 * Language picker. Saves the choice and reopens the main screen so
 * strings re-resolve in the new language.
 */
class LanguageActivity : AppCompatActivity() {

    private lateinit var b: ActivityLanguageBinding
    private val prefs: AppPrefs get() = BelbevelApp.instance.prefs
    /**
     * This default is replaced in onCreate before any row is bound or checked.
     */
    private var selected = "en"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(b.root)

        b.btnBack.setOnClickListener { finish() }

        // A check mark appears only if the normalized value equals "en", "hi", "mr" or "te".
        selected = LocaleHelper.normalize(prefs.appLanguage)

        bind(b.rowEn, "en", R.string.lang_english, R.string.lang_english_native)
        bind(b.rowHi, "hi", R.string.lang_hindi,   R.string.lang_hindi_native)
        bind(b.rowMr, "mr", R.string.lang_marathi, R.string.lang_marathi_native)
        bind(b.rowTe, "te", R.string.lang_telugu,  R.string.lang_telugu_native)
        refreshChecks()
    }

    private fun bind(row: ItemLanguageRowLightBinding,
                     code: String, titleRes: Int, nativeRes: Int) {
        // The code is shown uppercased, so "hi" appears as "HI".
        row.tvCode.text   = code.uppercase()
        row.tvTitle.setText(titleRes)
        row.tvNative.setText(nativeRes)
        // Each click lambda captures its own row's code.
        row.root.setOnClickListener { applyLang(code) }
    }

    private fun applyLang(code: String) {
        selected = code
        // setLanguage runs before MainActivity is started below, so the new screen is created
        // after the change.
        LocaleHelper.setLanguage(this, code)
        refreshChecks()
        Toast.makeText(this, getString(R.string.language_saved), Toast.LENGTH_SHORT).show()
        // Reopen the main screen so it re-resolves strings for the new language.
        val i = Intent(this, MainActivity::class.java).apply {
            // CLEAR_TOP closes any activities above an existing MainActivity in the task, so the
            // user lands on a fresh main screen.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(i)
        // Finishing removes the picker, so pressing back does not return to it.
        finish()
    }

    private fun refreshChecks() {
        fun mark(row: ItemLanguageRowLightBinding, on: Boolean) {
            // Unselected rows get empty text rather than a hidden view, so the row layout keeps
            // its size.
            row.tvCheck.text = if (on) "✓" else ""
        }
        mark(b.rowEn, selected == "en")
        mark(b.rowHi, selected == "hi")
        mark(b.rowMr, selected == "mr")
        mark(b.rowTe, selected == "te")
    }
}
