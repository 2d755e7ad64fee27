/*
 * Runs the login screen: it checks a mobile number and a numeric MPIN, sends them through
 * RetrofitClient, and on an accepted reply saves the session and opens MainActivity. onCreate sets
 * up the listeners and fills in a remembered mobile. onResume applies the live base URL again and
 * then resets RetrofitClient, so each visit refreshes both before any login. doLogin locks the
 * button while one request runs in lifecycleScope and unlocks it afterwards, and every failure
 * path reports through showError.
 */
package com.belbevel.app.ui.auth

import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.belbevel.app.BuildConfig
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.prefs.AppPrefs
import com.belbevel.app.databinding.ActivityLoginBinding
import com.belbevel.app.push.FcmRegistrar
import com.belbevel.app.ui.account.ForgotPasswordActivity
import com.belbevel.app.ui.account.RegisterActivity
import com.belbevel.app.ui.main.MainActivity
import com.belbevel.app.ui.server.ServerConfigActivity
import com.belbevel.app.util.AppLockGate
import com.belbevel.app.util.FormValidation
import com.belbevel.app.util.SlowNetworkHint
import com.belbevel.app.util.WalletBalance
import android.content.Intent
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    private var slowHint: SlowNetworkHint? = null

    /**
     * Read from the app singleton on every access, so this screen keeps no copy of its own.
     */
    private val prefs: AppPrefs get() = BelbevelApp.instance.prefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        slowHint = SlowNetworkHint(this, lifecycleScope)

        prefs.ensureLiveBaseUrl()
        binding.tvServerHint.visibility = View.GONE
        binding.btnServerConfig.visibility = View.GONE
        // A caller can send SESSION_EXPIRED, and its message then shows before the user does
        // anything.
        if (intent.getBooleanExtra("SESSION_EXPIRED", false)) {
            showError(getString(R.string.session_expired_body))
        }

        // Restore remembered mobile
        prefs.rememberMobile?.let {
            binding.etMobile.setText(it)
            binding.cbRemember.isChecked = true
        }

        binding.btnTogglePassword.setOnClickListener {
            val pw = binding.etPassword
            // Masked state is a numeric password field
            val masked = pw.inputType ==
                (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
            if (masked) {
                pw.inputType = InputType.TYPE_CLASS_NUMBER
                binding.btnTogglePassword.setImageResource(R.drawable.ic_lucide_eye_off)
            } else {
                pw.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                binding.btnTogglePassword.setImageResource(R.drawable.ic_lucide_eye)
            }
            binding.btnTogglePassword.setColorFilter(Color.parseColor("#64748B"))
            // Changing inputType can move the cursor, so it goes back to the end of the text.
            pw.setSelection(pw.text?.length ?: 0)
        }

        binding.tvForgot.isClickable = true
        binding.tvForgot.isFocusable = true
        binding.tvForgot.setOnClickListener {
            startActivity(Intent(this, ForgotPasswordActivity::class.java))
        }

        binding.tvRegister.isClickable = true
        binding.tvRegister.isFocusable = true
        binding.tvRegister.setOnClickListener {
            // If RegisterActivity can't start, the exception text shows in the error label and the
            // app doesn't crash.
            try {
                startActivity(Intent(this, RegisterActivity::class.java))
            } catch (e: Exception) {
                showError(e.localizedMessage ?: "Cannot open Create Account")
            }
        }

        binding.btnLogin.setOnClickListener { doLogin() }

        // The long-press route to server settings is added only in debug builds.
        if (BuildConfig.DEBUG) {
            binding.btnServerConfig.setOnLongClickListener {
                startActivity(Intent(this, ServerConfigActivity::class.java))
                true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        prefs.ensureLiveBaseUrl()
        binding.tvServerHint.visibility = View.GONE
        binding.btnServerConfig.visibility = View.GONE
        // This runs after ensureLiveBaseUrl, so the next RetrofitClient.api(prefs) call follows
        // the prefs as they are now.
        RetrofitClient.reset()
    }

    private fun doLogin() {
        binding.tvError.visibility = View.GONE
        FormValidation.clear(binding.etMobile, binding.tvMobileError)
        FormValidation.clear(binding.etPassword, binding.tvMpinError)

        // Both validators run before the check, so both field errors can show at once.
        val validMobile = FormValidation.mobile(binding.etMobile, binding.tvMobileError)
        val validMpin = FormValidation.mpin(binding.etPassword, binding.tvMpinError)
        if (!validMobile || !validMpin) return

        // Only digits are kept, so "98765 43210" is sent as "9876543210".
        val mobile = (binding.etMobile.text?.toString()?.trim() ?: "").filter { it.isDigit() }
        val mpin = (binding.etPassword.text?.toString()?.trim() ?: "").filter { it.isDigit() }

        binding.btnLogin.isEnabled = false
        binding.btnLogin.text = getString(R.string.loading)
        slowHint?.start()

        lifecycleScope.launch {
            try {
                val res = RetrofitClient.api(prefs).login(mobile, mpin)
                val body = res.body()

                // Success needs three things at once: an HTTP 2xx, success == true, and a
                // non-blank token. Anything else goes to the error branch.
                if (res.isSuccessful && body?.success == true && !body.data?.token.isNullOrBlank()) {
                    val auth = body.data!!
                    // The server's formatted text is used when present. Otherwise the raw balance
                    // gets two decimals in the default locale, so 12.5 gives "12.50" and a missing
                    // balance gives "0.00".
                    val bal = auth.user?.formattedBalance
                        ?: String.format("%.2f", auth.user?.balance ?: 0.0)
                    prefs.saveSession(
                        auth.token!!,
                        auth.user?.name,
                        auth.user?.mobile ?: mobile,
                        bal
                    )
                    WalletBalance.publish(bal, prefs)
                    // Unticking the box clears any stored mobile.
                    prefs.rememberMobile = if (binding.cbRemember.isChecked) mobile else null
                    FcmRegistrar.reuploadIfLoggedIn(this@LoginActivity)
                    AppLockGate.markUnlocked()
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                    // Finishing means Back from MainActivity doesn't return to the login screen.
                    finish()
                } else {
                    // When the server sends no message, the HTTP code is shown instead, for
                    // example "Login failed (401)".
                    val msg = body?.message ?: "Login failed (${res.code()})"
                    showError(msg)
                }
            } catch (_: Exception) {
                showError(getString(R.string.network_error))
            } finally {
                slowHint?.stop()
                binding.btnLogin.isEnabled = true
                binding.btnLogin.text = getString(R.string.login)
            }
        }
    }

    /**
     * This is the single error label shared by the session-expired notice, failed logins and
     * navigation failures.
     */
    private fun showError(msg: String) {
        binding.tvError.text = msg
        binding.tvError.visibility = View.VISIBLE
    }
}
