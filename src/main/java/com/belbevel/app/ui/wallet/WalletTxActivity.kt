/*
 * Shows a paged list of wallet transactions, fetching 40 at a time from the wallet transactions
 * API as the user scrolls down. onCreate sets up the list and its scroll listener, then calls
 * loadData for the first page. Each successful page is appended to allTx, and a copy of the whole
 * list goes to the adapter. isLoading, hasMore and currentOffset are shared by the listener and
 * loadData, so only one request runs at a time. Each row works out credit or debit from the
 * transaction's type and description text, then signs and colors its amount to match.
 */
package com.belbevel.app.ui.wallet

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.model.TxModel
import com.belbevel.app.databinding.ActivityWalletTxBinding
import com.belbevel.app.databinding.ItemTxBinding
import com.belbevel.app.util.UiStateViews
import java.util.Locale
import kotlinx.coroutines.launch

class WalletTxActivity : AppCompatActivity() {

    private lateinit var adapter: TxAdapter
    /**
     * Set before the coroutine starts and cleared only in its finally block, so scroll events
     * during a request cannot launch a second one.
     */
    private var isLoading = false
    /**
     * Grows by the number of rows actually received, not by pageSize, so a short page still gives
     * the right offset for the next request.
     */
    private var currentOffset = 0
    private var hasMore = true
    /**
     * Rows from every page loaded so far; the adapter gets a snapshot copy, so later appends never
     * change its list in place.
     */
    private val allTx = mutableListOf<TxModel>()
    private val pageSize = 40

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWalletTxBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }

        adapter = TxAdapter()
        val layoutManager = LinearLayoutManager(this)
        binding.rvTx.layoutManager = layoutManager
        binding.rvTx.adapter = adapter

        binding.rvTx.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy <= 0 || isLoading || !hasMore) return
                val visibleCount = layoutManager.childCount
                val totalCount = layoutManager.itemCount
                // Example: with 40 rows loaded, 7 on screen and the first visible at 30, 30 + 7 =
                // 37 reaches 40 − 4 = 36, so the next page is requested.
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                // Load more when we're within 4 items of the end
                if (visibleCount + firstVisible >= totalCount - 4 && totalCount > 0) {
                    loadData()
                }
            }
        })

        // The first page is requested directly, because an empty list produces no scroll events.
        loadData()
    }

    private fun loadData() {
        // This repeats the listener's guard so that direct calls, such as the retry action, are
        // blocked too.
        if (isLoading || !hasMore) return
        isLoading = true
        lifecycleScope.launch {
            try {
                val api = RetrofitClient.api(BelbevelApp.instance.prefs)
                val res = api.walletTransactions(pageSize, currentOffset)
                // A failed response or a false success flag is ignored: nothing is appended, no
                // error is shown, and hasMore keeps its value.
                if (res.isSuccessful && res.body()?.success == true) {
                    val data = res.body()?.data
                    val list = data?.transactions ?: emptyList()
                    // If the server leaves out hasMore, a full page means more may follow; for
                    // example, 25 rows sets hasMore to false.
                    hasMore = data?.hasMore ?: (list.size >= pageSize)
                    currentOffset += list.size
                    // An empty page ends paging even if the server said hasMore, so the listener
                    // never keeps requesting the same offset.
                    if (list.isEmpty()) hasMore = false
                    allTx.addAll(list)
                    adapter.submit(allTx.toList())
                }
            } catch (e: Exception) {
                // A failed first page leaves no rows to scroll for a retry, so the error offers one.
                if (allTx.isEmpty() && !isFinishing) {
                    Snackbar.make(findViewById(R.id.rvTx), UiStateViews.errorCopy(this@WalletTxActivity, throwable = e).second, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.retry) { loadData() }.show()
                }
            } finally {
                isLoading = false
            }
        }
    }

    private class TxAdapter : RecyclerView.Adapter<TxAdapter.VH>() {

        private var items: List<TxModel> = emptyList()

        fun submit(list: List<TxModel>) {
            items = list
            // Each page rebinds the whole list, not just the new rows.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val binding = ItemTxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(binding)
        }

        override fun onBindViewHolder(h: VH, pos: Int) = h.bind(items[pos])
        override fun getItemCount() = items.size

        class VH(private val b: ItemTxBinding) : RecyclerView.ViewHolder(b.root) {
            fun bind(t: TxModel) {
                var descRaw = t.description ?: t.type ?: "Transaction"
                // Turns the literal six-character text backslash-u20b9 into the rupee sign itself.
                descRaw = descRaw.trim().replace("\\u20b9", "\u20b9")
                b.tvTxDesc.text = descRaw

                val isCredit = isCreditTxn(t.type, descRaw)
                // Uses the device's default locale, so the decimal separator can differ; 12.5
                // becomes 12.50 in an English locale.
                val displayAmount = String.format("%.2f", t.amount)
                val sign = if (isCredit) "+" else "\u2212"
                b.tvTxAmount.text = "$sign\u20B9$displayAmount"
                // If the color resources cannot be resolved, fixed green and red values are used
                // instead.
                val color = try {
                    ContextCompat.getColor(
                        b.root.context,
                        if (isCredit) R.color.green else R.color.red
                    )
                } catch (_: Exception) {
                    if (isCredit) Color.parseColor("#22C55E") else Color.parseColor("#EF4444")
                }
                b.tvTxAmount.setTextColor(color)

                val createdAtRaw = t.createdAt ?: ""
                val typeHint = if (isCredit) "credit" else "debit"
                // A createdAt that already names credit or debit is shown as is; otherwise the
                // hint is appended to it, or shown alone when there is no date.
                b.tvTxDate.text = when {
                    createdAtRaw.contains("credit", ignoreCase = true) ||
                        createdAtRaw.contains("debit", ignoreCase = true) -> createdAtRaw
                    createdAtRaw.isNotEmpty() -> "$createdAtRaw · $typeHint"
                    else -> typeHint
                }
            }

            /**
             * The checks run in order, and debit signals win: a debit type, a description starting
             * with "bet " or "played ", or a withdrawal that is neither a refund nor a
             * cancellation all return false, even when the type is "credit".
             */
            private fun isCreditTxn(type: String?, descRaw: String): Boolean {
                val typeLower = (type ?: "").trim().lowercase(Locale.ROOT)
                val descLower = descRaw.lowercase(Locale.ROOT)
                val debitTypes = setOf("debit", "withdraw", "withdrawal", "bet")
                val creditTypes = setOf("credit", "deposit", "win", "bonus", "refund")
                if (typeLower in debitTypes) return false
                if (descLower.startsWith("bet ") || descLower.startsWith("played ") || descLower.contains(" · debit")) return false
                if (descLower.contains("withdraw") && !descLower.contains("refund") && !descLower.contains("cancel")) return false
                if (typeLower in creditTypes) return true
                if (descLower.startsWith("won ") || descLower.contains(" won ") ||
                    descLower.contains("refund") ||
                    descLower.contains("deposit") ||
                    descLower.contains("sign-up") || descLower.contains("signup") ||
                    descLower.contains("bonus") ||
                    descLower.contains("admin fund credit") ||
                    descLower.contains("cancelled by admin") ||
                    descLower.contains("credit")
                ) return true
                // Fallback when no keyword matches: with no type, anything not starting with "bet"
                // counts as credit. With a type such as "transfer", any type not containing
                // "debit" also counts as credit.
                return if (typeLower.isEmpty()) !descLower.startsWith("bet") else typeLower.contains("debit").not()
            }
        }
    }
}
