package com.belbevel.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs the app in its host (README "Start"): starts it from its launcher intent against the server
 * that -Dbelbevel.server names, acts as a user on the language and login screens (English,
 * -Dbelbevel.mobile / -Dbelbevel.mpin) and prints each screen it reaches with its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as BelbevelApp
        app.prefs.baseUrl = System.getProperty("belbevel.server", "http://app-host.example:8080/")
        // Android creates the manifest's androidx.startup provider (ProcessLifecycleOwner); Robolectric does not.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java)
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent)
                .setup().get()
            settle()
            println("== ${activity.javaClass.simpleName}")
            AppTest.visibleTexts(activity.window.decorView).forEach { println("   $it") }
            when (activity.javaClass.simpleName) {
                "LanguageSelectActivity" -> activity.findViewById<android.view.View>(R.id.btnContinue).performClick()
                "LoginActivity" -> {
                    activity.findViewById<EditText>(R.id.etMobile).setText(System.getProperty("belbevel.mobile", AppTest.MOBILE))
                    activity.findViewById<EditText>(R.id.etPassword).setText(System.getProperty("belbevel.mpin", AppTest.MPIN))
                    activity.findViewById<android.view.View>(R.id.btnLogin).performClick()
                }
            }
            settle()
            // The app's own next screen; intents for other apps or the system are passed over.
            intent = generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.packageName == app.packageName }
        }
    }

    /** Lets the app's timers and network replies run for about three seconds. */
    private fun settle() {
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }
}
