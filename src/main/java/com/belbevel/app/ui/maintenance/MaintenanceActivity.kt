/*
 * Full-screen maintenance notice, started by AppUpdateChecker when the app config reports
 * maintenance. It shows the caller's message (extra "message", else the maintenance_body
 * string) and Exit closes the app.
 */
package com.belbevel.app.ui.maintenance

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.belbevel.app.R

class MaintenanceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maintenance)
        val message = intent.getStringExtra(EXTRA_MESSAGE)?.ifBlank { null } ?: getString(R.string.maintenance_body)
        findViewById<TextView>(R.id.tvMessage).text = message
        findViewById<View>(R.id.btnExit).setOnClickListener { finishAffinity() }
    }

    companion object {
        const val EXTRA_MESSAGE = "message"
    }
}
