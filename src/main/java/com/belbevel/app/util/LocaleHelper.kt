/*
 * Limits the app language to four codes and applies it. normalize maps any other code, and null,
 * to "en". setLanguage stores the choice and applies it through AppCompat per-app locales, and
 * applyFromPrefs reapplies it only once a language has been chosen. wrap builds a context whose
 * resources use the stored language.
 */
package com.belbevel.app.util

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.belbevel.app.data.prefs.AppPrefs
import java.util.Locale

object LocaleHelper {

    val SUPPORTED = listOf("en", "hi", "mr", "te")

    fun normalize(code: String?): String {
        // The code is lowercased and trimmed, so " HI " becomes "hi".
        val c = code?.lowercase()?.trim().orEmpty()
        return if (c in SUPPORTED) c else "en"
    }

    fun applyAppLocale(lang: String) {
        val tag = normalize(lang)
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(tag))
    }

    fun setLanguage(context: Context, lang: String) {
        val tag = normalize(lang)
        val prefs = AppPrefs(context.applicationContext)
        prefs.appLanguage = tag
        // This flag is what lets applyFromPrefs reapply the stored language later.
        prefs.languageSelected = true
        applyAppLocale(tag)
    }

    fun applyFromPrefs(context: Context) {
        val prefs = AppPrefs(context.applicationContext)
        if (prefs.languageSelected) {
            applyAppLocale(prefs.appLanguage)
        }
    }

    fun wrap(context: Context): Context {
        // Unlike applyFromPrefs, wrap uses the stored language even when no language has been
        // chosen.
        val lang = normalize(AppPrefs(context).appLanguage)
        val locale = Locale.forLanguageTag(lang)
        // This also changes the JVM default locale, which affects locale-dependent formatting
        // across the whole process.
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocales(LocaleList(locale))
        return context.createConfigurationContext(config)
    }

    fun displayName(code: String): String {
        // Each name is written in its own script, so the list reads correctly whatever language is
        // active.
        return when (normalize(code)) {
            "hi" -> "हिन्दी"
            "mr" -> "मराठी"
            "te" -> "తెలుగు"
            else -> "English"
        }
    }

    fun displayNameEn(code: String): String {
        return when (normalize(code)) {
            "hi" -> "Hindi"
            "mr" -> "Marathi"
            "te" -> "Telugu"
            else -> "English"
        }
    }
}
