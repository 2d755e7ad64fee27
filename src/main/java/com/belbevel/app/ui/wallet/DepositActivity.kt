/*
 * Runs the wallet deposit screen: it loads deposit settings from the server, works out which
 * payment modes to offer, lets the user pick an amount and a mode, creates a deposit order and
 * then takes a UTR to finish it. onCreate fetches the meta in a coroutine and fills the mode flags
 * and account fields. applyModesUi then turns those flags into visible buttons and picks the
 * starting selectedMode, and selectMode with showSelectedModePanels keeps the panels in step with
 * that choice. startPay checks the amount and asks for confirmation, doCreateDeposit stores
 * orderId and lastAmount, and submitUtr later sends both back with the typed UTR.
 */
package com.belbevel.app.ui.wallet

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.databinding.ActivityDepositBinding
import com.belbevel.app.util.ThemedDialogs
import kotlinx.coroutines.launch

class DepositActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any listener can fire; every other method reaches its views through
     * it.
     */
    private lateinit var viewBinding: ActivityDepositBinding
    /**
     * Starts at 100.0 and is replaced by the server's minDeposit once the meta loads, so amount
     * checks made before then compare against 100.
     */
    private var minDep = 100.0
    /**
     * Support chat number from the deposit meta; while it is blank, openWhatsApp refuses to open a
     * chat.
     */
    private var whatsapp = ""
    /**
     * Starts as the stored user mobile and is replaced only when the meta supplies a non-null
     * mobile; it is used in the prefilled chat message.
     */
    private var mobile = ""
    /** When false, the UPI mode button is hidden and UPI pay stays disabled. */
    private var upiEnabled = false
    /**
     * True only when the meta enables QR and qrUrl is non-blank.
     */
    private var qrEnabled = false
    private var bankEnabled = false
    private var imbEnabled = false
    /** UPI ID from deposit meta. */
    private var upiId = ""
    /** QR image URL from deposit meta. */
    private var qrUrl = ""
    /**
     * The bank fields feed bankDetailsText and the chat message; a blank accountNo keeps bank mode
     * off.
     */
    private var bankName = ""
    private var accountNo = ""
    private var ifsc = ""
    /**
     * Stays empty until doCreateDeposit succeeds; submitUtr sends whatever value it holds.
     */
    private var orderId = ""
    /**
     * Holds one of "imb", "upi", "qr" or "bank"; other branches compare against these exact
     * strings, and applyModesUi resets it once the meta attempt ends.
     */
    private var selectedMode = "imb"

    /**
     * Captured when a deposit is created, so a later edit of the amount field does not change the
     * amount sent with the UTR.
     */
    private var lastAmount = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityDepositBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.btnBack.setOnClickListener { finish() }
        mobile = BelbevelApp.instance.prefs.userMobile.orEmpty()

        // Tapping a chip only fills the amount field; validation still happens in startPay or
        // openWhatsApp.
        val adapter = ChipAdapter { amt -> viewBinding.etAmount.setText(amt.toString()) }
        viewBinding.rvQuick.layoutManager = GridLayoutManager(this, 3)
        viewBinding.rvQuick.adapter = adapter


        viewBinding.btnModeImb.setOnClickListener { selectMode("imb") }
        viewBinding.btnModeUpi.setOnClickListener { selectMode("upi") }
        viewBinding.btnModeQr.setOnClickListener { selectMode("qr") }
        viewBinding.btnModeBank.setOnClickListener { selectMode("bank") }

        viewBinding.btnPayImb.setOnClickListener { startPay("imb") }
        viewBinding.btnPayUpi.setOnClickListener { startPay("upi") }
        viewBinding.btnPayQr.setOnClickListener { startPay("qr") }
        viewBinding.btnPayBank.setOnClickListener { startPay("bank") }
        viewBinding.btnSubmitUtr.setOnClickListener { submitUtr() }
        viewBinding.btnPay.setOnClickListener { openWhatsApp() }

        lifecycleScope.launch {
            try {
                val api = RetrofitClient.api(BelbevelApp.instance.prefs)
                val res = api.depositMeta()
                val d = res.body()?.data
                // A null body or null data falls through to the defaults below, exactly as a
                // thrown exception does.
                if (d != null) {
                    minDep = d.minDeposit
                    whatsapp = d.whatsapp ?: ""
                    mobile = d.mobile ?: mobile
                    upiId = d.upi ?: ""
                    qrUrl = d.qr ?: ""
                    bankName = d.bankName.orEmpty()
                    accountNo = d.accountNo.orEmpty()
                    ifsc = d.ifsc.orEmpty()
                    // Instant mode is on if either the flag or the mode list names it, though the
                    // list check below can still turn it off.
                    imbEnabled = d.imbEnabled ||
                        d.paymentModes?.any { it.equals("imb", ignoreCase = true) } == true
                    // The manual modes need both the server flag and the value they display;
                    // upiEnabled stays false when the flag is true but the UPI id is blank.
                    upiEnabled = d.upiEnabled && upiId.isNotBlank()
                    qrEnabled = d.qrEnabled && qrUrl.isNotBlank()
                    bankEnabled = d.bankEnabled && accountNo.isNotBlank()
                    // A non-empty paymentModes list overrides the flags above. Each mode is then
                    // on only if the list names it, matched case-insensitively, and the value
                    // checks still apply. Example: ["UPI"] with a blank upi id leaves all four
                    // modes off.
                    val modes = d.paymentModes.orEmpty().map { it.lowercase() }
                    if (modes.isNotEmpty()) {
                        imbEnabled = "imb" in modes
                        upiEnabled = "upi" in modes && upiId.isNotBlank()
                        qrEnabled = "qr" in modes && qrUrl.isNotBlank()
                        bankEnabled = "bank" in modes && accountNo.isNotBlank()
                    }
                    // toInt truncates, so a minimum of 99.5 appears as 99 in the hint while the
                    // check still compares against 99.5.
                    viewBinding.etAmount.hint = "Min ₹${minDep.toInt()}"
                    // An explicit bonus note wins. Otherwise the general note and a generated
                    // bonus line are joined with a newline. First 10 and every 5 give "🎁 1st
                    // deposit 10% · Every deposit 5%". If neither source exists, the result is
                    // empty and the existing note text is kept.
                    val bonusNote = d.bonus?.note
                        ?: listOfNotNull(
                            d.note,
                            if (d.firstDepositBonusPercent > 0 || d.everyDepositBonusPercent > 0)
                                "🎁 ${if (d.firstDepositBonusPercent > 0) "1st deposit ${d.firstDepositBonusPercent.toInt()}%" else ""}${if (d.firstDepositBonusPercent > 0 && d.everyDepositBonusPercent > 0) " · " else ""}${if (d.everyDepositBonusPercent > 0) "Every deposit ${d.everyDepositBonusPercent.toInt()}%" else ""}"
                            else null,
                        ).joinToString("\n")
                    if (bonusNote.isNotBlank()) viewBinding.tvNote.text = bonusNote
                    adapter.submit(d.quickAmounts ?: emptyList())
                    applyModesUi()
                    // Returning here skips the fallback chips, so the server's list is not
                    // overwritten.
                    return@launch
                }
            } catch (_: Exception) {}
            // The default chips are used only when the meta is missing or its loading threw.
            adapter.submit(listOf(300, 500, 1000, 2000, 5000, 10000))
            applyModesUi()
        }
    }

    private fun activeModeCount(): Int =
        listOf(imbEnabled, upiEnabled, qrEnabled, bankEnabled).count { it }

    /**
     * Each mode button is shown only if its mode is on. With two or more modes, the picker appears
     * and the first enabled mode in the order imb, upi, qr, bank is preselected. With exactly one
     * mode, the picker is hidden and that mode is forced. With none, every pay control is hidden
     * and a support message takes the UPI text's place.
     */
    private fun applyModesUi() {
        viewBinding.btnModeImb.visibility = if (imbEnabled) View.VISIBLE else View.GONE
        viewBinding.btnModeUpi.visibility = if (upiEnabled) View.VISIBLE else View.GONE
        viewBinding.btnModeQr.visibility = if (qrEnabled) View.VISIBLE else View.GONE
        viewBinding.btnModeBank.visibility = if (bankEnabled) View.VISIBLE else View.GONE
        val count = activeModeCount()
        when {
            count >= 2 -> {
                viewBinding.panelModePicker.visibility = View.VISIBLE
                selectedMode = when {
                    imbEnabled -> "imb"
                    upiEnabled -> "upi"
                    qrEnabled -> "qr"
                    else -> "bank"
                }
                // Only this branch paints the buttons, because the single-mode branches hide the
                // picker.
                paintModeButtons()
                showSelectedModePanels()
            }
            imbEnabled -> {
                viewBinding.panelModePicker.visibility = View.GONE
                selectedMode = "imb"
                showSelectedModePanels()
            }
            upiEnabled -> {
                viewBinding.panelModePicker.visibility = View.GONE
                selectedMode = "upi"
                showSelectedModePanels()
            }
            qrEnabled -> {
                viewBinding.panelModePicker.visibility = View.GONE
                selectedMode = "qr"
                showSelectedModePanels()
            }
            bankEnabled -> {
                viewBinding.panelModePicker.visibility = View.GONE
                selectedMode = "bank"
                showSelectedModePanels()
            }
            else -> {
                viewBinding.panelModePicker.visibility = View.GONE
                viewBinding.btnPayImb.visibility = View.GONE
                // The UPI button is disabled as well as hidden, unlike the other pay buttons.
                viewBinding.btnPayUpi.isEnabled = false
                viewBinding.btnPayUpi.visibility = View.GONE
                viewBinding.btnPayQr.visibility = View.GONE
                viewBinding.btnPayBank.visibility = View.GONE
                viewBinding.panelImb.visibility = View.GONE
                viewBinding.panelQr.visibility = View.GONE
                viewBinding.panelBank.visibility = View.GONE
                viewBinding.tvUpi.visibility = View.VISIBLE
                viewBinding.tvUpi.text = "Payment not configured — contact support"
            }
        }
    }

    /**
     * Repaints the selection before swapping panels, so the highlighted button matches the panel
     * shown.
     */
    private fun selectMode(mode: String) {
        selectedMode = mode
        paintModeButtons()
        showSelectedModePanels()
    }

    private fun paintModeButtons() {
        // An ARGB literal written as a Long and narrowed to the Int that setTextColor expects; it
        // colours the text of unselected buttons.
        val brandColor = 0xFF7A0C1F.toInt()
        paintModeButton(brandColor, viewBinding.btnModeImb, selectedMode == "imb")
        paintModeButton(brandColor, viewBinding.btnModeUpi, selectedMode == "upi")
        paintModeButton(brandColor, viewBinding.btnModeQr, selectedMode == "qr")
        paintModeButton(brandColor, viewBinding.btnModeBank, selectedMode == "bank")
    }

    private fun paintModeButton(brandColor: Int, btn: android.widget.TextView, on: Boolean) {
        if (on) {
            btn.setBackgroundResource(R.drawable.bg_brand_gradient)
            btn.setTextColor(android.graphics.Color.WHITE)
        } else {
            btn.setBackgroundResource(R.drawable.bg_card_rounded)
            btn.setTextColor(brandColor)
        }
    }

    /**
     * The account line is always present and shows a dash when blank. Example: name "X", account
     * "123" and a blank IFSC give "Name: X\nA/C: 123".
     */
    private fun bankDetailsText(): String = buildString {
        if (bankName.isNotBlank()) appendLine("Name: $bankName")
        append("A/C: ${accountNo.ifBlank { "—" }}")
        if (ifsc.isNotBlank()) appendLine().append("IFSC: $ifsc")
    }

    /**
     * Hides every panel, pay button and the UPI text first, then shows only those for
     * selectedMode, so switching modes never leaves an earlier panel visible.
     */
    private fun showSelectedModePanels() {
        viewBinding.panelImb.visibility = View.GONE
        viewBinding.panelQr.visibility = View.GONE
        viewBinding.panelBank.visibility = View.GONE
        viewBinding.btnPayImb.visibility = View.GONE
        viewBinding.btnPayUpi.visibility = View.GONE
        viewBinding.btnPayQr.visibility = View.GONE
        viewBinding.btnPayBank.visibility = View.GONE
        viewBinding.tvUpi.visibility = View.GONE

        when (selectedMode) {
            "imb" -> {
                viewBinding.panelImb.visibility = View.VISIBLE
                viewBinding.btnPayImb.visibility = View.VISIBLE
                viewBinding.btnPayImb.isEnabled = true
            }
            "qr" -> {
                viewBinding.panelQr.visibility = View.VISIBLE
                viewBinding.btnPayQr.visibility = View.VISIBLE
                // In QR mode, the UPI id is offered as an alternative whenever one exists, even if
                // upi mode itself is off.
                if (upiId.isNotBlank()) {
                    viewBinding.tvUpi.visibility = View.VISIBLE
                    viewBinding.tvUpi.text = "Or UPI: $upiId"
                }
                if (qrUrl.isNotBlank()) {
                    // Glide loads asynchronously and is bound to this activity; with a blank URL,
                    // the view keeps whatever image it already shows.
                    Glide.with(this).load(qrUrl).fitCenter().into(viewBinding.ivQr)
                }
            }
            "bank" -> {
                viewBinding.panelBank.visibility = View.VISIBLE
                viewBinding.btnPayBank.visibility = View.VISIBLE
                viewBinding.tvBankDetails.text = bankDetailsText()
            }
            else -> {
                viewBinding.btnPayUpi.visibility = View.VISIBLE
                viewBinding.btnPayUpi.isEnabled = upiEnabled && upiId.isNotBlank()
                viewBinding.tvUpi.visibility = View.VISIBLE
                viewBinding.tvUpi.text = if (upiId.isNotBlank()) "UPI: $upiId" else "UPI not configured"
            }
        }
    }

    /**
     * Empty or non-numeric text becomes 0.0, which fails any positive minimum.
     */
    private fun amount(): Double = viewBinding.etAmount.text?.toString()?.toDoubleOrNull() ?: 0.0

    /**
     * The deposit is created only from the dialog's confirm action, so cancelling makes no network
     * call.
     */
    private fun startPay(mode: String) {
        val a = amount()
        // The dialogs show the amount that the order will carry: 150.75 appears as ₹150.75 and
        // 150 as ₹150.
        val shown = a.toBigDecimal().stripTrailingZeros().toPlainString()
        if (a < minDep) {
            Toast.makeText(this, "Please enter a valid amount (minimum ₹$minDep)", Toast.LENGTH_SHORT).show()
            return
        }
        // The mode comes from the pay button that was pressed, not from selectedMode; any unknown
        // value gets the bank dialog.
        when (mode) {
            "qr" -> {
                ThemedDialogs.confirm(this, "Confirm QR payment", "Pay ₹$shown by scanning the QR above in your UPI app, then enter UTR below.", "Yes, continue", "Cancel", iconRes = R.drawable.ic_lucide_credit_card, onPositive = {
                    doCreateDeposit(a, "qr")
                })
            }
            "imb" -> {
                ThemedDialogs.confirm(this, "Instant UPI Payment", "Deposit ₹$shown via Instant UPI Gateway.\n\nPay via PhonePe, Paytm, GooglePay or BHIM. Your wallet will be credited automatically upon payment!", "Pay Now", "Cancel", iconRes = R.drawable.ic_lucide_wallet, onPositive = {
                    doCreateDeposit(a, "imb")
                })
            }
            "upi" -> {
                val upiShow = if (upiId.isBlank()) "(not set)" else upiId
                ThemedDialogs.confirm(this, "Confirm UPI payment", "You will pay ₹$shown to:\n\nUPI: $upiShow\n\nCheck the UPI ID carefully (clipboard malware can change pasted IDs).", "Yes, pay", "Cancel", iconRes = R.drawable.ic_lucide_wallet, onPositive = {
                    doCreateDeposit(a, "upi")
                })
            }
            else -> {
                ThemedDialogs.confirm(this, "Confirm Bank transfer", "Deposit ₹$shown via NEFT/IMPS only to:\n\n${bankDetailsText()}\n\nThen submit UTR below.", "Yes, continue", "Cancel", iconRes = R.drawable.ic_lucide_credit_card, onPositive = {
                    doCreateDeposit(a, "bank")
                })
            }
        }
    }

    /**
     * Creates the order, then routes the user: imb opens an external payment link, upi opens the
     * returned UPI intent, and qr and bank reveal their panels. Any success shows the UTR panel,
     * so submitUtr can follow.
     */
    private fun doCreateDeposit(a: Double, method: String) {
        lifecycleScope.launch {
            try {
                // Only the pressed mode's button is disabled and relabelled; the finally block
                // resets all four.
                when (method) {
                    "qr" -> { viewBinding.btnPayQr.isEnabled = false; viewBinding.btnPayQr.text = "Creating…" }
                    "imb" -> { viewBinding.btnPayImb.isEnabled = false; viewBinding.btnPayImb.text = "Opening Gateway…" }
                    "upi" -> { viewBinding.btnPayUpi.isEnabled = false; viewBinding.btnPayUpi.text = "Opening UPI…" }
                    else -> { viewBinding.btnPayBank.isEnabled = false; viewBinding.btnPayBank.text = "Creating…" }
                }
                val api = RetrofitClient.api(BelbevelApp.instance.prefs)
                // The amount is sent via Double.toString, so 500 becomes "500.0".
                val res = api.depositCreate(a.toString(), method)
                val data = res.body()?.data
                // Success needs an HTTP 2xx, a true success flag and a data object; otherwise the
                // server message or a generic text is shown.
                if (res.isSuccessful && res.body()?.success == true && data != null) {
                    orderId = data.orderId ?: ""
                    lastAmount = a
                    viewBinding.panelUtr.visibility = View.VISIBLE
                    viewBinding.tvOrderId.text = "Order: $orderId · ₹${data.formattedAmount ?: a}"

                    if (method == "imb" && !data.paymentUrl.isNullOrBlank()) {
                        // The gateway screen opens the payment_url in place of the browser and
                        // follows the order until the wallet is credited.
                        startActivity(PaymentGatewayActivity.createIntent(this@DepositActivity, data.paymentUrl, orderId, a))
                    } else if (method == "imb") {
                        // The first non-blank app link wins, in this order, then paymentUrl; if
                        // all are blank, nothing opens but the toast below still shows.
                        val targetLink = listOf(data.bhimLink, data.phonepeLink, data.paytmLink, data.upiIntent)
                            .firstOrNull { !it.isNullOrBlank() } ?: data.paymentUrl.orEmpty()
                        if (targetLink.isNotBlank()) {
                            try {
                                // ACTION_VIEW throws when no app handles the URI. The catch then
                                // tries paymentUrl, but only when it differs from the link that
                                // just failed.
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(targetLink)))
                            } catch (_: Exception) {
                                if (data.paymentUrl?.isNotBlank() == true && data.paymentUrl != targetLink) {
                                    try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.paymentUrl))) } catch (_: Exception) { Toast.makeText(this@DepositActivity, "Complete payment in browser", Toast.LENGTH_SHORT).show() }
                                } else {
                                    Toast.makeText(this@DepositActivity, "Could not open UPI app", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                        // Shown whether or not a link opened; imb also skips the UTR hint below.
                        Toast.makeText(this@DepositActivity, "Complete payment in your UPI app. Wallet auto-credits!", Toast.LENGTH_LONG).show()
                    } else if (method == "upi") {
                        // A blank intent opens nothing and shows no message.
                        val uri = data.upiIntent.orEmpty()
                        if (uri.isNotBlank()) {
                            try {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(uri),
                                    ),
                                )
                            } catch (_: Exception) {
                                Toast.makeText(
                                    this@DepositActivity,
                                    "No UPI app found. Pay manually to $upiId and submit UTR.",
                                    Toast.LENGTH_LONG,
                                ).show()
                            }
                        }
                    }

                    if (method == "qr") {
                        viewBinding.panelQr.visibility = View.VISIBLE
                        // ifBlank covers an empty server value and the elvis operator covers null,
                        // so the meta URL is used in both cases.
                        val q = data.qr?.ifBlank { qrUrl } ?: qrUrl
                        if (q.isNotBlank()) Glide.with(this@DepositActivity).load(q).fitCenter().into(viewBinding.ivQr)
                    }
                    if (method == "bank") viewBinding.panelBank.visibility = View.VISIBLE
                    if (method != "imb") {
                        Toast.makeText(
                            this@DepositActivity,
                            "After payment, enter UTR below",
                            Toast.LENGTH_LONG,
                        ).show()
                    }
                } else {
                    Toast.makeText(this@DepositActivity, res.body()?.message ?: "Could not start deposit", Toast.LENGTH_SHORT).show()
                }
            } catch (_: Exception) {
                // Any thrown error, including one from parsing, shows the generic network error
                // string.
                Toast.makeText(this@DepositActivity, R.string.network_error, Toast.LENGTH_SHORT).show()
            } finally {
                // Runs after success and failure alike and restores every pay button's label and
                // enabled state; UPI is re-enabled only while upi mode is still valid.
                viewBinding.btnPayImb.isEnabled = true
                viewBinding.btnPayImb.text = "Pay via Instant UPI (Auto)"
                viewBinding.btnPayUpi.isEnabled = upiEnabled && upiId.isNotBlank()
                viewBinding.btnPayUpi.text = "Pay with UPI App"
                viewBinding.btnPayQr.isEnabled = true
                viewBinding.btnPayQr.text = "I Paid via QR — Continue"
                viewBinding.btnPayBank.isEnabled = true
                viewBinding.btnPayBank.text = "I Paid via Bank — Continue"
            }
        }
    }

    /**
     * On success the activity closes; on failure it stays open so the user can retry.
     */
    private fun submitUtr() {
        val utr = viewBinding.etUtr.text?.toString()?.trim().orEmpty()
        // The only validation is a length check after trimming: "12345" is rejected and "123456"
        // passes.
        if (utr.length < 6) {
            Toast.makeText(this, "Enter valid UTR / Transaction ID", Toast.LENGTH_SHORT).show()
            return
        }
        lifecycleScope.launch {
            try {
                // Disabled during the request so repeated taps do not send duplicates; finally
                // re-enables it in every outcome.
                viewBinding.btnSubmitUtr.isEnabled = false
                val api = RetrofitClient.api(BelbevelApp.instance.prefs)
                val res = api.depositSubmitUtr(orderId, utr, lastAmount.toString())
                if (res.isSuccessful && res.body()?.success == true) {
                    Toast.makeText(
                        this@DepositActivity,
                        res.body()?.message ?: "UTR submitted — wait for approval",
                        Toast.LENGTH_LONG,
                    ).show()
                    finish()
                } else {
                    Toast.makeText(
                        this@DepositActivity,
                        res.body()?.message ?: "Submit failed",
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            } catch (_: Exception) {
                Toast.makeText(this@DepositActivity, R.string.network_error, Toast.LENGTH_SHORT).show()
            } finally {
                viewBinding.btnSubmitUtr.isEnabled = true
            }
        }
    }

    /**
     * Applies the same amount check as startPay, then opens a wa.me chat with a prefilled message;
     * no order is created.
     */
    private fun openWhatsApp() {
        val a = amount()
        if (a < minDep) {
            Toast.makeText(this, "Please enter a valid amount (minimum ₹$minDep)", Toast.LENGTH_SHORT).show()
            return
        }
        if (whatsapp.isBlank()) {
            Toast.makeText(this, "Deposit support number not configured", Toast.LENGTH_LONG).show()
            return
        }
        // The message line follows selectedMode, and upi and imb both use the UPI id line.
        val payLine = when (selectedMode) {
            "qr" -> "I paid via QR"
            "bank" -> "Bank transfer to A/C $accountNo${if (ifsc.isNotBlank()) " IFSC $ifsc" else ""}"
            else -> "Pay to UPI: $upiId"
        }
        // Uri.encode escapes spaces and symbols so the message survives as the text query
        // parameter; an amount of 500 appears as "deposit 500.0".
        val msg = Uri.encode(
            "I wanted to deposit $a, My registered mobile number is $mobile. $payLine.",
        )
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$whatsapp?text=$msg"))
        startActivity(intent)
    }

    /**
     * Holds only the current amount list and reports taps through onPick.
     */
    private class ChipAdapter(
        val onPick: (Int) -> Unit,
    ) : RecyclerView.Adapter<ChipAdapter.VH>() {

        private var items: List<Int> = emptyList()

        /**
         * Replaces the whole list and redraws every row.
         */
        fun submit(list: List<Int>) {
            items = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_quick_chip, parent, false) as android.widget.TextView
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position])

        override fun getItemCount() = items.size

        inner class VH(private val tv: android.widget.TextView) : RecyclerView.ViewHolder(tv) {
            fun bind(amt: Int) {
                // %,d groups thousands with the default locale's separator, so 10000 shows as
                // "₹10,000" in an English locale.
                tv.text = "₹${String.format("%,d", amt)}"
                // A fresh listener is set on each bind, so a recycled view reports its current
                // amount.
                tv.setOnClickListener { onPick(amt) }
            }
        }
    }
}
