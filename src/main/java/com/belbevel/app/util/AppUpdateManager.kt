/*
 * Asks the server whether a newer build exists and, if so, shows an update dialog on the given
 * activity. checkAppUpdate runs the request on an IO coroutine, then switches to the main thread
 * to clear the in-progress flag, decide whether to show the dialog and report the outcome through
 * onComplete. showUpdateDialog fills the views from the payload, with fixed text for blank fields.
 * Its buttons either store a snooze in prefs or hand the URL to ApkInstaller. A forced update
 * hides the later button and makes the dialog non-cancelable.
 */
package com.belbevel.app.util

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.android.material.button.MaterialButton
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.model.AppUpdatePayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppUpdateManager {

    /** The installed build, so an updated app stops being offered the update it already has. */
    private val currentVersionCode: Int
        get() = BelbevelApp.instance.run { packageManager.getPackageInfo(packageName, 0).longVersionCode.toInt() }
    /**
     * Shared across calls, so a second check started before the first finishes returns at once.
     */
    private var isCheckInProgress = false

    fun checkAppUpdate(activity: Activity, onComplete: ((dialogShown: Boolean) -> Unit)? = null) {
        // These early returns never invoke onComplete, so a caller waiting on it gets no callback.
        if (isCheckInProgress || activity.isFinishing || activity.isDestroyed) return
        isCheckInProgress = true
        val prefs = BelbevelApp.instance.prefs

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = RetrofitClient.api(prefs).checkAppUpdate(currentVersionCode)
                val update = response.body()?.data
                withContext(Dispatchers.Main) {
                    // Both the success and failure paths clear the flag on the main thread before
                    // reporting.
                    isCheckInProgress = false
                    // For example, latest code 12 against installed 11 passes the version test,
                    // but 11 against 11 does not, whatever the server says.
                    val show = update != null &&
                        update.updateAvailable &&
                        update.latestVersionCode > currentVersionCode &&
                        prefs.shouldPromptOptionalUpdate(update.latestVersionCode, update.forceUpdate)
                    if (show) {
                        showUpdateDialog(activity, update)
                        onComplete?.invoke(true)
                    } else {
                        onComplete?.invoke(false)
                    }
                }
            } catch (_: Exception) {
                withContext(Dispatchers.Main) {
                    isCheckInProgress = false
                    onComplete?.invoke(false)
                }
            }
        }
    }

    private fun showUpdateDialog(activity: Activity, update: AppUpdatePayload) {
        // The activity may have closed while the request was running.
        if (activity.isFinishing || activity.isDestroyed) return

        val dialogView = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_app_update, null, false)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tvUpdateTitle)
        val tvVersion = dialogView.findViewById<TextView>(R.id.tvUpdateVersion)
        val tvNotes = dialogView.findViewById<TextView>(R.id.tvUpdateNotes)
        val btnNow = dialogView.findViewById<MaterialButton>(R.id.btnUpdateNow)
        val btnLater = dialogView.findViewById<MaterialButton>(R.id.btnUpdateLater)

        val versionName = update.latestVersionName.orEmpty().ifBlank { "Latest" }
        // Null when the server sends zero or a negative code, so the build suffix is left out.
        val versionCode = update.latestVersionCode.takeIf { it > 0 }

        tvTitle.text = update.title.orEmpty().ifBlank {
            "\uD83D\uDE80 New Update Available! — v$versionName"
        }
        tvVersion.text = buildString {
            append("Latest: v$versionName")
            if (versionCode != null) append(" (build $versionCode)")
            append("\nInstalled: v1.0.10 (build 11)")
        }
        tvNotes.text = update.notes.orEmpty().ifBlank {
            "BELBEVEL v$versionName is ready. Please update for the latest features and fixes."
        }

        val dialog = AlertDialog.Builder(activity)
            .setView(dialogView)
            .setCancelable(!update.forceUpdate)
            .create()

        // Lets the inflated layout's own background show instead of the default dialog frame.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        if (update.forceUpdate) {
            btnLater.visibility = View.GONE
        }

        btnLater.setOnClickListener {
            // Stores the declined version code in prefs before closing.
            BelbevelApp.instance.prefs.snoozeOptionalUpdate(update.latestVersionCode)
            dialog.dismiss()
        }

        btnNow.setOnClickListener {
            val url = update.apkUrl
            if (!url.isNullOrBlank()) {
                // A forced dialog stays open during the download, keeping the app blocked behind
                // it.
                if (!update.forceUpdate) dialog.dismiss()
                // The download gets the label "update" when the server omits a version name.
                ApkInstaller.downloadAndInstall(activity, url, update.latestVersionName ?: "update")
            } else {
                Toast.makeText(activity, "Invalid update URL", Toast.LENGTH_SHORT).show()
            }
        }

        dialog.show()
    }
}
