/*
 * Shows a paged list of wallet history, with pull-to-refresh, for one of three kinds picked by the
 * launching intent: deposits, withdrawals or all transactions. onCreate routes pull-to-refresh,
 * the error-state retry action and the first load to reload, which resets paging; scrolling near
 * the end calls loadMore. Both go through load, which fetches one page of 40 rows from the
 * matching endpoint. load moves the offset on by the rows it received, appends them to allItems,
 * hands a copy to HistAdapter, then uses setState to show the skeleton, content, empty or error
 * view. isLoading and loadJob are shared across these calls so page requests do not overlap and
 * reload can cancel one in flight.
 */
package com.belbevel.app.ui.wallet

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.model.HistoryItem
import com.belbevel.app.databinding.ActivityListBinding
import com.belbevel.app.util.SlowNetworkHint
import com.belbevel.app.util.UiStateViews
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class HistoryActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra key. "withdraw" and "tx" pick those screens; any other value, or no value,
         * falls back to deposits.
         */
        const val EXTRA_TYPE = "type"
    }

    private lateinit var binding: ActivityListBinding
    private lateinit var adapter: HistAdapter
    private lateinit var type: String
    /**
     * Offset for the next request. It grows by the rows actually returned, not by pageSize, so a
     * short page does not skip rows.
     */
    private var currentOffset = 0
    /**
     * Set from the server's flag after each page and cleared when the first page comes back empty;
     * scrolling stops requesting pages once it is false.
     */
    private var hasMore = true
    private var isLoading = false
    /**
     * Holds every page loaded so far; the adapter only ever receives copies of it.
     */
    private val allItems = mutableListOf<HistoryItem>()
    private val pageSize = 40
    private var slowHint: SlowNetworkHint? = null
    /**
     * Kept so reload can cancel a page still in flight.
     */
    private var loadJob: Job? = null

    override fun onCreate(s: Bundle?) {
        super.onCreate(s)
        binding = ActivityListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        slowHint = SlowNetworkHint(this, lifecycleScope)

        type = intent.getStringExtra(EXTRA_TYPE) ?: "deposit"
        binding.tvTitle.text = when (type) {
            "withdraw" -> "Withdrawal History"
            "tx" -> "All Transactions"
            else -> "Deposit History"
        }
        binding.btnBack.setOnClickListener { finish() }

        adapter = HistAdapter(type)
        val layoutManager = LinearLayoutManager(this)
        binding.rvList.layoutManager = layoutManager
        binding.rvList.adapter = adapter

        // Pagination - load more when near bottom
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Upward scrolls (dy <= 0) never trigger paging, and neither does a load in
                // progress or an exhausted list.
                if (dy <= 0 || isLoading || !hasMore) return
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // Example: with 40 rows loaded and 10 visible from position 27, 37 >= 36, so the
                // next page is requested. The totalItemCount > 0 check stops an empty list from
                // triggering a load.
                if (visibleItemCount + firstVisibleItemPosition >= totalItemCount - 4 && totalItemCount > 0) {
                    loadMore()
                }
            }
        })

        // Pull-to-refresh
        binding.swipeRefresh.setOnRefreshListener { reload() }

        UiStateViews.bindError(binding.stateError.root, onRetry = { reload() })
        reload()
    }

    /**
     * Reset the paging state and clear the adapter before fetching, so refreshed rows are never
     * appended to stale ones. A page still in flight is cancelled first, so it cannot land in the
     * new list.
     */
    private fun reload() {
        loadJob?.cancel()
        // Cleared by hand because the cancelled job's finally block skips its reset once inactive;
        // without this, load would return at once and nothing would be fetched.
        isLoading = false
        currentOffset = 0
        hasMore = true
        allItems.clear()
        adapter.submit(emptyList())
        load(isInitial = true)
    }

    private fun loadMore() {
        if (isLoading || !hasMore) return
        load(isInitial = false)
    }

    /**
     * isLoading guards against overlapping page requests; reload cancels the one in flight and
     * clears the flag before fetching afresh.
     */
    private fun load(isInitial: Boolean) {
        if (isLoading) return
        isLoading = true

        loadJob = lifecycleScope.launch {
            if (isInitial) {
                // Only the first page shows the spinner, skeleton and slow-network hint; later
                // pages load without changing the visible state.
                binding.swipeRefresh.isRefreshing = true
                setState(UiStateViews.Which.SKELETON)
                slowHint?.start()
            }
            try {
                val api = RetrofitClient.api(BelbevelApp.instance.prefs)
                val newItems: List<HistoryItem>

                when (type) {
                    "withdraw" -> {
                        val res = api.withdrawHistory(pageSize, currentOffset)
                        val body = res.body()
                        // A page fails when the HTTP status is unsuccessful or a parsed body
                        // reports success false. A successful response with a null body is treated
                        // as an empty page.
                        if (!res.isSuccessful || (body != null && !body.success)) {
                            if (isInitial) {
                                // Errors are shown only for the first page. A failed later page
                                // returns with the rows kept and hasMore unchanged, so the next
                                // scroll tries the same offset again.
                                UiStateViews.bindHttpError(binding.stateError.root, res, apiMessage = body?.message) { reload() }
                                setState(UiStateViews.Which.ERROR)
                            }
                            return@launch
                        }
                        val data = body?.data
                        // If data or its flag is missing, the fallback is pageSize <= 0, which is
                        // false for 40, so paging stops.
                        hasMore = data?.hasMore ?: (pageSize <= 0)
                        newItems = data?.items ?: emptyList()
                    }
                    "tx" -> {
                        val res = api.walletTransactions(pageSize, currentOffset)
                        val body = res.body()
                        if (!res.isSuccessful || (body != null && !body.success)) {
                            if (isInitial) {
                                UiStateViews.bindHttpError(binding.stateError.root, res, apiMessage = body?.message) { reload() }
                                setState(UiStateViews.Which.ERROR)
                            }
                            return@launch
                        }
                        val data = body?.data
                        hasMore = data?.hasMore ?: (pageSize <= 0)
                        // Transactions are mapped into HistoryItem so the adapter handles one row
                        // type; createdAt is used as the date label unchanged.
                        newItems = data?.transactions?.map { t ->
                            HistoryItem(
                                id = t.id,
                                description = t.description,
                                amount = t.amount,
                                type = t.type,
                                dateLabel = t.createdAt
                            )
                        } ?: emptyList()
                    }
                    else -> {
                        val res = api.depositHistory(pageSize, currentOffset)
                        val body = res.body()
                        if (!res.isSuccessful || (body != null && !body.success)) {
                            if (isInitial) {
                                UiStateViews.bindHttpError(binding.stateError.root, res, apiMessage = body?.message) { reload() }
                                setState(UiStateViews.Which.ERROR)
                            }
                            return@launch
                        }
                        val data = body?.data
                        hasMore = data?.hasMore ?: (pageSize <= 0)
                        newItems = data?.items ?: emptyList()
                    }
                }

                // Example: offset 40 plus a 25-row page gives 65 for the next request.
                currentOffset += newItems.size
                if (newItems.isEmpty() && isInitial) hasMore = false

                allItems.addAll(newItems)
                // toList passes a copy, so later addAll calls do not change the list the adapter
                // is drawing from.
                adapter.submit(allItems.toList())

                // The empty state can only appear when allItems is empty, so it cannot replace
                // rows that are already loaded.
                if (allItems.isEmpty()) {
                    UiStateViews.bindEmpty(
                        binding.stateEmpty.root,
                        title = getString(R.string.empty_history_title),
                        body = getString(R.string.empty_history_body),
                        actionLabel = getString(R.string.try_again),
                        onAction = { reload() },
                        icon = "📄"
                    )
                    setState(UiStateViews.Which.EMPTY)
                } else {
                    setState(UiStateViews.Which.CONTENT)
                }
            } catch (t: Exception) {
                // Cancellation from reload or from the lifecycle scope is rethrown so it ends the
                // coroutine instead of showing an error.
                if (t is CancellationException) throw t
                // Failures on later pages are swallowed and the loaded rows stay visible.
                if (isInitial) {
                    UiStateViews.bindHttpError(binding.stateError.root, throwable = t) { reload() }
                    setState(UiStateViews.Which.ERROR)
                }
            } finally {
                // This runs on success, on error and on the early returns, so the loading flag,
                // the slow-network hint and the refresh spinner are always reset; after a cancel
                // they belong to the load that replaced this one.
                if (isActive) {
                    isLoading = false
                    slowHint?.stop()
                    binding.swipeRefresh.isRefreshing = false
                }
            }
        }
    }

    /**
     * Makes exactly one of the list, skeleton, empty and error views visible; tvEmpty is always
     * hidden.
     */
    private fun setState(which: UiStateViews.Which) {
        binding.rvList.visibility = if (which == UiStateViews.Which.CONTENT) View.VISIBLE else View.GONE
        binding.stateSkeleton.root.visibility = if (which == UiStateViews.Which.SKELETON) View.VISIBLE else View.GONE
        binding.stateEmpty.root.visibility = if (which == UiStateViews.Which.EMPTY) View.VISIBLE else View.GONE
        binding.stateError.root.visibility = if (which == UiStateViews.Which.ERROR) View.VISIBLE else View.GONE
        binding.tvEmpty.visibility = View.GONE
    }

    class HistAdapter(private val screenType: String) : RecyclerView.Adapter<HistAdapter.VH>() {
        private var items = listOf<HistoryItem>()
        /**
         * Replaces the list reference and redraws every row, with no item diffing.
         */
        fun submit(list: List<HistoryItem>) {
            items = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tx, parent, false)
            return VH(v, screenType)
        }

        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position])
        override fun getItemCount() = items.size

        class VH(v: View, private val screenType: String) : RecyclerView.ViewHolder(v) {
            private val desc: TextView = v.findViewById(R.id.tvTxDesc)
            private val amt: TextView = v.findViewById(R.id.tvTxAmount)
            private val date: TextView = v.findViewById(R.id.tvTxDate)

            fun bind(h: HistoryItem) {
                val descText = (h.description
                    ?: h.requestNo
                    ?: h.txn
                    ?: h.status
                    ?: "Item")
                    .trim()
                    .replace("\\u20b9", "\u20B9")
                desc.text = descText

                // Deposit and withdrawal screens have a fixed sign. Only the mixed transaction
                // list guesses direction from type and description.
                val isCredit = when (screenType) {
                    "deposit" -> true
                    "withdraw" -> false
                    else -> isCreditTxn(h.type, descText)
                }
                // Debits use the Unicode minus sign rather than a hyphen.
                val sign = if (isCredit) "+" else "\u2212"
                // Amount is formatted to two decimals with the default locale, e.g. 12.5 becomes
                // "+₹12.50".
                amt.text = "$sign\u20B9" + String.format("%.2f", h.amount)
                // If the color resource lookup throws, fixed green and red values are used
                // instead.
                val color = try {
                    ContextCompat.getColor(itemView.context, if (isCredit) R.color.green else R.color.red)
                } catch (_: Exception) {
                    if (isCredit) Color.parseColor("#22C55E") else Color.parseColor("#EF4444")
                }
                amt.setTextColor(color)
                // Joins the date and status that are present with a middle dot; if both are null
                // the line is empty.
                date.text = listOfNotNull(h.dateLabel, h.status).joinToString(" · ")
            }

            /**
             * Debit rules are checked before credit rules, so a description like "withdrawal"
             * counts as a debit unless it also mentions refund or cancel. "Withdrawal refund" with
             * no type skips the debit rules and is a credit via "refund". With no rule matched, an
             * empty type is a credit unless the description starts with "bet"; any other type is a
             * credit unless it contains "debit".
             */
            private fun isCreditTxn(type: String?, description: String): Boolean {
                val t = (type ?: "").trim().lowercase()
                val d = description.lowercase()
                if (t in setOf("debit", "withdraw", "withdrawal", "bet")) return false
                if (d.startsWith("bet ") || d.startsWith("played ")) return false
                if (d.contains("withdraw") && !d.contains("refund") && !d.contains("cancel")) return false
                if (t in setOf("credit", "deposit", "win", "bonus", "refund")) return true
                if (d.startsWith("won ") || d.contains(" won ") || d.contains("refund") ||
                    d.contains("deposit") || d.contains("sign-up") || d.contains("signup") ||
                    d.contains("bonus") || d.contains("admin fund credit") ||
                    d.contains("cancelled by admin") || d.contains("credit")) return true
                return if (t.isEmpty()) !d.startsWith("bet") else !t.contains("debit")
            }
        }
    }
}
