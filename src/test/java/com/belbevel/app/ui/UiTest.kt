package com.belbevel.app.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.belbevel.app.AppTest
import com.belbevel.app.R
import com.belbevel.app.ui.auth.LoginActivity
import com.belbevel.stubs.server.StubState
import org.robolectric.Shadows.shadowOf

/** Steps shared by the start, account, profile, language and app-lock tests. */
abstract class UiTest : AppTest() {

    protected fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    protected fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    protected fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    protected fun Activity.shown(id: Int) = findViewById<View>(id).isShown
    protected fun <T> stub(block: StubState.() -> T): T = synchronized(server.state) { server.state.block() }

    /** The next start of [cls], passing over other intents (e.g. the system's permission request). */
    protected fun started(cls: Class<*>): Intent {
        var found: Intent? = null
        waitUntil {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
                ?.also { found = it } != null
        }
        return found!!
    }

    /** Types into the login screen and presses Login; the screen, finishing when the login went through. */
    protected fun login(mobile: String, mpin: String, screen: LoginActivity = launch(LoginActivity::class.java)): LoginActivity {
        screen.type(R.id.etMobile, mobile)
        screen.type(R.id.etPassword, mpin)
        screen.click(R.id.btnLogin)
        waitUntil { screen.isFinishing || (screen.shown(R.id.tvError) && screen.findViewById<View>(R.id.btnLogin).isEnabled) }
        return screen
    }
}
