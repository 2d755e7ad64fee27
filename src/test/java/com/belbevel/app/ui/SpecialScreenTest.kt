package com.belbevel.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.belbevel.app.AppTest
import com.belbevel.app.R
import com.belbevel.app.ui.main.MainActivity
import com.belbevel.stubs.server.BackendServer
import com.belbevel.stubs.server.Seed
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Helpers of the Starline, Gali, charts, rates and notice screen tests. */
@Config(qualifiers = "w411dp-h2000dp")
abstract class SpecialScreenTest : AppTest() {

    /** The next screen of this app that was started, passing over system intents (permission requests). */
    protected fun nextOwn(): Intent {
        while (true) nextStarted().let { if (it.component?.packageName == app.packageName) return it }
    }

    /** Fails when a screen of this app was started since the last look. */
    protected fun assertNothingStarted() {
        shadowOf(Looper.getMainLooper()).idle()
        val own = generateSequence { shadowOf(app).nextStartedActivity }.filter { it.component?.packageName == app.packageName }.toList()
        assertEquals(emptyList<Intent>(), own)
    }

    protected fun Activity.rv(@IdRes id: Int): RecyclerView = findViewById(id)

    /** Waits for the list to have rows and for the screen's other loads (a second load replaces the adapter). */
    protected fun RecyclerView.awaitRows(): RecyclerView = apply { waitUntil { (adapter?.itemCount ?: 0) > 0 }; waitForReplies() }

    /** The row at [pos], laid out (scrolled to) first. */
    protected fun RecyclerView.row(pos: Int): View {
        scrollToPosition(pos)
        shadowOf(Looper.getMainLooper()).idle()
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
        return findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** The first row whose texts include [text]. */
    protected fun RecyclerView.rowWith(text: String): View =
        (0 until adapter!!.itemCount).map { row(it) }.first { text in visibleTexts(it) }

    protected fun View.click(@IdRes id: Int) = findViewById<View>(id).performClick()
    protected fun View.text(@IdRes id: Int): String = findViewById<TextView>(id).text.toString()
    protected fun View.type(@IdRes id: Int, s: String) = findViewById<EditText>(id).setText(s)
    protected fun Activity.click(@IdRes id: Int) = findViewById<View>(id).performClick()
    protected fun Activity.type(@IdRes id: Int, s: String) = findViewById<EditText>(id).setText(s)
    protected fun Activity.text(@IdRes id: Int): String = findViewById<TextView>(id).text.toString()
    protected fun Activity.shown(@IdRes id: Int): Boolean = findViewById<View>(id).isShown

    /** Home, signed in and loaded. */
    protected fun home(): MainActivity {
        loginAs()
        return launch(MainActivity::class.java).also { m -> waitUntil { m.findViewById<View>(R.id.marketsList).isShown } }
    }

    /** Opens the drawer from the header and taps the row with [label] (the drawer's slide is not drawn here). */
    protected fun MainActivity.drawerRow(label: String) {
        click(R.id.btnMenu)
        rv(R.id.rvDrawer).let { rv -> (0 until rv.adapter!!.itemCount).map { rv.row(it) }.first { it.text(R.id.tvLabel) == label } }.performClick()
    }

    /**
     * Stops the stand-in and holds its port with a socket that takes connections but never answers,
     * so the app's requests stay loading until the returned socket is closed (they then fail).
     */
    protected fun hangServer(): ServerSocket = server.port.let { port -> server.stop(); ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")) }

    /** A copy of the seed with its lists under [keys] emptied. */
    protected fun seedWithout(vararg keys: String): Path = Files.createTempFile("seed", ".json").also { f ->
        f.toFile().deleteOnExit()
        Files.writeString(f, keys.fold(Files.readString(Seed.defaultPath())) { s, k -> s.replace(Regex("\"$k\": \\[[^\\]]*\\]"), "\"$k\": []") })
    }

    /** Starts the stand-in again on its port, with fresh state from [seed]. */
    protected fun restartServer(seed: Path = Seed.defaultPath()) {
        server = BackendServer(server.port, seed).start()
    }
}
