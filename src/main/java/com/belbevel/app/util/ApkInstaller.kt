/*
 * Fetches an update package on an IO coroutine, then offers it to the system installer on the main
 * thread. downloadAndInstall resolves the URL against the saved base URL and streams the response
 * body into a file under the app cache. On success it turns that file into a content URI through
 * the file provider and starts an ACTION_VIEW intent that grants read access to it. A failure in
 * either phase ends in a toast instead, and the shared OkHttpClient is built once, on first use.
 */
package com.belbevel.app.util

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import com.belbevel.app.BelbevelApp
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads an update APK into cache/updates/ and hands it to the package installer through the
 * "<packageName>.fileprovider" provider, whose R.xml.file_paths must name that folder.
 */
object ApkInstaller {

    private const val APK_MIME = "application/vnd.android.package-archive"

    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    /** A url starting with "/" is taken as a path on the API host. */
    fun downloadAndInstall(activity: Activity, url: String, versionName: String) {
        val fullUrl = if (url.startsWith("/")) BelbevelApp.instance.prefs.baseUrl.trimEnd('/') + url else url
        val app = activity.applicationContext
        Toast.makeText(activity, "Downloading update v$versionName…", Toast.LENGTH_SHORT).show()
        // The scope is not tied to the activity, so the download keeps running after the activity
        // is gone, and nothing here cancels it.
        CoroutineScope(Dispatchers.IO).launch {
            val file = try {
                val dir = File(app.cacheDir, "updates").apply { mkdirs() }
                // Characters other than letters, digits, dot, underscore and dash become "_", so
                // "1.2 beta/3" gives "Belbevel-v1.2_beta_3.apk"; a repeated version overwrites its
                // earlier file.
                val out = File(dir, "Belbevel-v${versionName.replace(Regex("[^A-Za-z0-9._-]"), "_")}.apk")
                client.newCall(Request.Builder().url(fullUrl).build()).execute().use { res ->
                    val body = res.body
                    // A non-2xx status or a missing body throws, so the catch below turns it into
                    // null.
                    if (!res.isSuccessful || body == null) throw IllegalStateException("HTTP ${res.code}")
                    out.outputStream().use { body.byteStream().copyTo(it) }
                }
                out
            } catch (_: Exception) {
                // Any exception, such as a bad URL, a timeout or an I/O error, is reported only
                // through the generic toast.
                null
            }
            withContext(Dispatchers.Main) {
                if (file == null) {
                    Toast.makeText(app, "Update download failed", Toast.LENGTH_LONG).show()
                    return@withContext
                }
                try {
                    // getUriForFile throws when the updates folder is not named in the provider's
                    // paths; the catch below turns that into the toast.
                    val uri = FileProvider.getUriForFile(app, "${app.packageName}.fileprovider", file)
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(uri, APK_MIME)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // NEW_TASK is needed because the application context may be the one
                        // starting the installer.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    (if (activity.isFinishing) app else activity).startActivity(intent)
                } catch (_: Exception) {
                    Toast.makeText(app, "Cannot open the installer", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
