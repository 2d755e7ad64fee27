/*
 * Shows the stored server base URL with connection hints and lets the user replace it or fill in
 * the build default. On save the text is trimmed and its scheme checked. A trailing slash is
 * added, the URL is written to prefs, and RetrofitClient is reset before the screen closes.
 * Nothing is saved until the check passes.
 */
package com.belbevel.app.ui.server

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.databinding.ActivityServerConfigBinding

/**
 * Lets you point the app at a new server URL without
 * rebuilding the APK.
 */
class ServerConfigActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityServerConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val prefs = BelbevelApp.instance.prefs
        binding.etBaseUrl.setText(prefs.baseUrl)
        binding.tvHint.text = buildString {
            appendLine("Phone and Mac must be on the same Wi‑Fi.")
            appendLine("Build default: https://server.example/")
            appendLine("If Mac IP changes (router reboot), update it here.")
            append("Example: http://192.168.1.38:8081/")
        }

        binding.btnUseBuildDefault.setOnClickListener {
            binding.etBaseUrl.setText("https://server.example/")
        }

        binding.btnSave.setOnClickListener {
            // Empty or null field text becomes "", which then fails the scheme check below.
            var url = binding.etBaseUrl.text?.toString()?.trim().orEmpty()
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                Toast.makeText(
                    this,
                    "URL must start with http:// or https://",
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }
            if (!url.endsWith("/")) url += "/"
            prefs.baseUrl = url
            // The reset comes after the prefs write, because RetrofitClient.api takes prefs and a
            // client built after this point should see the new URL.
            RetrofitClient.reset()
            // The toast reads the URL back from prefs, so it shows the value as stored, slash
            // included.
            Toast.makeText(this, "Saved: ${prefs.baseUrl}", Toast.LENGTH_SHORT).show()
            finish()
        }
    }
}
