/*
 * Fetches the server app config on the IO dispatcher, then acts on the main thread. When
 * maintenance is on, it replaces the current screen with MaintenanceActivity. Otherwise it may
 * show an update dialog, whose buttons start an APK install, open a link, quit or snooze. Any
 * exception, including a failed request, is swallowed, so failures show nothing.
 */
package com.belbevel.app.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.ui.maintenance.MaintenanceActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Checks the app config: redirects to the full-screen maintenance page when maintenance
 * is on, otherwise may prompt for an available app update.
 */
object AppUpdateChecker {

    fun check(activity: Activity, scope: CoroutineScope, showUpdateDialog: Boolean = true) {
        // Skipping the maintenance screen keeps it from relaunching itself when it calls this
        // check.
        if (activity is MaintenanceActivity) return
        scope.launch {
            try {
                val res = withContext(Dispatchers.IO) {
                    RetrofitClient.api(BelbevelApp.instance.prefs).appConfig()
                }
                // A missing body or data means no maintenance, and the update step below then
                // stops at the null update.
                val data = res.body()?.data
                if (data?.maintenance == true) {
                    withContext(Dispatchers.Main) {
                        // The activity may have finished while the request ran, so nothing is
                        // started on it.
                        if (activity.isFinishing) return@withContext
                        activity.startActivity(
                            Intent(activity, MaintenanceActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra(
                                    "message",
                                    "System Maintenance in Progress.\nPlease check back shortly.",
                                ),
                        )
                        // Finishing the caller means Back does not return to a screen blocked by
                        // maintenance.
                        activity.finish()
                    }
                    return@launch
                }
                // When false, only the maintenance check runs.
                if (!showUpdateDialog) return@launch
                val update = data?.update ?: return@launch
                // Installed build number, compared with the server's build numbers and shown in
                // the dialog text.
                val current = 11
                val latest = update.latestVersionCode
                // A missing or zero minimum becomes 1, so with current 11 it never forces an
                // update.
                val min = update.minVersionCode.coerceAtLeast(1)
                // Together with the next check, the dialog can only appear when latest is positive
                // and above current; for example, latest 11 with min 13 still returns here.
                if (latest <= current && current >= min) return@launch
                if (latest <= 0 || latest <= current) return@launch
                // Forced if the server says so or the install is below the minimum; for example,
                // min 12 with current 11 forces it even with the flag off.
                val forceUpdate = update.forceUpdate || current < min
                // Stored preferences decide whether to prompt, using the build and the forced
                // state; the Later path snoozes this same build.
                if (!BelbevelApp.instance.prefs.shouldPromptOptionalUpdate(latest, forceUpdate)) return@launch
                val version = update.latestVersionName.ifBlank { "new" }
                val message = buildString {
                    appendLine("Installed: v1.0.10 (build $current)")
                    appendLine("Latest: v$version (build $latest)")
                    appendLine()
                    append(update.message.ifBlank { "A newer version is available. Please update." })
                }
                // Used only when the server gives no link; a trailing slash is trimmed, so version
                // 1.2 at build 12 gives the base URL plus /Belbevel-v1.2.apk?v=12.
                val defaultUrl =
                    BelbevelApp.instance.prefs.baseUrl.trimEnd('/') +
                        "/Belbevel-v$version.apk?v=$latest"
                val downloadUrl = update.downloadUrl.ifBlank { defaultUrl }
                withContext(Dispatchers.Main) {
                    if (activity.isFinishing) return@withContext
                    // A forced update hides the negative button, leaving only Update now.
                    ThemedDialogs.confirm(
                        activity,
                        "Update available — v$version",
                        message,
                        positiveText = "Update now",
                        negativeText = if (forceUpdate) "Exit" else "Later",
                        showNegative = !forceUpdate,
                        iconRes = R.drawable.ic_lucide_refresh,
                        onPositive = {
                            if (downloadUrl.contains(".apk", ignoreCase = true)) {
                                // Any link containing .apk, in any case, goes to the in-app
                                // installer; other links open in an outside app.
                                ApkInstaller.downloadAndInstall(activity, downloadUrl, version)
                            } else {
                                try {
                                    activity.startActivity(
                                        Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)),
                                    )
                                } catch (_: Exception) {
                                    // Reached when no installed app can open the link.
                                    Toast.makeText(activity, "Cannot open download link", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        },
                        onNegative = {
                            if (forceUpdate) activity.finishAffinity()
                            else BelbevelApp.instance.prefs.snoozeOptionalUpdate(latest)
                        },
                    )
                }
            } catch (_: Exception) {
            }
        }
    }
}
