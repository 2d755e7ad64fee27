/*
 * Collects a one-to-five star rating and a written message, then opens a wa.me link that carries
 * both as prefilled text. onCreate wires the stars and buttons and starts a background fetch of
 * the contact number. The fetched number is kept in whatsapp. Until that fetch succeeds, or if it
 * fails, submit only shows a thank-you toast.
 */
package com.belbevel.app.ui.content

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.prefs.AppPrefs
import com.belbevel.app.databinding.ActivityFeedbackBinding
import kotlinx.coroutines.launch

/**
 * Feedback screen: star rating plus a message, handed off to WhatsApp
 * when a contact number is known.
 */
class FeedbackActivity : AppCompatActivity() {

    /**
     * Looked up from the application singleton on every access rather than cached in a field.
     */
    private val prefs: AppPrefs get() = BelbevelApp.instance.prefs
    private lateinit var b: ActivityFeedbackBinding
    private var rating = 0
    private lateinit var stars: List<TextView>
    /**
     * Stays empty until loadContact succeeds; submit treats a blank value as having no WhatsApp
     * target.
     */
    private var whatsapp = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(b.root)

        stars = listOf(b.star1, b.star2, b.star3, b.star4, b.star5)
        // Index i maps to rating i + 1, so star1 gives 1 and star5 gives 5.
        stars.forEachIndexed { i, tv -> tv.setOnClickListener { setRating(i + 1) } }

        b.btnBack.setOnClickListener { finish() }
        b.btnSubmit.setOnClickListener { submit() }

        loadContact()
    }

    private fun loadContact() {
        lifecycleScope.launch {
            try {
                val api = RetrofitClient.api(prefs)
                // A null body or null data leaves whatsapp empty, and any thrown error is
                // swallowed below with the same result.
                val c = api.contactInfo().body()?.data
                whatsapp = c?.whatsapp ?: ""
            } catch (_: Exception) {}
        }
    }

    private fun setRating(r: Int) {
        rating = r
        // Stars whose index is below r are filled. For example, r = 3 fills indices 0 to 2 and
        // empties 3 and 4.
        stars.forEachIndexed { i, tv ->
            val on = i < r
            tv.text = if (on) "★" else "☆"
            tv.setTextColor(Color.parseColor(if (on) "#D97706" else "#9CA3AF"))
        }
    }

    private fun submit() {
        val text = b.etFeedback.text?.toString()?.trim() ?: ""
        val who  = prefs.userMobile ?: ""
        if (text.isEmpty()) {
            Toast.makeText(this, "Please write your feedback", Toast.LENGTH_SHORT).show()
            return
        }
        // A rating of 0 means no star was tapped and prints "-". A rating of 4 prints "Rating:
        // 4/5".
        val msg = "Feedback from $who\nRating: ${if (rating > 0) rating.toString() else "-"}/5\n\n$text"
        // With no number known, the composed msg is not passed anywhere.
        if (whatsapp.isBlank()) {
            Toast.makeText(this, "Thanks! Feedback noted.", Toast.LENGTH_LONG).show()
            return
        }
        try {
            // Uri.encode escapes the newlines and spaces in msg so it fits in the text query
            // parameter.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$whatsapp?text=" + Uri.encode(msg))))
        } catch (_: Exception) {
            // Also reached when no installed app can handle the view intent.
            Toast.makeText(this, "WhatsApp not available", Toast.LENGTH_SHORT).show()
        }
    }
}
