/*
 * Changes the user's MPIN on one screen. It checks the current, new and confirm entries on the
 * device, then sends all three to the server through `RetrofitClient.api(...).changeMpin`.
 * Checking stops at the first error and shows it in `tvMsg`. Server and network errors also show
 * there. On success, a toast appears and the screen closes.
 */
package com.belbevel.app.ui.profile

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.databinding.ActivityChangeMpinBinding
import kotlinx.coroutines.launch

class ChangeMpinActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityChangeMpinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }
        binding.btnCancel.setOnClickListener { finish() }
        binding.btnUpdate.setOnClickListener {
            // Null text becomes an empty string, so an empty field fails the length check and is
            // never sent.
            val cur = binding.etCurrent.text?.toString()?.trim().orEmpty()
            val neu = binding.etNew.text?.toString()?.trim().orEmpty()
            val conf = binding.etConfirm.text?.toString()?.trim().orEmpty()
            binding.tvMsg.visibility = View.GONE
            // This checks only the length, not whether the text is digits: "12345" passes and
            // "123" fails. The confirm entry is not length-checked here, because the next check
            // requires it to equal the new MPIN.
            if (cur.length !in 4..8 || neu.length !in 4..8) {
                binding.tvMsg.text = "MPIN must be 4 to 8 digits"
                binding.tvMsg.visibility = View.VISIBLE
                return@setOnClickListener
            }
            if (neu != conf) {
                binding.tvMsg.text = "New MPIN and confirm do not match"
                binding.tvMsg.visibility = View.VISIBLE
                return@setOnClickListener
            }
            // The button is disabled so repeated taps cannot send duplicate requests; the
            // `finally` block turns it back on after any outcome.
            binding.btnUpdate.isEnabled = false
            lifecycleScope.launch {
                try {
                    val api = RetrofitClient.api(BelbevelApp.instance.prefs)
                    val res = api.changeMpin(cur, neu, conf)
                    val body = res.body()
                    // Success needs both an HTTP 2xx response and `success == true` in the body.
                    // An error response with no parsed body falls back to the default message.
                    if (res.isSuccessful && body?.success == true) {
                        Toast.makeText(this@ChangeMpinActivity, body.message ?: "MPIN updated", Toast.LENGTH_LONG).show()
                        finish()
                    } else {
                        binding.tvMsg.text = body?.message ?: "Failed to update MPIN"
                        binding.tvMsg.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    // A failed request, such as a network error, shows the exception's message, or
                    // "Network error" when it has none.
                    binding.tvMsg.text = e.localizedMessage ?: "Network error"
                    binding.tvMsg.visibility = View.VISIBLE
                } finally {
                    binding.btnUpdate.isEnabled = true
                }
            }
        }
    }
}
