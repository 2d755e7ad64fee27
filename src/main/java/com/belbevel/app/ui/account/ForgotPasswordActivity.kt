/*
 * MPIN reset: Send OTP asks forgot(mobile) to text a code, Reset sends the mobile, that code and
 * the new MPIN to resetPassword and goes back to login on success. tvMsg shows the field errors
 * (through FormValidation) and the server's answers.
 */
package com.belbevel.app.ui.account

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.belbevel.app.BelbevelApp
import com.belbevel.app.R
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.prefs.AppPrefs
import com.belbevel.app.databinding.ActivityForgotBinding
import com.belbevel.app.ui.content.ContactActivity
import com.belbevel.app.util.FormValidation
import kotlinx.coroutines.launch

/**
 * Both network calls run in lifecycleScope, so they end with the activity. Each button is disabled
 * while its own call runs and re-enabled in finally, whether the call succeeds, fails or throws.
 */
class ForgotPasswordActivity : AppCompatActivity() {

    private lateinit var binding: ActivityForgotBinding
    /**
     * Read from BelbevelApp.instance on each access rather than stored, so RetrofitClient.api gets
     * the app-wide prefs every time.
     */
    private val prefs: AppPrefs get() = BelbevelApp.instance.prefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tvBackLogin.setOnClickListener { finish() }
        binding.btnContactAdmin.setOnClickListener { startActivity(Intent(this, ContactActivity::class.java)) }
        binding.btnSendOtp.setOnClickListener { sendOtp() }
        binding.btnReset.setOnClickListener { reset() }
    }

    /**
     * Trims and keeps only digits; null gives an empty string. For example, "+91 98765-43210"
     * becomes "919876543210", and that form is what the requests send.
     */
    private fun digits(s: CharSequence?) = s?.toString()?.trim().orEmpty().filter { it.isDigit() }

    private fun sendOtp() {
        if (!FormValidation.mobile(binding.etMobile, binding.tvMsg)) return
        val mobile = digits(binding.etMobile.text)
        binding.btnSendOtp.isEnabled = false
        lifecycleScope.launch {
            try {
                val res = RetrofitClient.api(prefs).forgot(mobile)
                val body = res.body()
                // Success needs both an HTTP 2xx and success true in the body; a 2xx with success
                // false or a null body takes the failure branch.
                if (res.isSuccessful && body?.success == true) {
                    message(body.message ?: "OTP sent", ok = true)
                    binding.etOtp.requestFocus()
                } else {
                    message(body?.message ?: "Failed to send OTP", ok = false)
                }
            } catch (e: Exception) {
                // Any exception here shows the same generic network message, whatever its cause.
                message(getString(R.string.network_error), ok = false)
            } finally {
                binding.btnSendOtp.isEnabled = true
            }
        }
    }

    private fun reset() {
        if (!FormValidation.mobile(binding.etMobile, binding.tvMsg)) return
        val otp = digits(binding.etOtp.text)
        // Only a minimum of four digits is checked; longer codes pass and the server decides
        // whether they match.
        if (otp.length < 4) {
            FormValidation.showError(binding.etOtp, binding.tvMsg, "Enter the OTP sent to your mobile")
            return
        }
        // Clears any earlier OTP error before the MPIN check writes its own result into the same
        // tvMsg.
        FormValidation.clear(binding.etOtp, binding.tvMsg)
        if (!FormValidation.mpin(binding.etPassword, binding.tvMsg)) return
        val mobile = digits(binding.etMobile.text)
        val mpin = digits(binding.etPassword.text)
        binding.btnReset.isEnabled = false
        lifecycleScope.launch {
            try {
                val res = RetrofitClient.api(prefs).resetPassword(mobile = mobile, otp = otp, password = mpin)
                val body = res.body()
                if (res.isSuccessful && body?.success == true) {
                    Toast.makeText(this@ForgotPasswordActivity, body.message ?: "MPIN reset. Please log in.", Toast.LENGTH_LONG).show()
                    // LoginActivity started this screen and is still below it.
                    finish()
                } else {
                    // Falls back to the HTTP code when the body has no message; for example, a 400
                    // reply with no body shows Reset failed (400).
                    message(body?.message ?: "Reset failed (${res.code()})", ok = false)
                }
            } catch (e: Exception) {
                message(getString(R.string.network_error), ok = false)
            } finally {
                binding.btnReset.isEnabled = true
            }
        }
    }

    /**
     * Green when ok is true, red otherwise. tvMsg is also where FormValidation writes field
     * errors, so a later message replaces an earlier one.
     */
    private fun message(text: String, ok: Boolean) {
        binding.tvMsg.text = text
        binding.tvMsg.setTextColor(if (ok) Color.parseColor("#16A34A") else Color.parseColor("#DC2626"))
        binding.tvMsg.visibility = View.VISIBLE
    }
}
