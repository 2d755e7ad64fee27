/*
 * Shows a title and body taken from intent extras, falling back to string resources when an extra
 * is missing. One button opens this app's page in system settings and the other just closes. Both
 * buttons finish the screen.
 */
package com.belbevel.app.ui.system

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.belbevel.app.R
import com.belbevel.app.databinding.ActivityPermissionDeniedBinding

/**
 * In-app screen explaining a denied permission and offering to open Settings.
 */
class PermissionDeniedActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPermissionDeniedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // An absent extra falls back to the resource string. An extra that is present is shown as
        // given, even if it is empty.
        val body = intent.getStringExtra(EXTRA_BODY) ?: getString(R.string.permission_denied_body)
        val title = intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.permission_denied_title)
        binding.tvTitle.text = title
        binding.tvBody.text = body

        binding.btnOpenSettings.setOnClickListener {
            startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // A "package:" URI for this app's own package name makes Settings open this
                    // app's details page.
                    data = Uri.fromParts("package", packageName, null)
                }
            )
            // The screen closes once Settings is launched, so returning from Settings does not
            // land back here.
            finish()
        }
        binding.btnNotNow.setOnClickListener { finish() }
    }

    companion object {
        /**
         * Keys that callers use to put the title and body into the launching intent.
         */
        const val EXTRA_TITLE = "title"
        const val EXTRA_BODY = "body"
    }
}
