package com.belbevel.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.prefs.AppPrefs
import com.belbevel.stubs.server.BackendServer
import java.lang.reflect.Proxy
import java.time.Duration
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/** Base of the screen tests: the backend stand-in on a free port and the app pointed at it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    protected lateinit var server: BackendServer
    protected val app: BelbevelApp get() = RuntimeEnvironment.getApplication() as BelbevelApp
    protected val prefs: AppPrefs get() = app.prefs

    @Before
    fun startServer() {
        server = BackendServer().start()
        prefs.baseUrl = server.appBaseUrl
        prefs.languageSelected = true
        RetrofitClient.reset()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Signs in as the seeded account without the login screen. */
    protected fun loginAs(mobile: String = MOBILE) {
        prefs.saveSession(server.issueToken(mobile)!!, "Demo", mobile, "%.2f".format(server.balance(mobile)))
    }

    protected fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get()

    /** Runs the main looper (and its clock) until [done] holds; network replies arrive meanwhile. */
    protected fun waitUntil(timeoutMs: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            assertTrue("timed out waiting", System.currentTimeMillis() < end)
            Thread.sleep(15)
        }
    }

    /**
     * Runs the main looper until every call of the app's API client has been answered and handled,
     * so a change to the stand-in's state that follows cannot race a reply still on its way.
     */
    protected fun waitForReplies() {
        val handler = Proxy.getInvocationHandler(RetrofitClient.api(prefs))
        val retrofit = handler.javaClass.declaredFields.first { it.type == Retrofit::class.java }
            .apply { isAccessible = true }.get(handler) as Retrofit
        val calls = (retrofit.callFactory() as OkHttpClient).dispatcher
        waitUntil { calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle }
    }

    /** The next activity started since the last call, waiting for it to be started. */
    protected fun nextStarted(): Intent {
        var next: Intent? = null
        waitUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** Starts the activity that [intent] names, as the system would. */
    protected fun <T : Activity> follow(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    protected fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

    companion object {
        const val MOBILE = "9876543210"
        const val MPIN = "1234"

        fun visibleTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
