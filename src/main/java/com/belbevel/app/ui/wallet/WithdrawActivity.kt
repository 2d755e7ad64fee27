/*
 * Runs the withdrawal screen: on start it fetches withdrawal metadata to fill in the limits, the
 * primary bank, the processing notes and the quick-amount chips. Tapping a chip writes that amount
 * into the input field. On submit the amount is checked against minW and maxW, and a confirmation
 * dialog shows the bank text the screen currently displays. Confirming calls submitWithdraw, which
 * posts the request and closes the screen only when the server reports success.
 */
package com.belbevel.app.ui.wallet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.databinding.ActivityWithdrawBinding
import com.belbevel.app.ui.account.BankDetailsActivity
import com.belbevel.app.util.ThemedDialogs
import com.belbevel.app.util.WalletBalance
import kotlinx.coroutines.launch

class WithdrawActivity : AppCompatActivity() {
    lateinit var b: ActivityWithdrawBinding
    /**
     * These defaults apply until metadata loads, and they remain in force if the request throws or
     * returns no data.
     */
    private var minW = 1000.0
    private var maxW = 100000.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityWithdrawBinding.inflate(layoutInflater)
        setContentView(b.root)
        b.btnBack.setOnClickListener { finish() }
        b.tvManageBank.setOnClickListener {
            startActivity(Intent(this, BankDetailsActivity::class.java))
        }
        WalletBalance.observe(this, b.tvBalance)

        // Picking the 5000 chip sets the field to "5000", which the submit handler parses as
        // 5000.0.
        val chipAdapter = ChipAdapter { amt -> b.etAmount.setText(amt.toString()) }
        b.rvQuick.layoutManager = GridLayoutManager(this, 3)
        b.rvQuick.adapter = chipAdapter

        lifecycleScope.launch {
            try {
                val api = RetrofitClient.api(BelbevelApp.instance.prefs)
                // If the body or its data is null, nothing is updated and no chips are submitted;
                // the default chip list is used only when an exception is thrown.
                val r = api.withdrawMeta().body()?.data
                if (r != null) {
                    minW = r.minWithdraw
                    maxW = r.maxWithdraw
                    r.formattedBalance?.let { WalletBalance.publish(it) }
                    b.tvMinMax.text = "Min: ₹${minW.toInt()}   Max: ₹${maxW.toInt()}"
                    // Only the first bank in the list is shown, and the same text later appears in
                    // the confirmation dialog.
                    val primary = r.banks?.firstOrNull()
                    b.tvBankInfo.text = if (primary == null) "No bank details added."
                    else "${primary.holder}\nA/C: ${primary.account}\nIFSC: ${primary.ifsc}\n${primary.bankName}"
                    b.tvNotes.text = buildString {
                        append("⏱ Processing: ${r.processingTime}\n")
                        append("⏰ Timing: ${r.timing}\n")
                        append("✔ ${r.availability}\n")
                        // Note and important lines are added only when non-blank, so the last
                        // notes line may end with a trailing newline.
                        if (!r.note.isNullOrBlank())
                            append("🏦 ${r.note}\n")
                        if (!r.important.isNullOrBlank())
                            append("⚠ ${r.important}")
                    }
                    chipAdapter.submit(r.quickAmounts ?: emptyList())
                }
            } catch (e: Exception) {
                // Fall back to default quick amounts when the meta request fails
                chipAdapter.submit(listOf(1000, 2000, 3000, 5000, 10000))
            }
        }

        b.btnSubmit.setOnClickListener {
            // Blank or non-numeric input becomes 0.0, which fails the minimum check whenever minW
            // is positive.
            val a = b.etAmount.text?.toString()?.toDoubleOrNull() ?: 0.0
            // Both bounds are inclusive: with a minimum of 1000, 1000 passes but 999.5 is
            // rejected.
            if (a < minW) { Toast.makeText(this, "Minimum withdrawal ₹$minW", Toast.LENGTH_SHORT).show(); return@setOnClickListener }
            if (a > maxW) { Toast.makeText(this, "Maximum withdrawal ₹$maxW", Toast.LENGTH_SHORT).show(); return@setOnClickListener }
            // The "No bank details" fallback appears only when this text is blank; the loaded "No
            // bank details added." placeholder is shown as is.
            val bankInfo = b.tvBankInfo.text?.toString().orEmpty()
            ThemedDialogs.confirm(
                this,
                title = "Confirm withdrawal",
                message = "Withdraw ₹${a.toBigDecimal().stripTrailingZeros().toPlainString()} to:\n\n${if (bankInfo.isNotBlank()) bankInfo else "No bank details"}\n\nVerify account number / IFSC carefully before confirming.",
                positiveText = "Confirm",
                negativeText = "Cancel",
                iconRes = R.drawable.ic_lucide_credit_card,
                onPositive = { submitWithdraw(a) }
            )
        }
    }

    fun submitWithdraw(a: Double) {
        // Disabling the button blocks duplicate submissions while the request is in flight; the
        // finally block re-enables it on every outcome.
        b.btnSubmit.isEnabled = false
        lifecycleScope.launch {
            try {
                val api = RetrofitClient.api(BelbevelApp.instance.prefs)
                // The amount is sent as the Double's string form, so 2000 becomes "2000.0".
                val res = api.withdrawSubmit(a.toString())
                // The server message is shown whether or not the request succeeded, and "Failed"
                // is used when there is no body.
                Toast.makeText(this@WithdrawActivity, res.body()?.message ?: "Failed", Toast.LENGTH_LONG).show()
                if (res.body()?.success == true) {
                    // The new balance is published from the response data before the screen
                    // closes.
                    WalletBalance.publishFromMap(res.body()?.data)
                    finish()
                }
            } catch (e: Exception) {
                Toast.makeText(this@WithdrawActivity, e.localizedMessage, Toast.LENGTH_LONG).show()
            } finally {
                b.btnSubmit.isEnabled = true
            }
        }
    }

    private class ChipAdapter(private val onPick: (Int) -> Unit) :
        RecyclerView.Adapter<ChipAdapter.VH>() {
        private var items = listOf<Int>()
        /**
         * Replaces the whole list and redraws every chip.
         */
        fun submit(list: List<Int>) { items = list; notifyDataSetChanged() }
        class VH(val tv: TextView) : RecyclerView.ViewHolder(tv)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_quick_chip, parent, false) as TextView
            return VH(v)
        }
        override fun onBindViewHolder(holder: VH, position: Int) {
            val amt = items[position]
            // Uses grouped formatting in the default locale, so 10000 displays as "₹10,000".
            holder.tv.text = "₹${"%,d".format(amt)}"
            holder.tv.setOnClickListener { onPick(amt) }
        }
        override fun getItemCount() = items.size
    }
}
