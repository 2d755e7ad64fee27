/*
 * Shows the installed version, asks the server whether a newer build exists, and switches between
 * an up-to-date card and an update card. The last payload received is kept for the download
 * button, which passes its APK URL to ApkInstaller. One check runs silently on launch. "Check
 * Again" runs the same check with toasts for progress, result and failure.
 */
package com.belbevel.app.ui.system

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.model.AppUpdatePayload
import com.belbevel.app.databinding.ActivityAppUpdateBinding
import com.belbevel.app.util.ApkInstaller
import kotlinx.coroutines.launch
import retrofit2.HttpException

class AppUpdateActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAppUpdateBinding
    /**
     * Null until a check returns. Each successful response overwrites it, with null when the body
     * carries no data. A failed check leaves the previous value in place.
     */
    private var latestUpdatePayload: AppUpdatePayload? = null
    /** The build that is installed, as the check reports it to the server. */
    private val installed by lazy { packageManager.getPackageInfo(packageName, 0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }

        // Set installed version label
        binding.tvCurrentVersion.text = "Installed Version: v${installed.versionName} (Build ${installed.longVersionCode})"

        // Clicking "Check Again"
        binding.btnCheckAgain.setOnClickListener {
            performUpdateCheck(showToast = true)
        }

        // Clicking "Download & Update Now"
        binding.btnDownloadUpdateNow.setOnClickListener {
            // The field is copied to a local, so the null check and the download use the same
            // payload even if a new check finishes in between.
            val payload = latestUpdatePayload
            if (payload != null && !payload.apkUrl.isNullOrBlank()) {
                // A missing version name is passed on as "update".
                ApkInstaller.downloadAndInstall(this, payload.apkUrl!!, payload.latestVersionName ?: "update")
            } else {
                Toast.makeText(this, "No download link available", Toast.LENGTH_SHORT).show()
            }
        }

        // Perform initial check on screen launch
        performUpdateCheck(showToast = false)
    }

    /**
     * With showToast false, a failure changes nothing on screen and the cards keep their current
     * visibility.
     */
    private fun performUpdateCheck(showToast: Boolean) {
        if (showToast) {
            Toast.makeText(this, "Checking for updates...", Toast.LENGTH_SHORT).show()
        }

        // The coroutine is bound to the activity lifecycle and updates the binding directly, so UI
        // changes happen on the main thread.
        lifecycleScope.launch {
            try {
                val prefs = BelbevelApp.instance.prefs
                val api = RetrofitClient.api(prefs)
                // The API takes an Int, so the Long version code is narrowed with toInt.
                val response = api.checkAppUpdate(installed.longVersionCode.toInt())
                // An error status is a failed check, not an answer that the app is up to date.
                if (!response.isSuccessful) throw HttpException(response)
                // A missing body or data gives a null payload, which falls through to the
                // up-to-date branch.
                val payload = response.body()?.data
                latestUpdatePayload = payload

                if (payload != null && payload.updateAvailable) {
                    // New update available
                    binding.cardUpToDate.visibility = View.GONE
                    binding.cardUpdateAvailable.visibility = View.VISIBLE

                    // Blank or missing names become "Latest". For example, "2.3" gives the title
                    // "🚀 New Version Available! — v2.3", and a blank name gives "v Latest" without
                    // the space.
                    val nv = payload.latestVersionName?.takeIf { it.isNotBlank() } ?: "Latest"
                    binding.tvNewVersionTitle.text = payload.title?.takeIf { it.isNotBlank() }
                        ?: "🚀 New Version Available! — v$nv"
                    
                    // For example, "Latest: v2.3 (build 23) · Installed: v2.2".
                    binding.tvNewVersionTag.text = "Latest: v$nv (build ${payload.latestVersionCode}) · Installed: v${installed.versionName}"
                    
                    // Blank or missing notes fall back to a generic message that names the
                    // version.
                    binding.tvReleaseNotes.text = payload.notes?.takeIf { it.isNotBlank() }
                        ?: "BELBEVEL v$nv is ready. Update for the latest features and fixes."

                    if (showToast) {
                        Toast.makeText(this@AppUpdateActivity, "New update available!", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // Up to date!
                    binding.cardUpToDate.visibility = View.VISIBLE
                    binding.cardUpdateAvailable.visibility = View.GONE

                    if (showToast) {
                        Toast.makeText(this@AppUpdateActivity, "Your app is up to date!", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                if (showToast) {
                    Toast.makeText(this@AppUpdateActivity, "Check failed: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
