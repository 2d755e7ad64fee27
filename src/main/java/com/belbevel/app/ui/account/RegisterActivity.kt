/*
 * Runs account sign-up on one screen. The user first asks for an SMS code for a ten-digit mobile,
 * then submits the mobile, a numeric MPIN, an optional email, referral text and the code. Both
 * network calls run in lifecycleScope, refresh the base URL through prefs first, and keep their
 * button disabled until the call ends. A successful registration stores the returned token and
 * balance, publishes the balance, re-uploads the push registration and marks the app lock
 * unlocked, then offers biometric enrolment. Every way out of that offer ends in goHome, which
 * replaces the task with MainActivity.
 */
package com.belbevel.app.ui.account

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.prefs.AppPrefs
import com.belbevel.app.databinding.ActivityRegisterBinding
import com.belbevel.app.push.FcmRegistrar
import com.belbevel.app.ui.main.MainActivity
import com.belbevel.app.util.AppLockGate
import com.belbevel.app.util.BiometricHelper
import com.belbevel.app.util.FormValidation
import com.belbevel.app.util.ThemedDialogs
import com.belbevel.app.util.WalletBalance
import kotlinx.coroutines.launch

class RegisterActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRegisterBinding
    /**
     * Fetched from the application singleton on each access instead of being kept in a field of
     * the activity.
     */
    private val prefs: AppPrefs get() = BelbevelApp.instance.prefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Called again before each request below, so the base URL is refreshed when the screen
        // opens and again right before every call.
        prefs.ensureLiveBaseUrl()

        binding.tvBackLogin.isClickable = true
        binding.tvBackLogin.isFocusable = true
        binding.tvBackLogin.setOnClickListener { finish() }

        binding.btnTogglePassword.setOnClickListener {
            val et = binding.etPassword
            // The field counts as hidden only when its inputType is exactly number-plus-password;
            // any other value falls to the else branch and becomes masked.
            val hidden = et.inputType == (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
            if (hidden) {
                et.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_NORMAL
                binding.btnTogglePassword.setImageResource(R.drawable.ic_lucide_eye_off)
            } else {
                et.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                binding.btnTogglePassword.setImageResource(R.drawable.ic_lucide_eye)
            }
            binding.btnTogglePassword.setColorFilter(Color.parseColor("#64748B"))
            // Puts the cursor back at the end of the text after the inputType change; a null text
            // gives position 0.
            et.setSelection(et.text?.length ?: 0)
        }

        binding.btnSendOtp.setOnClickListener { sendRegisterOtp() }
        binding.btnRegister.setOnClickListener { doRegister() }
    }

    private fun sendRegisterOtp() {
        binding.tvError.visibility = View.GONE
        // Non-digits are dropped before the length check, so "98765 43210" becomes ten digits and
        // passes, while eleven digits are rejected.
        val mobile = binding.etMobile.text?.toString()?.trim().orEmpty().filter { it.isDigit() }
        if (mobile.length != 10) { err(getString(R.string.err_mobile_invalid)); return }
        // The button stays disabled until the finally block, so repeated taps cannot start a
        // second request while one is running.
        binding.btnSendOtp.isEnabled = false
        binding.btnSendOtp.text = "Sending OTP..."
        lifecycleScope.launch {
            try {
                prefs.ensureLiveBaseUrl()
                val res = RetrofitClient.api(prefs).sendOtp(mobile, "register")
                val body = res.body()
                // Success needs both an HTTP success code and success == true in the body; a
                // missing body or a false flag shows the server message or the fallback text.
                if (res.isSuccessful && body?.success == true) {
                    Toast.makeText(this@RegisterActivity, body.message ?: "OTP sent", Toast.LENGTH_LONG).show()
                    binding.etOtp.requestFocus()
                } else {
                    err(body?.message ?: "Failed to send OTP")
                }
            } catch (e: Exception) {
                err(e.localizedMessage ?: "Network error")
            } finally {
                binding.btnSendOtp.isEnabled = true
                binding.btnSendOtp.text = "Send SMS OTP"
            }
        }
    }

    private fun doRegister() {
        binding.tvError.visibility = View.GONE
        // All three validators are called before anything is checked, and the when below reports
        // only the first failure, in the order mobile, MPIN, email.
        val mobileOk = FormValidation.mobile(binding.etMobile, null)
        val mpinOk = FormValidation.mpin(binding.etPassword, null)
        val emailOk = FormValidation.emailOptional(binding.etEmail, null)
        val otp = binding.etOtp.text?.toString()?.trim().orEmpty().filter { it.isDigit() }

        if (!mobileOk || !mpinOk || !emailOk) {
            when {
                !mobileOk -> err(getString(R.string.err_mobile_invalid))
                !mpinOk -> err(getString(R.string.err_mpin_invalid))
                else -> err(getString(R.string.err_email_invalid))
            }
            return
        }
        // Only a lower bound is checked here: any code of four or more digits is sent, and whether
        // it is correct is decided by the server.
        if (otp.length < 4) { err("Enter SMS OTP (request OTP first)"); return }

        // Mobile and MPIN are read again and stripped to digits, because the validators above
        // return only a Boolean.
        val mobile = binding.etMobile.text?.toString()?.trim().orEmpty().filter { it.isDigit() }
        // The account name defaults to the mobile number.
        val name = mobile
        val mpin = binding.etPassword.text?.toString()?.trim().orEmpty().filter { it.isDigit() }
        val email = binding.etEmail.text?.toString()?.trim().orEmpty()
        val ref = binding.etRef.text?.toString()?.trim().orEmpty()

        binding.btnRegister.isEnabled = false
        binding.btnRegister.text = "Processing..."

        lifecycleScope.launch {
            try {
                prefs.ensureLiveBaseUrl()
                val res = RetrofitClient.api(prefs).register(
                    name,
                    mobile,
                    mpin,
                    email,
                    ref,
                    otp
                )
                val body = res.body()
                val token = body?.data?.token
                // A missing or blank token counts as failure even when success is true, so no
                // session is ever saved without a token.
                if (res.isSuccessful && body?.success == true && !token.isNullOrBlank()) {
                    val u = body.data?.user
                    // Values missing from the returned user fall back to local ones: the balance
                    // to "0.00", and the name and mobile to what was typed.
                    val bal = u?.formattedBalance ?: "0.00"
                    prefs.saveSession(
                        token,
                        u?.name ?: name,
                        u?.mobile ?: mobile,
                        bal
                    )
                    // The balance is published only after saveSession has stored it, and the lock
                    // is marked unlocked before any navigation happens.
                    WalletBalance.publish(bal, prefs)
                    FcmRegistrar.reuploadIfLoggedIn(this@RegisterActivity)
                    AppLockGate.markUnlocked()
                    Toast.makeText(this@RegisterActivity, body.message ?: "Account created", Toast.LENGTH_SHORT).show()
                    offerBiometricThenHome()
                } else {
                    // The HTTP status goes into the fallback text, so a 409 with no body message
                    // shows "Registration failed (409)".
                    err(body?.message ?: "Registration failed (${res.code()})")
                }
            } catch (e: Exception) {
                err(e.localizedMessage ?: getString(R.string.network_error))
            } finally {
                binding.btnRegister.isEnabled = true
                binding.btnRegister.text = "Create Account"
            }
        }
    }

    private fun offerBiometricThenHome() {
        // The biometric offer is skipped when the device cannot authenticate or when biometric
        // lock is already on; both cases go straight home.
        if (!BiometricHelper.canAuthenticate(this)) {
            goHome()
            return
        }
        if (prefs.biometricLockEnabled) {
            goHome()
            return
        }
        // The dialog cannot be cancelled, so the user must choose. A successful biometric check
        // saves the setting and unlocks, an error only shows its message, and every branch ends in
        // goHome.
        ThemedDialogs.confirm(
            this,
            title = "Enable biometric login?",
            message = "Use fingerprint or face unlock for faster & safer login next time you open the app.\n\nYou can change this later in Profile → App Lock.",
            positiveText = "Enable",
            negativeText = "Not now",
            cancelable = false,
            iconRes = R.drawable.ic_lucide_fingerprint,
            onPositive = {
                BiometricHelper.show(
                    this,
                    title = getString(R.string.app_lock),
                    subtitle = "Confirm fingerprint / face to enable",
                    onSuccess = {
                        prefs.biometricLockEnabled = true
                        AppLockGate.markUnlocked()
                        Toast.makeText(this, "Biometric login ON", Toast.LENGTH_SHORT).show()
                        goHome()
                    },
                    onError = { msg ->
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                        goHome()
                    }
                )
            },
            onNegative = { goHome() }
        )
    }

    private fun goHome() {
        // NEW_TASK together with CLEAR_TASK removes the existing task, so pressing back in
        // MainActivity does not return to this screen.
        startActivity(
            Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }

    /**
     * Shows the message both in the inline error label and as a toast; each new attempt hides the
     * label first.
     */
    private fun err(msg: String) {
        binding.tvError.text = msg
        binding.tvError.visibility = View.VISIBLE
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}
