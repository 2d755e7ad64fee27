/*
 * Fetches the user's referral details once when the screen is created, shows them, and lets the
 * user copy or share the link. load() fills the views and also stores link and shareText, which
 * copyLink() and share() read later. Until a request succeeds, both fields stay empty, so Copy
 * falls back to the displayed text and Share does nothing. Failures only show a toast and leave
 * the views unchanged.
 */
package com.belbevel.app.ui.content

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.prefs.AppPrefs
import com.belbevel.app.databinding.ActivityReferralBinding
import kotlinx.coroutines.launch

class ReferralActivity : AppCompatActivity() {

    private val prefs: AppPrefs get() = BelbevelApp.instance.prefs
    private lateinit var viewBinding: ActivityReferralBinding
    /**
     * Set by load() after a successful response; share() prefers it over link.
     */
    private var shareText: String = ""
    /**
     * Always absolute after a successful load(); empty before then.
     */
    private var link: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityReferralBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.btnBack.setOnClickListener { finish() }
        viewBinding.btnCopy.setOnClickListener { copyLink() }
        viewBinding.btnShare.setOnClickListener { share() }
        load()
    }

    private fun load() {
        // The lifecycleScope job is cancelled with the activity, and its body runs on the main
        // thread, so it can touch the views directly.
        lifecycleScope.launch {
            try {
                val api = RetrofitClient.api(prefs)
                val res = api.referInfo()
                val r = res.body()?.data
                // Needs all three: an HTTP 2xx status, a success flag of true, and a non-null data
                // object; anything else goes to the error toasts.
                if (res.isSuccessful && res.body()?.success == true && r != null) {
                    viewBinding.tvRefCode.text = (r.code ?: "").ifBlank { "----" }
                    link = r.link ?: ""
                    // Relative links get the base URL prefixed, with its trailing slash trimmed:
                    // base "B/" plus "/r/AB" gives "B/r/AB". A blank link is built from the code
                    // instead.
                    if (link.startsWith("/")) link = prefs.baseUrl.trimEnd('/') + link
                    else if (link.isBlank()) link = prefs.baseUrl.trimEnd('/') + "/register?ref=${r.code ?: ""}"
                    viewBinding.tvRefLink.text = link
                    viewBinding.tvRefCount.text = r.referralCount.toString()
                    val earn = r.formattedEarnings ?: "".format(r.earnings)
                    viewBinding.tvEarnings.text = if (earn.startsWith("")) earn else "$earn"
                    shareText = (r.shareText ?: "").ifBlank { "Join BELBEVEL with my code ${r.code}\n$link" }
                    val steps = r.howItWorks ?: emptyList()
                    if (steps.isNotEmpty()) {
                        // Numbers each step from 1, so ["Share", "Earn"] becomes "1. Share\n2.
                        // Earn"; an empty list keeps the layout's text.
                        viewBinding.tvHow.text = steps.mapIndexed { i, s -> "${i + 1}. $s" }.joinToString("\n")
                    }
                } else if (res.code() == 401) {
                    Toast.makeText(this@ReferralActivity, res.body()?.message ?: "Could not load referral", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@ReferralActivity, res.body()?.message ?: "Failed to load", Toast.LENGTH_SHORT).show()
                }
            } catch (_: Exception) {
                Toast.makeText(this@ReferralActivity, R.string.network_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun copyLink() {
        // Falls back to whatever the link view currently shows.
        val text = link.ifBlank { viewBinding.tvRefLink.text.toString() }
        if (text.isBlank()) {
            Toast.makeText(this, "Nothing to copy", Toast.LENGTH_SHORT).show()
            return
        }
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("Referral link", text))
        viewBinding.btnCopy.text = "Copied!"
        Toast.makeText(this, "Link copied", Toast.LENGTH_SHORT).show()
        // Restores the button label 1.5 seconds after copying.
        viewBinding.btnCopy.postDelayed({ viewBinding.btnCopy.text = "Copy Link" }, 1500)
    }

    private fun share() {
        // If both shareText and link are blank, nothing is shared.
        val text = shareText.ifBlank { link }
        if (text.isBlank()) return
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "BELBEVEL Referral")
            putExtra(Intent.EXTRA_TEXT, text)
        }
        startActivity(Intent.createChooser(send, "Share referral"))
    }
}
