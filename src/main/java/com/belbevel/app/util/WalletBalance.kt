/*
 * Holds one app-wide wallet balance string, persisted in prefs and mirrored in a StateFlow. Raw
 * text, response maps and the wallet endpoint all pass through clean before being stored in both
 * places. Views read the value with a rupee sign prepended, and observers rebind whenever the
 * owner is started.
 */
package com.belbevel.app.util

import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.prefs.AppPrefs
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

object WalletBalance {

    private val _text = MutableStateFlow("0.00")
    val text: StateFlow<String> = _text.asStateFlow()

    fun seed(prefs: AppPrefs) {
        // Missing or blank stored text resets the flow to "0.00", whereas publish ignores such
        // input.
        _text.value = clean(prefs.balanceText) ?: "0.00"
    }

    /**
     * The stored prefs value takes priority, and the flow value is used only when the stored text
     * cleans to null.
     */
    fun current(prefs: AppPrefs = BelbevelApp.instance.prefs): String =
        clean(prefs.balanceText) ?: _text.value

    fun publish(raw: String?, prefs: AppPrefs = BelbevelApp.instance.prefs) {
        // Null, blank or sign-only input is dropped, so the last good balance is never
        // overwritten. Prefs are written before the flow, so a collector calling current sees the
        // same value.
        val value = clean(raw) ?: return
        prefs.balanceText = value
        _text.value = value
    }

    fun publishFromMap(data: Map<String, Any?>?, prefs: AppPrefs = BelbevelApp.instance.prefs) {
        if (data == null) return
        // formatted_balance is tried first, and balance only when that key is absent or cleans to
        // null; for example, {"balance": 12} publishes "12.00".
        publish(asBalanceText(data["formatted_balance"]) ?: asBalanceText(data["balance"]), prefs)
    }

    suspend fun refreshFromApi(prefs: AppPrefs = BelbevelApp.instance.prefs): Boolean = try {
        val res = RetrofitClient.api(prefs).walletBalance()
        // A non-2xx response, a success flag that is not true, or an exception leaves the balance
        // unchanged and returns false.
        if (res.isSuccessful && res.body()?.success == true) {
            publish(res.body()?.data?.formattedBalance, prefs)
            true
        } else false
    } catch (_: Exception) {
        false
    }

    fun formatRupee(cleanBal: String = _text.value): String =
        if (cleanBal.startsWith("₹")) cleanBal else "₹$cleanBal"

    fun bind(tv: TextView?, cleanBal: String = _text.value) {
        tv ?: return
        tv.text = formatRupee(cleanBal)
    }

    fun observe(owner: LifecycleOwner, tv: TextView, prefs: AppPrefs = BelbevelApp.instance.prefs) {
        bind(tv, current(prefs))
        owner.lifecycleScope.launch {
            // The collector is cancelled below STARTED and relaunched on return, rebinding from
            // prefs each time.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                bind(tv, current(prefs))
                text.collect { bind(tv, it) }
            }
        }
    }

    fun observe(
        owner: LifecycleOwner,
        prefs: AppPrefs = BelbevelApp.instance.prefs,
        onBalance: (String) -> Unit
    ) {
        onBalance(current(prefs))
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                onBalance(current(prefs))
                text.collect { onBalance(it) }
            }
        }
    }

    // Strips the rupee sign and grouping commas; numeric values are normalised to two decimals.
    private fun clean(raw: String?): String? {
        if (raw.isNullOrBlank()) return null
        var s = raw.replace("₹", "").replace(",", "").trim()
        if (s.isEmpty()) return null
        // A numeric text like "₹1,234.5" becomes "1234.50". Text that does not parse as a number
        // is returned with only the sign and commas stripped.
        // Locale.US keeps the decimal point, which the next clean reads back as one.
        s.toDoubleOrNull()?.let { s = String.format(Locale.US, "%.2f", it) }
        return s
    }

    /**
     * Numbers are formatted directly without clean, and any other object is stringified first.
     */
    private fun asBalanceText(value: Any?): String? = when (value) {
        null -> null
        is Number -> String.format(Locale.US, "%.2f", value.toDouble())
        is String -> clean(value)
        else -> clean(value.toString())
    }
}
