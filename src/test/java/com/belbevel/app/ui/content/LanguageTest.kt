/*
 * Tests the first-run language picker and the drawer's Language screen. A choice is stored in
 * prefs and passed to AppCompatDelegate as the per-app locale, and the next screen is started.
 * systemAppliesAppLocale then stands in for the system by adding that locale to the configuration,
 * so the followed screen shows translated text. The first-run screen needs Continue; the drawer
 * screen applies a tapped row at once and reopens MainActivity.
 */
package com.belbevel.app.ui.content

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.belbevel.app.R
import com.belbevel.app.ui.UiTest
import com.belbevel.app.ui.auth.LoginActivity
import com.belbevel.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** First-run language choice and the drawer's Language screen. */
@Config(qualifiers = "w411dp-h2000dp")
class LanguageTest : UiTest() {

    /** What the system does with the per-app language the app asked for: it becomes the app's configuration. */
    private fun systemAppliesAppLocale() = RuntimeEnvironment.setQualifiers("+" + AppCompatDelegate.getApplicationLocales().toLanguageTags())

    private fun row(activity: Activity, row: Int) = activity.findViewById<View>(row)

    @Test
    fun firstRunChoiceIsSavedAppliedAndShown() {
        // Resetting the flag makes this the first run, and the test checks that Continue sets it
        // again.
        prefs.languageSelected = false
        // Splash starts it with a plain intent.
        val select = launch(LanguageSelectActivity::class.java)
        // English is checked before any choice is made.
        assertEquals("✓", row(select, R.id.rowEn).findViewById<TextView>(R.id.tvCheck).text.toString())
        row(select, R.id.rowHi).performClick()
        assertEquals("✓", row(select, R.id.rowHi).findViewById<TextView>(R.id.tvCheck).text.toString())
        select.findViewById<View>(R.id.btnContinue).performClick()
        val next = started(LoginActivity::class.java)
        assertTrue(select.isFinishing && prefs.languageSelected)
        assertEquals("hi", prefs.appLanguage)
        assertEquals("hi", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        systemAppliesAppLocale()
        val login = follow<LoginActivity>(next)
        assertTrue(visibleTexts(login).contains("लॉग इन"))
    }

    @Test
    fun drawerLanguageChangesLanguageAndReopensMain() {
        loginAs()
        val main = launch(MainActivity::class.java)
        main.findViewById<View>(R.id.btnMenu).performClick()
        val drawer = main.findViewById<RecyclerView>(R.id.rvDrawer)
        waitUntil { drawer.childCount > 0 }
        (0 until drawer.childCount).map { drawer.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvLabel).text == "Language" }.performClick()
        val screen = follow<LanguageActivity>(started(LanguageActivity::class.java))
        assertEquals("✓", row(screen, R.id.rowEn).findViewById<TextView>(R.id.tvCheck).text.toString())
        row(screen, R.id.rowTe).performClick()
        val next = started(MainActivity::class.java)
        // CLEAR_TOP restarts MainActivity over the existing stack, so every screen is rebuilt in
        // the new language.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && screen.isFinishing)
        assertEquals("te", prefs.appLanguage)
        assertEquals("te", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        systemAppliesAppLocale()
        val reopened = follow<MainActivity>(next)
        assertTrue(visibleTexts(reopened).contains("హోమ్"))
    }
}
