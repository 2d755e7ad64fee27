/*
 * Loads the user's saved bank details from the API and lets them edit and save them. `reload`
 * fetches the list, shows the first record as a summary and fills the edit fields. It also stores
 * that record's id in `editingId`, which `save` sends back so the server knows which record to
 * update. `save` checks the fields locally before posting them, and calls `reload` again after a
 * successful save.
 */
package com.belbevel.app.ui.account

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.databinding.ActivityBankBinding
import kotlinx.coroutines.launch
import retrofit2.HttpException

class BankDetailsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBankBinding
    /**
     * Holds the id of the displayed record, or 0 when no bank is saved; a failed load keeps the
     * previous value.
     */
    private var editingId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBankBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }
        // The load runs asynchronously, so a save made before it finishes still sends the current
        // `editingId`, which starts at 0.
        reload()
        binding.btnSave.setOnClickListener { save() }
    }

    private fun reload() {
        lifecycleScope.launch {
            try {
                val api = RetrofitClient.api(BelbevelApp.instance.prefs)
                val res = api.bankList()
                // An error status is a failed load, not an empty list: the saved bank's id stays.
                if (!res.isSuccessful) throw HttpException(res)
                val resp = res.body()
                val banks = resp?.data?.banks ?: emptyList()
                if (banks.isEmpty()) {
                    binding.tvSaved.text = "No bank saved yet. Add details below for withdrawals."
                    editingId = 0
                } else {
                    // Only the first record is shown and edited; any other records are ignored.
                    val b = banks.first()
                    editingId = b.id
                    binding.tvSaved.text = buildString {
                        append(b.holder.orEmpty()).append("\n")
                        append("A/C: ").append(b.account.orEmpty()).append("\n")
                        append(b.bankName.orEmpty())
                        if (!b.branch.isNullOrBlank()) append(" · ").append(b.branch)
                        append("\nIFSC: ").append(b.ifsc.orEmpty())
                        if (!b.upi.isNullOrBlank()) append("\nUPI: ").append(b.upi)
                    }
                    binding.etHolder.setText(b.holder)
                    binding.etAccount.setText(b.account)
                    binding.etBank.setText(b.bankName)
                    binding.etBranch.setText(b.branch)
                    binding.etIfsc.setText(b.ifsc)
                    binding.etUpi.setText(b.upi)
                }
            } catch (e: Exception) {
                // Catches both network failures and the thrown HTTP error, leaving the fields and
                // `editingId` unchanged.
                binding.tvSaved.text = "Could not load bank details. Check connection."
            }
        }
    }

    private fun save() {
        val holder = binding.etHolder.text?.toString()?.trim().orEmpty()
        val account = binding.etAccount.text?.toString()?.trim().orEmpty()
        val bank = binding.etBank.text?.toString()?.trim().orEmpty()
        // The IFSC is uppercased before the regex check, so a code typed in lowercase still
        // passes.
        val ifsc = binding.etIfsc.text?.toString()?.trim()?.uppercase().orEmpty()
        val branch = binding.etBranch.text?.toString()?.trim().orEmpty()
        val upi = binding.etUpi.text?.toString()?.trim().orEmpty()

        if (holder.length < 3) {
            toast(getString(R.string.err_holder_required))
            return
        }
        // The account must be 6 to 18 characters, all digits: "12345" fails on length and "12345a"
        // fails on the digit check.
        if (account.length !in 6..18 || account.any { !it.isDigit() }) {
            toast(getString(R.string.err_account_invalid))
            return
        }
        if (bank.isBlank()) {
            toast(getString(R.string.err_bank_required))
            return
        }
        // The code needs four letters, a literal zero, then six letters or digits, for example
        // "ABCD0123456", which is 11 characters.
        if (!ifsc.matches(Regex("^[A-Z]{4}0[A-Z0-9]{6}$"))) {
            toast(getString(R.string.err_ifsc_invalid))
            return
        }

        // Disabling the button stops a second save while one is running; `finally` turns it back
        // on whatever the outcome.
        binding.btnSave.isEnabled = false
        lifecycleScope.launch {
            try {
                val api = RetrofitClient.api(BelbevelApp.instance.prefs)
                val res = api.bankSave(holder, account, bank, ifsc, upi, branch, editingId)
                val body = res.body()
                // The server's message wins when there is one. Otherwise the success flag picks
                // "Saved" or "Failed", and a null body, which Retrofit returns for an error
                // status, gives "Failed".
                val msg = body?.message ?: if (body?.success == true) "Saved" else "Failed"
                toast(msg)
                // Reloading refreshes the summary and sets `editingId` from the server, so a newly
                // created record is updated on the next save.
                if (body?.success == true) reload()
            } catch (e: Exception) {
                toast(e.localizedMessage ?: "Network error")
            } finally {
                binding.btnSave.isEnabled = true
            }
        }
    }

    private fun toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
