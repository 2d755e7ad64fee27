/*
 * Shows a push-notification switch, fills it from the user profile when the screen opens, and
 * sends its state to the server when save is tapped. Both requests run in lifecycleScope
 * coroutines, so they stop when the activity is destroyed. Each request builds its API client from
 * the app-wide prefs. Save disables its button until its request ends.
 */
package com.belbevel.app.ui.profile

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.prefs.AppPrefs
import com.belbevel.app.databinding.ActivityNotificationsBinding
import kotlinx.coroutines.launch

class NotificationsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNotificationsBinding
    /**
     * Read from the app singleton on each access, not stored in the activity.
     */
    private val prefs: AppPrefs
        get() = BelbevelApp.instance.prefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }
        binding.btnSavePush.setOnClickListener { savePush() }

        // Runs after the listeners are set, so tapping save before this returns sends the switch's
        // default state.
        loadPush()
    }

    private fun loadPush() {
        lifecycleScope.launch {
            try {
                val api = RetrofitClient.api(prefs)
                val res = api.profileMe()
                // If the response, its data or its user is null, the switch stays as it is.
                val user = res.body()?.data?.user
                if (user != null) {
                    binding.swPush.isChecked = user.pushEnabled
                }
            } catch (e: Exception) {
                // Loading failures are ignored; the switch keeps its default state.
            }
        }
    }

    private fun savePush() {
        binding.btnSavePush.isEnabled = false
        lifecycleScope.launch {
            try {
                // Sent as an integer: 1 if checked, 0 if not.
                val enInt = if (binding.swPush.isChecked) 1 else 0
                val api = RetrofitClient.api(prefs)
                val res = api.profilePushPrefs(enInt)
                val body = res.body()
                // Needs both an HTTP success and success true in the body. A 200 response with
                // success false shows the body's message, or "Could not save" if there is none.
                if (res.isSuccessful && body?.success == true) {
                    Toast.makeText(this@NotificationsActivity, body.message ?: "Saved", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@NotificationsActivity, body?.message ?: "Could not save", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@NotificationsActivity, e.localizedMessage ?: "Network error", Toast.LENGTH_LONG).show()
            } finally {
                // In finally, so the button comes back after success, failure or an exception.
                binding.btnSavePush.isEnabled = true
            }
        }
    }
}
