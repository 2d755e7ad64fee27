/*
 * Shows a payment page in a WebView for one deposit order and polls the server until that order is
 * approved. onCreate reads the page URL, order id and amount from the launching intent, then sets
 * up the header, the WebView and the polling coroutine. Links to UPI apps that the page opens are
 * passed to other apps instead of being loaded in the WebView. The polling loop and confirmExit
 * share isPaymentApproved, which only onPaymentSuccess sets; once it is set, leaving the screen
 * returns RESULT_OK without asking.
 */
package com.belbevel.app.ui.wallet

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.databinding.ActivityPaymentGatewayBinding
import com.belbevel.app.util.ThemedDialogs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PaymentGatewayActivity : AppCompatActivity() {

    private lateinit var b: ActivityPaymentGatewayBinding
    private var pollJob: Job? = null
    /**
     * Goes from false to true once and never back; it ends the polling loop and skips the exit
     * dialog.
     */
    private var isPaymentApproved: Boolean = false

    private var paymentUrl: String = ""
    private var orderId: String = ""
    private var amount: Double = 0.0

    companion object {
        const val EXTRA_PAYMENT_URL = "extra_payment_url"
        const val EXTRA_ORDER_ID = "extra_order_id"
        const val EXTRA_AMOUNT = "extra_amount"

        /**
         * Builds the intent onCreate expects; a blank URL or order id makes the screen close
         * straight away.
         */
        fun createIntent(context: Context, paymentUrl: String, orderId: String, amount: Double): Intent {
            return Intent(context, PaymentGatewayActivity::class.java).apply {
                putExtra(EXTRA_PAYMENT_URL, paymentUrl)
                putExtra(EXTRA_ORDER_ID, orderId)
                putExtra(EXTRA_AMOUNT, amount)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityPaymentGatewayBinding.inflate(layoutInflater)
        setContentView(b.root)

        paymentUrl = intent.getStringExtra(EXTRA_PAYMENT_URL) ?: ""
        orderId = intent.getStringExtra(EXTRA_ORDER_ID) ?: ""
        amount = intent.getDoubleExtra(EXTRA_AMOUNT, 0.0)

        // Missing extras fall back to empty strings, so this check also catches an intent that
        // lacks them.
        if (paymentUrl.isBlank() || orderId.isBlank()) {
            Toast.makeText(this, "Invalid payment session", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // Order matters: the binding and extras must be ready before the WebView loads paymentUrl
        // and polling queries orderId.
        setupViews()
        setupWebView()
        startStatusPolling()

        // Intercept back button to confirm closing
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                confirmExit()
            }
        })
    }

    private fun setupViews() {
        // The amount is cut to a whole number, so 499.99 shows "Deposit ₹499"; zero or less shows
        // 0.
        b.tvHeaderTitle.text = "Deposit ₹${if (amount > 0) amount.toInt() else "0"}"
        b.tvHeaderSubtitle.text = "Order: $orderId · Instant UPI"

        b.btnBack.setOnClickListener { confirmExit() }
        b.btnCancelPayment.setOnClickListener { confirmExit() }

        b.btnDone.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val ws = b.webView.settings
        ws.javaScriptEnabled = true
        ws.domStorageEnabled = true
        ws.databaseEnabled = true
        ws.loadWithOverviewMode = true
        ws.useWideViewPort = true
        // An HTTPS payment page cannot pull in plain HTTP resources.
        ws.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        ws.cacheMode = WebSettings.LOAD_DEFAULT

        b.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Below 100 the bar shows exact progress; at 100 it hides, as onPageFinished also
                // does.
                if (newProgress < 100) {
                    b.progressBar.visibility = View.VISIBLE
                    b.progressBar.isIndeterminate = false
                    b.progressBar.progress = newProgress
                } else {
                    b.progressBar.visibility = View.GONE
                }
            }
        }

        b.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                b.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                b.progressBar.visibility = View.GONE
            }

            // Returning true stops the WebView loading the URL; false lets it load normally, as
            // happens for a null request.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val urlStr = request?.url?.toString() ?: return false
                return handleInterceptedUrl(urlStr)
            }

            // Older API levels call this overload, so both send the URL to the same handler.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val urlStr = url ?: return false
                return handleInterceptedUrl(urlStr)
            }
        }

        b.webView.loadUrl(paymentUrl)
    }

    private fun handleInterceptedUrl(url: String): Boolean {
        val lower = url.lowercase()
        if (lower.startsWith("upi://") ||
            lower.startsWith("phonepe://") ||
            lower.startsWith("paytmmp://") ||
            lower.startsWith("tez://") ||
            lower.startsWith("bhim://") ||
            lower.startsWith("intent://")) {
            try {
                val intent = if (lower.startsWith("intent://")) {
                    // A page's intent link may only open a browsable app by its data: no named
                    // component or selector.
                    Intent.parseUri("intent" + url.substring(6), Intent.URI_INTENT_SCHEME).apply {
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        component = null
                        selector = null
                    }
                } else {
                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                }
                // A malformed intent URI or an action with no app to handle it throws, which the
                // catch below handles.
                startActivity(intent)
                return true
            } catch (e: Exception) {
                Toast.makeText(this, "Could not launch UPI app directly. Please scan QR code above.", Toast.LENGTH_SHORT).show()
                // Still returns true so the WebView never tries to load a non-HTTP scheme itself.
                return true
            }
        }
        return false
    }

    private fun startStatusPolling() {
        // Cancels any earlier loop so only one poller runs.
        pollJob?.cancel()
        // lifecycleScope runs on the main thread and is cancelled when the activity is destroyed,
        // so views can be updated here directly.
        pollJob = lifecycleScope.launch {
            val prefs = BelbevelApp.instance.prefs
            while (isActive && !isPaymentApproved) {
                // The wait comes first, so the first check happens 3 seconds after opening, and
                // each later one 3 seconds after the last reply.
                delay(3000L)
                try {
                    val res = RetrofitClient.api(prefs).depositCheckStatus(orderId)
                    val data = res.body()?.data
                    // Needs HTTP success, a true success flag and non-null data; anything else
                    // just waits for the next round.
                    if (res.isSuccessful && res.body()?.success == true && data != null) {
                        val st = data.status.lowercase()
                        if (st == "approved") {
                            onPaymentSuccess(data.amount, data.formattedBalance)
                            break
                        } else if (st == "rejected") {
                            b.tvStatusMessage.text = "❌ Payment failed or cancelled."
                            b.statusStrip.setBackgroundColor(0xFFFEE2E2.toInt()) // Red tint
                            b.tvStatusMessage.setTextColor(0xFF991B1B.toInt())
                        }
                    }
                } catch (e: Exception) {
                    // Errors are ignored; the next poll retries
                }
            }
        }
    }

    /**
     * Called only from the polling coroutine, which breaks out right after this returns.
     */
    private fun onPaymentSuccess(creditedAmount: Double, newBalance: String?) {
        isPaymentApproved = true
        pollJob?.cancel()

        b.statusStrip.setBackgroundColor(0xFFDCFCE7.toInt()) // Green tint
        b.tvStatusMessage.setTextColor(0xFF166534.toInt()) // Green text
        b.tvStatusMessage.text = "✓ Payment verified! Wallet credited."

        // Prefers the amount the server credited; if that is zero or less it shows the requested
        // amount, e.g. 0.0 from the server and 500.0 requested gives ₹500.
        val amtText = if (creditedAmount > 0) creditedAmount.toInt() else amount.toInt()
        b.tvSuccessAmount.text = "₹$amtText has been credited to your wallet."

        // The balance is shown as the server formats it; a null or blank value hides the line.
        if (!newBalance.isNullOrBlank()) {
            b.tvSuccessBalance.text = "New Balance: ₹$newBalance"
            b.tvSuccessBalance.visibility = View.VISIBLE
        } else {
            b.tvSuccessBalance.visibility = View.GONE
        }

        b.layoutSuccess.visibility = View.VISIBLE
        Toast.makeText(this, "Payment Successful!", Toast.LENGTH_SHORT).show()
    }

    private fun confirmExit() {
        if (isPaymentApproved) {
            setResult(Activity.RESULT_OK)
            finish()
            return
        }

        // The positive action finishes without setResult, so the caller gets the default
        // RESULT_CANCELED.
        ThemedDialogs.confirm(
            context = this,
            title = "Leave Payment Screen?",
            message = "If you have already transferred money via UPI, please wait a few moments for auto-credit.\n\nAre you sure you want to exit?",
            positiveText = "Yes, Exit",
            negativeText = "Wait Here",
            iconRes = R.drawable.ic_lucide_wallet,
            onPositive = { finish() }
        )
    }

    /**
     * b is bound before the early finish in onCreate, so this is reached with the binding set even
     * for an invalid session.
     */
    override fun onDestroy() {
        pollJob?.cancel()
        // Loading is stopped and polling cancelled before the WebView is destroyed, so no callback
        // touches a destroyed view.
        b.webView.stopLoading()
        b.webView.destroy()
        super.onDestroy()
    }
}
