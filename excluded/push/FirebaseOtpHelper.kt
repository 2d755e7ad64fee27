/*
 * Sends and checks SMS one-time codes with Firebase Phone Authentication. sendOtp puts the number
 * into international form, builds PhoneAuthOptions with a 60-second timeout tied to the activity,
 * and passes Firebase's three verification outcomes on to the caller's OtpCallback. A token from
 * an earlier onCodeSent can be passed back in to force a resend. verifyCode then combines the
 * verificationId from onCodeSent with the typed code to produce a credential, and neither method
 * signs the user in.
 */
package com.belbevel.app.push

import android.app.Activity
import android.util.Log
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import java.util.concurrent.TimeUnit

/**
 * Helper to send and verify SMS OTP via Firebase Phone Authentication.
 */
object FirebaseOtpHelper {

    private const val TAG = "FirebaseOtpHelper"

    interface OtpCallback {
        fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken)
        fun onVerificationCompleted(credential: PhoneAuthCredential, smsCode: String?)
        fun onError(errorMsg: String)
    }

    /**
     * Request Firebase to send an SMS OTP to the user's phone.
     */
    fun sendOtp(
        activity: Activity,
        mobileNumber: String,
        resendToken: PhoneAuthProvider.ForceResendingToken? = null,
        callback: OtpCallback
    ) {
        try {
            val auth = FirebaseAuth.getInstance()
            // Set language to English
            auth.setLanguageCode("en")

            // Format the phone number in E164 format. Assume +91 (India) for 10-digit numbers without a country code.
            val formattedPhone = if (mobileNumber.startsWith("+")) {
                // A leading plus keeps the number as given. "9876543210" has 10 characters and
                // becomes "+919876543210", while "919876543210" falls to the last branch and gets
                // only a plus.
                mobileNumber
            } else if (mobileNumber.length == 10) {
                "+91$mobileNumber"
            } else {
                "+$mobileNumber"
            }

            Log.i(TAG, "Sending Firebase SMS OTP to $formattedPhone")

            val options = PhoneAuthOptions.newBuilder(auth)
                .setPhoneNumber(formattedPhone)
                .setTimeout(60L, TimeUnit.SECONDS)
                .setActivity(activity)
                .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                        Log.i(TAG, "Instant verification or SMS auto-retrieved!")
                        // The credential's smsCode can be null when Firebase verifies the number
                        // instantly without reading an SMS, so callers must handle a null code.
                        callback.onVerificationCompleted(credential, credential.smsCode)
                    }

                    override fun onVerificationFailed(e: FirebaseException) {
                        Log.w(TAG, "Verification failed: ${e.message}")
                        callback.onError(e.localizedMessage ?: "OTP verification failed")
                    }

                    override fun onCodeSent(
                        verificationId: String,
                        token: PhoneAuthProvider.ForceResendingToken
                    ) {
                        Log.i(TAG, "SMS OTP code sent to device")
                        // The caller must keep verificationId for verifyCode and the token for a
                        // later sendOtp resend.
                        callback.onCodeSent(verificationId, token)
                    }
                })

            // options is still the builder here, so the resend token must be set before build()
            // below.
            if (resendToken != null) {
                options.setForceResendingToken(resendToken)
            }

            // Results arrive later through the callbacks above, so the catch only sees errors
            // thrown while building or starting the request.
            PhoneAuthProvider.verifyPhoneNumber(options.build())
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start phone auth: ${e.message}")
            callback.onError(e.localizedMessage ?: "Failed to send SMS OTP")
        }
    }

    /**
     * Verify the code input by the user against the Firebase verification ID.
     */
    fun verifyCode(
        verificationId: String,
        code: String,
        onSuccess: (PhoneAuthCredential) -> Unit,
        onError: (String) -> Unit
    ) {
        try {
            val credential = PhoneAuthProvider.getCredential(verificationId, code)
            // The credential is built locally from the two strings, so a wrong code is not
            // detected here, only when the credential is used.
            onSuccess(credential)
        } catch (e: Exception) {
            onError(e.localizedMessage ?: "Invalid OTP code")
        }
    }
}
