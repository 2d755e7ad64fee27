/*
 * Tests the chat on the Support tab of MainActivity against the stub server: text messages, a
 * picked photo, recorded voice notes, the contact buttons, empty and failed sends, the microphone
 * permission and an offline chat. In the tests that record, SpeakingMic replaces Robolectric's
 * MediaRecorder shadow, so each recording leaves known bytes that sentFiles can match against the
 * files the server stored. openSupport must run first, because it sets main, which texts, message,
 * click, shown and row all read. Each test waits for the welcome bubble, or the offline notice,
 * before it acts.
 */
package com.belbevel.app.ui.support

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import com.belbevel.app.AppTest
import com.belbevel.app.R
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.ui.main.MainActivity
import com.belbevel.stubs.server.Placeholders
import java.io.ByteArrayInputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowToast

/** The microphone: Robolectric's recorder, which also leaves some audio in its output file. */
@Implements(MediaRecorder::class)
class SpeakingMic : ShadowMediaRecorder() {
    @Implementation
    override fun stop() {
        // VOICE is written to the recorder's output path before the shadow's own stop, so the file
        // holds those bytes once stop returns.
        File(outputPath).writeBytes(VOICE)
        super.stop()
    }

    /**
     * These bytes are what every recording leaves, and the voice tests compare them with the
     * server's files.
     */
    companion object { val VOICE = "voice note bytes".toByteArray() }
}

@Config(qualifiers = "w411dp-h2000dp")
class SupportFragmentTest : AppTest() {

    private lateinit var main: MainActivity
    /**
     * Each read collects the chat list's visible texts afresh, so it follows the bubbles as they
     * change.
     */
    private val texts get() = visibleTexts(main.findViewById<View>(R.id.rvChat))
    private val message get() = main.findViewById<EditText>(R.id.etMessage)
    private val welcome = "Hello Demo Player! How can we help you today?"

    /** MainActivity as the app starts it, then its Support tab in the bottom nav. */
    private fun openSupport() {
        main = launch(MainActivity::class.java)
        main.findViewById<View>(R.id.bottomNavInclude).findViewById<View>(R.id.tabSupport).performClick()
    }

    private fun click(id: Int) = main.findViewById<View>(id).performClick()
    private fun shown(id: Int) = main.findViewById<View>(id).isShown

    /**
     * Searches only the chat list's attached children, so the bubble must be on screen; first
     * throws if no bubble has the text.
     */
    private fun row(text: String): View = main.findViewById<ViewGroup>(R.id.rvChat).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tvBubble) }.first { it.text == text }
    }

    /**
     * Reads the stored files under the state's lock and turns each one into a list, so they
     * compare by content rather than by array identity.
     */
    private fun sentFiles() = synchronized(server.state) { server.state.files.values.map { it.bytes.toList() } }

    /**
     * Drains started activities until it finds one with the given action, skipping any other
     * starts on the way.
     */
    private fun nextExternal(action: String): Intent =
        generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == action }

    @Test
    fun chatStartsAndMessagesComeBackAsBubbles() {
        loginAs()
        openSupport()
        waitUntil { welcome in texts }
        message.setText("Where is my deposit?")
        click(R.id.btnSend)
        waitUntil { "Where is my deposit?" in texts }
        assertEquals("", message.text.toString())
        assertTrue(server.supportReply(MOBILE, "We are checking it now"))
        waitUntil(12000) { "We are checking it now" in texts }
        // The user's message must appear only once after the reply has arrived.
        assertEquals(1, texts.count { it == "Where is my deposit?" })
    }

    /** Picks a photo through the attach button, as the system's picker returns it. */
    private fun attachPhoto() {
        val picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7")
        // The content resolver serves the placeholder PNG for this URI, so those are the bytes the
        // app reads from the pick.
        shadowOf(app.contentResolver).registerInputStreamSupplier(picked) { ByteArrayInputStream(Placeholders.png) }
        click(R.id.btnAttach)
        // The attach button must start ACTION_GET_CONTENT for images; the result is then handed
        // back to main as the picker would return it.
        val pick = generateSequence { shadowOf(main).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_GET_CONTENT }
        assertEquals("image/*", pick.intent.type)
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        waitUntil { shown(R.id.layoutImagePreview) }
    }

    @Test
    fun aPickedImageIsSentAndShown() {
        loginAs()
        openSupport()
        waitUntil { welcome in texts }
        attachPhoto()
        assertTrue("Photo attached" in visibleTexts(main))
        click(R.id.btnSend)
        waitUntil { "📷 Photo\n(Tap to View Image)" in texts }
        assertFalse(shown(R.id.layoutImagePreview))
        // Sending hides the preview and uploads exactly the picked bytes.
        assertEquals(listOf(Placeholders.png.toList()), sentFiles())
        row("📷 Photo\n(Tap to View Image)").performClick()
        // Tapping the photo bubble opens a view intent under the server's files path.
        assertTrue(nextExternal(Intent.ACTION_VIEW).data.toString().startsWith(server.appBaseUrl + "files/"))
    }

    @Test
    @Config(shadows = [SpeakingMic::class])
    fun aRecordedVoiceNoteIsSentAndShown() {
        loginAs()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        openSupport()
        waitUntil { welcome in texts }
        click(R.id.btnMic)
        assertTrue(shown(R.id.layoutRecordingBar))
        click(R.id.btnStopRecord)
        waitUntil { "▶ 🎤 Voice Note (Tap to Play)" in texts }
        assertFalse(shown(R.id.layoutRecordingBar))
        assertEquals(listOf(SpeakingMic.VOICE.toList()), sentFiles())
    }

    @Test
    @Config(shadows = [SpeakingMic::class])
    fun aVoiceNoteRecordedBesideAPhotoIsSentAfterIt() {
        loginAs()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        openSupport()
        waitUntil { welcome in texts }
        attachPhoto()
        click(R.id.btnMic)
        click(R.id.btnStopRecord)
        waitUntil { "▶ 🎤 Voice Note (Tap to Play)" in texts }
        // The photo is uploaded first and the voice note after it.
        assertEquals(listOf(Placeholders.png.toList(), SpeakingMic.VOICE.toList()), sentFiles())
    }

    @Test
    fun whatsAppAndCallOpenTheirIntents() {
        loginAs()
        openSupport()
        waitUntil { welcome in texts }
        click(R.id.btnOpenWhatsApp)
        assertEquals(Uri.parse("https://wa.me/919800000001"), nextExternal(Intent.ACTION_VIEW).data)
        click(R.id.btnCall)
        assertEquals(Uri.parse("tel:9800000001"), nextExternal(Intent.ACTION_DIAL).data)
    }

    @Test
    fun nothingIsSentWithoutContentAndCancelledAttachmentsAreDropped() {
        loginAs()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        openSupport()
        waitUntil { welcome in texts }
        // Send with an empty box, and then a cancelled recording, must each send nothing.
        click(R.id.btnSend)
        click(R.id.btnMic)
        click(R.id.btnCancelRecord)
        assertEquals("Voice note cancelled", ShadowToast.getTextOfLatestToast())
        click(R.id.btnSend)
        waitUntil { true }
        assertEquals(listOf(welcome), texts.filter { it.startsWith("Hello") || it.contains("Voice") })
        // No message from the user reached the server.
        assertTrue(synchronized(server.state) { server.state.messages.none { it.fromUser } })

        // A send that cannot reach the server keeps the typed text for a retry.
        prefs.baseUrl = "http://app-host.example:1/"
        // Changing the base URL takes effect only after RetrofitClient.reset, and the new address
        // cannot be reached, so the next send fails.
        RetrofitClient.reset()
        message.setText("Hello?")
        click(R.id.btnSend)
        // Any toast newer than the cancel message marks the failed send.
        waitUntil { ShadowToast.getTextOfLatestToast() != "Voice note cancelled" }
        assertEquals("Hello?", message.text.toString())
        // The typed text stays and Send is enabled again for a retry.
        assertTrue(main.findViewById<View>(R.id.btnSend).isEnabled)
    }

    @Test
    fun theMicAsksForItsPermissionAndADenialIsExplained() {
        loginAs()
        openSupport()
        waitUntil { welcome in texts }
        click(R.id.btnMic)
        val ask = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), ask.requestedPermissions.toList())
        // The permission result is delivered by hand as denied.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Microphone permission required for voice notes", ShadowToast.getTextOfLatestToast())
        assertFalse(shown(R.id.layoutRecordingBar))
    }

    @Test
    fun offlineChatFallsBackToWhatsAppAdvice() {
        loginAs()
        // With the server unreachable from the start, the chat shows the offline advice, and both
        // contact buttons answer with their not-configured toasts.
        prefs.baseUrl = "http://app-host.example:1/"
        RetrofitClient.reset()
        openSupport()
        waitUntil { "Live chat is offline right now. Use WhatsApp for instant help." in texts }
        click(R.id.btnOpenWhatsApp)
        assertEquals("WhatsApp number not configured", ShadowToast.getTextOfLatestToast())
        click(R.id.btnCall)
        assertEquals("Call number not configured", ShadowToast.getTextOfLatestToast())
    }
}
