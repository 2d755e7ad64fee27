/*
 * Runs an in-app support chat screen that opens a chat session with the server, polls it every
 * four seconds for new messages, and sends text, a photo or a recorded voice note. When the
 * session cannot be started, typed text is handed to WhatsApp instead and a single offline notice
 * is shown in the list. The fragment's messages list is shared with ChatAdapter, so the fragment
 * mutates it and then notifies the adapter. chatId, lastMsgId and chatAvailable together decide
 * whether sending goes to the server, whether polling continues, and which messages are new.
 */
package com.belbevel.app.ui.support

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.databinding.FragmentSupportBinding
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class SupportFragment : Fragment() {

    private var _binding: FragmentSupportBinding? = null
    /**
     * Throws if used outside the window between onCreateView and onDestroyView, because _binding
     * is null before inflation and is set back to null on teardown.
     */
    private val binding get() = _binding!!

    /**
     * Zero or below means no server session; send, poll and refresh all check this before using
     * the server.
     */
    private var chatId = 0
    /**
     * Highest server message id seen so far; it is sent with each poll, and messages at or below
     * it are skipped so none is added twice.
     */
    private var lastMsgId = 0
    private var pollJob: Job? = null
    /**
     * Holds digits only, filled from the dashboard response; an empty value makes both the call
     * and WhatsApp buttons report the number as not configured.
     */
    private var whatsapp = ""
    /**
     * Cleared when starting a session fails, which stops the polling loop and sends typed text to
     * WhatsApp.
     */
    private var chatAvailable = true

    /**
     * type is matched against "image" and "audio" by the adapter; any other value, including null,
     * is shown as plain text.
     */
    data class ChatMsg(
        val id: Int,
        val text: String,
        val fromUser: Boolean,
        val type: String? = "text",
        val attachmentUrl: String? = null
    )

    private val messages = mutableListOf<ChatMsg>()

    private lateinit var adapter: ChatAdapter

    private var selectedImageUri: Uri? = null
    private var audioFile: File? = null
    private var mediaRecorder: android.media.MediaRecorder? = null
    private var isRecording = false
    private var recordStartTime = 0L

    /**
     * A picked photo is held until a successful send or a cancel tap clears it; dismissing the
     * picker returns null and changes nothing.
     */
    private val selectImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            selectedImageUri = uri
            binding.layoutImagePreview.visibility = View.VISIBLE
            binding.imgPreview.setImageURI(uri)
            binding.tvPreviewName.text = "Photo attached"
        }
    }

    private val requestAudioPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            startAudioRecording()
        } else {
            Toast.makeText(requireContext(), "Microphone permission required for voice notes", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSupportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = ChatAdapter(messages) { url -> openFullImageViewer(url) }
        binding.rvChat.layoutManager = LinearLayoutManager(requireContext()).apply {
            stackFromEnd = true
        }
        binding.rvChat.adapter = adapter

        binding.btnOpenWhatsApp.setOnClickListener { openWhatsApp(null) }
        binding.btnCall.setOnClickListener {
            // Keeps the last ten digits so a leading country code is dropped, e.g. "12345678901"
            // dials "2345678901"; fewer than ten digits shows the toast instead.
            val tel = whatsapp.filter { it.isDigit() }.takeLast(10)
            if (tel.length == 10) {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel")))
            } else {
                Toast.makeText(requireContext(), "Call number not configured", Toast.LENGTH_SHORT).show()
            }
        }
        binding.btnRefreshChat.setOnClickListener { refreshChat(true) }

        binding.btnSend.setOnClickListener { send() }

        // Attach image
        binding.btnAttach.setOnClickListener {
            selectImageLauncher.launch("image/*")
        }

        binding.btnCancelPreview.setOnClickListener {
            selectedImageUri = null
            binding.layoutImagePreview.visibility = View.GONE
        }

        // Voice note recording
        binding.btnMic.setOnClickListener {
            // Records at once when the microphone is already allowed; otherwise the permission
            // launcher's callback starts recording only if the user grants it.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                startAudioRecording()
            } else {
                requestAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
        }

        binding.btnCancelRecord.setOnClickListener {
            stopAudioRecording(cancel = true)
        }

        binding.btnStopRecord.setOnClickListener {
            stopAudioRecording(cancel = false)
        }

        // The dashboard lookup only supplies the WhatsApp number, and its failure is ignored so
        // the chat session is started either way.
        lifecycleScope.launch {
            try {
                val res = RetrofitClient.api(BelbevelApp.instance.prefs).dashboard()
                val n = res.body()?.data?.whatsappNumber
                if (!n.isNullOrBlank()) whatsapp = n.filter { it.isDigit() }
            } catch (_: Exception) {
            }
            startChatSession()
        }
    }

    private fun getVoiceNotesCacheDir(): File {
        val dir = File(requireContext().cacheDir, "voice_notes")
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    private fun startAudioRecording() {
        try {
            // A millisecond timestamp in the name gives each recording its own file in the
            // voice_notes cache folder.
            val file = File(getVoiceNotesCacheDir(), "voice_${System.currentTimeMillis()}.m4a")
            audioFile = file
            
            // The context-taking constructor is used from Android 12 on, and the older no-argument
            // one below that.
            val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                android.media.MediaRecorder(requireContext())
            } else {
                @Suppress("DEPRECATION")
                android.media.MediaRecorder()
            }
            
            recorder.apply {
                setAudioSource(android.media.MediaRecorder.AudioSource.MIC)
                setOutputFormat(android.media.MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(android.media.MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.absolutePath)
                // prepare must follow the source, format, encoder and output file settings and
                // come before start, or the recorder throws and the catch below reports the
                // failure.
                prepare()
                start()
            }
            
            // State is stored only after start succeeds, so a failed start leaves isRecording
            // false and the stop and cancel buttons do nothing.
            mediaRecorder = recorder
            isRecording = true
            recordStartTime = android.os.SystemClock.elapsedRealtime()
            binding.layoutRecordingBar.visibility = View.VISIBLE
            binding.tvRecordTime.text = "Recording... 00:01"
        } catch (e: Exception) {
            isRecording = false
            Toast.makeText(requireContext(), "Failed to start recording: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
        }
    }

    private fun stopAudioRecording(cancel: Boolean) {
        // Ignores taps when nothing is recording, and lets onDestroyView call this without
        // checking the recorder first.
        if (!isRecording) return
        try {
            // release runs even when stop throws (a note stopped right after it started), so the
            // microphone is never left held.
            mediaRecorder?.apply {
                try { stop() } finally { release() }
            }
        } catch (_: Exception) {}
        mediaRecorder = null
        isRecording = false
        binding.layoutRecordingBar.visibility = View.GONE

        if (cancel) {
            audioFile?.delete()
            audioFile = null
            Toast.makeText(requireContext(), "Voice note cancelled", Toast.LENGTH_SHORT).show()
        } else {
            // Keeping a recording hands the file to send, which picks it up from audioFile
            // together with any typed text or attached photo.
            send()
        }
    }

    private fun startChatSession() {
        lifecycleScope.launch {
            try {
                val res = RetrofitClient.api(BelbevelApp.instance.prefs).supportStart()
                val data = res.body()?.data
                // A session counts only when the HTTP call succeeded, the body reports success and
                // a positive chat id came back; anything else falls back to the offline notice.
                if (res.isSuccessful && res.body()?.success == true &&
                    data != null && data.chatId > 0
                ) {
                    chatId = data.chatId
                    chatAvailable = true
                    // Resetting to zero and clearing the list makes the next poll load the new
                    // session's messages from the start.
                    lastMsgId = 0
                    messages.clear()
                    adapter.notifyDataSetChanged()
                    // Polls once right away so messages appear without waiting the first
                    // four-second delay of the loop.
                    pollOnce()
                    startPolling()
                } else {
                    chatAvailable = false
                    showFallbackWelcome(res.body()?.message)
                }
            } catch (_: Exception) {
                chatAvailable = false
                showFallbackWelcome(null)
            }
        }
    }

    private fun showFallbackWelcome(msg: String?) {
        // Adds the notice only to an empty list, so repeated failed reconnects never stack copies
        // of it; its id of 0 is below any real message id.
        if (messages.isEmpty()) {
            val text = if (!msg.isNullOrBlank()) msg
            else "Live chat is offline right now. Use WhatsApp for instant help."
            // The server's own message is shown when it is not blank, otherwise the built-in
            // offline text.
            messages.add(ChatMsg(0, text, fromUser = false))
            adapter.notifyDataSetChanged()
        }
    }

    private fun startPolling() {
        // Cancelling the previous job first keeps a single loop running when a session is
        // restarted.
        pollJob?.cancel()
        // Tied to the view's lifecycle, so the loop ends when the view is destroyed even without
        // the cancel in onDestroyView.
        pollJob = viewLifecycleOwner.lifecycleScope.launch {
            // Stops once chatAvailable turns false or chatId drops to zero, checked after each
            // wait-and-poll round.
            while (isActive && chatAvailable && chatId > 0) {
                delay(4000)
                pollOnce()
            }
        }
    }

    private suspend fun pollOnce() {
        if (chatId <= 0) return
        try {
            val res = RetrofitClient.api(BelbevelApp.instance.prefs)
                .supportPoll(chatId, lastMsgId)
            // A missing body or message list ends this poll without changes, and network errors
            // are swallowed below so polling goes on.
            val list = res.body()?.data?.messages ?: return
            var added = false
            for (m in list) {
                // Skips anything already shown. For example, with lastMsgId 5 and ids 4, 6 and 7
                // returned, 4 is skipped, 6 and 7 are added, and lastMsgId ends at 7.
                if (m.id <= lastMsgId) continue
                lastMsgId = maxOf(lastMsgId, m.id)
                val txt = m.text?.trim().orEmpty()
                messages.add(ChatMsg(m.id, txt, m.fromUser == true, m.type, m.attachmentUrl))
                added = true
            }
            // Refreshes and scrolls only when something was added, so idle polls leave the user's
            // scroll position alone.
            if (added) {
                adapter.notifyDataSetChanged()
                binding.rvChat.scrollToPosition(messages.lastIndex)
            }
        } catch (_: Exception) { }
    }

    private fun refreshChat(showToast: Boolean) {
        // With no live session a tap tries to start a new one; otherwise it just polls once.
        if (!chatAvailable || chatId <= 0) {
            startChatSession()
            if (showToast) Toast.makeText(requireContext(), "Reconnecting…", Toast.LENGTH_SHORT).show()
        } else {
            lifecycleScope.launch {
                pollOnce()
                if (showToast) Toast.makeText(requireContext(), "Chat refreshed", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun send() {
        val text = binding.etMessage.text?.toString()?.trim().orEmpty()
        val image = selectedImageUri
        val audio = audioFile
        
        val hasImage = image != null
        // A voice note counts only while its file still exists, since a cancelled recording
        // deletes the file.
        val hasAudio = audio != null && audio.exists()
        
        // Nothing to send (no text, photo or voice note) leaves everything as it is.
        if (text.isEmpty() && !hasImage && !hasAudio) return

        // Without a session only text can leave, by prefilling WhatsApp; a photo or voice note
        // stays attached.
        if (!chatAvailable || chatId <= 0) {
            openWhatsApp(text)
            binding.etMessage.text?.clear()
            return
        }
        
        // Disabled until the request finishes, in the finally below, so a second tap cannot post
        // the same message twice.
        binding.btnSend.isEnabled = false
        lifecycleScope.launch {
            try {
                val res = if (hasImage || hasAudio) {
                    // The photo wins when both are attached and goes in this upload with the text;
                    // if there is no photo, hasAudio being true already means audio is non-null.
                    val fileToUpload = if (hasImage && image != null) createFileFromUri(image) else audio!!
                    val mediaType = if (hasImage) "image/*" else "audio/m4a"
                    val requestFile = fileToUpload.asRequestBody(mediaType.toMediaTypeOrNull())
                    // The file goes in the multipart part named attachment, with the chat id and
                    // text as plain-text parts beside it.
                    val body = MultipartBody.Part.createFormData("attachment", fileToUpload.name, requestFile)
                    
                    val chatIdBody = chatId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
                    val textBody = text.toRequestBody("text/plain".toMediaTypeOrNull())
                    
                    RetrofitClient.api(BelbevelApp.instance.prefs)
                        .supportSendMedia(chatIdBody, textBody, body)
                } else {
                    RetrofitClient.api(BelbevelApp.instance.prefs).supportSend(chatId, text)
                }

                if (res.isSuccessful && res.body()?.success == true) {
                    binding.etMessage.text?.clear()
                    selectedImageUri = null
                    binding.layoutImagePreview.visibility = View.GONE
                    // A voice note recorded beside a photo was not in this upload; it stays for
                    // the send that follows below.
                    if (!hasImage) audioFile = null
                    
                    // When the server echoes the saved message it is added straight away;
                    // otherwise a poll fetches it.
                    val m = res.body()?.data?.message
                    if (m != null && m.id > 0) {
                        // Raising lastMsgId to the echoed id makes the next poll skip this message
                        // instead of adding it again.
                        lastMsgId = maxOf(lastMsgId, m.id)
                        messages.add(ChatMsg(m.id, m.text.orEmpty(), true, m.type, m.attachmentUrl))
                        adapter.notifyDataSetChanged()
                        binding.rvChat.scrollToPosition(messages.lastIndex)
                    } else {
                        pollOnce()
                    }
                } else {
                    // A rejected send keeps the text, photo and voice note in place so the user
                    // can try again.
                    Toast.makeText(
                        requireContext(),
                        res.body()?.message ?: "Could not send",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                Toast.makeText(requireContext(), e.localizedMessage ?: "Failed to send message", Toast.LENGTH_SHORT).show()
            } finally {
                binding.btnSend.isEnabled = true
            }
            // The photo went up first; the voice note recorded beside it goes up next.
            if (hasImage && hasAudio && selectedImageUri == null && audioFile == audio) send()
        }
    }

    private fun createFileFromUri(uri: Uri): File {
        // Copies the picked content into the cache folder as a real file, because the upload body
        // is built from a File and not from a content URI.
        val tempFile = File(requireContext().cacheDir, "temp_img_${System.currentTimeMillis()}.jpg")
        val inputStream = requireContext().contentResolver.openInputStream(uri)
        inputStream?.use { input ->
            java.io.FileOutputStream(tempFile).use { output ->
                input.copyTo(output)
            }
        }
        return tempFile
    }

    /**
     * Hands the attachment URL to whatever app handles a view intent; no match for the URL lands
     * in the catch and shows a toast.
     */
    private fun openFullImageViewer(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "Cannot open image", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openWhatsApp(prefill: String?) {
        val num = whatsapp.filter { it.isDigit() }
        // Requires at least ten digits before building a link; shorter values show a toast and
        // open nothing.
        if (num.length < 10) {
            Toast.makeText(requireContext(), "WhatsApp number not configured", Toast.LENGTH_SHORT).show()
            return
        }
        // The prefill text is URL-encoded into the text parameter, so "hi there" becomes
        // "hi%20there".
        val url = if (prefill.isNullOrBlank()) {
            "https://wa.me/$num"
        } else {
            "https://wa.me/$num?text=${Uri.encode(prefill)}"
        }
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "Cannot open WhatsApp", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        // Stops polling and discards any in-progress recording before _binding is nulled, because
        // stopAudioRecording updates the recording bar through binding.
        pollJob?.cancel()
        if (isRecording) {
            stopAudioRecording(cancel = true)
        }
        adapter.releasePlayer()
        super.onDestroyView()
        _binding = null
    }

    /**
     * items is the fragment's own messages list, not a copy, so the fragment adds to it and then
     * calls notifyDataSetChanged.
     */
    class ChatAdapter(
        private val items: List<ChatMsg>,
        private val onImageClick: (String) -> Unit
    ) :
        RecyclerView.Adapter<ChatAdapter.VH>() {

        /**
         * One player is shared by every row, so starting a voice note stops the one already
         * playing.
         */
        private var activePlayer: android.media.MediaPlayer? = null

        /** Stops and frees the voice note player when the chat's view goes away. */
        fun releasePlayer() {
            activePlayer?.release()
            activePlayer = null
        }

        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            private val tv: TextView = v.findViewById(R.id.tvBubble)

            /**
             * Gravity, background and text color are set on every bind because holders are reused,
             * and a holder last used for a user message must be reset for a support message.
             */
            fun bind(m: ChatMsg) {
                val d = itemView.resources.displayMetrics.density
                val lp = tv.layoutParams as FrameLayout.LayoutParams
                if (m.fromUser) {
                    lp.gravity = Gravity.END
                    tv.background = GradientDrawable().apply {
                        // The radius is 16 dp turned into pixels, e.g. 44 px on a screen with
                        // density 2.75.
                        cornerRadius = 16 * d
                        setColor(Color.parseColor("#D97706"))
                    }
                    tv.setTextColor(Color.WHITE)
                } else {
                    lp.gravity = Gravity.START
                    tv.background = GradientDrawable().apply {
                        cornerRadius = 16 * d
                        setColor(Color.WHITE)
                    }
                    tv.setTextColor(Color.parseColor("#1F2937"))
                }
                tv.layoutParams = lp

                // Image and audio messages show a label and a tap hint rather than their raw text;
                // an image with no caption shows "Photo".
                val displayContent = when (m.type) {
                    "image" -> "📷 ${if (m.text.isEmpty()) "Photo" else m.text}\n(Tap to View Image)"
                    "audio" -> "▶ 🎤 Voice Note (Tap to Play)"
                    else -> m.text
                }
                tv.text = displayContent

                // Taps act only on image or audio messages that have an attachment URL; taps on
                // plain text do nothing.
                tv.setOnClickListener {
                    if (m.type == "image" && !m.attachmentUrl.isNullOrBlank()) {
                        onImageClick(m.attachmentUrl)
                    } else if (m.type == "audio" && !m.attachmentUrl.isNullOrBlank()) {
                        playVoiceNote(m.attachmentUrl)
                    }
                }
            }

            private fun playVoiceNote(url: String) {
                try {
                    activePlayer?.apply {
                        stop()
                        release()
                    }
                    val player = android.media.MediaPlayer()
                    player.setDataSource(url)
                    // Preparation is asynchronous, so playback starts in the prepared callback
                    // instead of straight after this call.
                    player.prepareAsync()
                    player.setOnPreparedListener {
                        it.start()
                    }
                    // When playback ends the player frees itself and the shared field is cleared,
                    // so the next tap does not stop a released player.
                    player.setOnCompletionListener {
                        it.release()
                        activePlayer = null
                    }
                    activePlayer = player
                    Toast.makeText(itemView.context, "Playing voice note…", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Toast.makeText(itemView.context, "Could not play voice note", Toast.LENGTH_SHORT).show()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_bubble, parent, false)
            )

        /**
         * Rows map one-to-one onto items by position, so the list's order is the order on screen.
         */
        override fun onBindViewHolder(holder: VH, position: Int) =
            holder.bind(items[position])

        override fun getItemCount() = items.size
    }
}
