/*
 * Shows a paged list of the user's bids for one tab and one calendar day, fetched in pages of 50
 * from the bid history API, and switches between skeleton, content, empty and error views. Each
 * change of tab or day, pull-to-refresh, retry, resume or bid event goes through reload, which
 * resets the paging state and starts the first page through load. loadMore, the scroll listener
 * and the footer button append later pages through the same load. The tab, the day held in cal,
 * currentOffset, hasMore, allBids and isLoading are shared by all these paths. BidAdapter draws
 * the accumulated rows plus a footer that offers more, shows a spinner or reports the end.
 */
package com.belbevel.app.ui.bids

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.model.BidModel
import com.belbevel.app.databinding.FragmentBidsBinding
import com.belbevel.app.databinding.ItemBidCardBinding
import com.belbevel.app.databinding.ItemBidFooterBinding
import com.belbevel.app.util.AppEvents
import com.belbevel.app.util.SlowNetworkHint
import com.belbevel.app.util.UiStateViews
import com.belbevel.app.util.WalletBalance
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class BidsFragment : Fragment() {
    private var _binding: FragmentBidsBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; code that can run after the view is gone
     * reads _binding instead.
     */
    private val binding get() = _binding!!

    /**
     * Sent unchanged as the tab parameter of each request, so it must be one of the values the
     * chips set.
     */
    private var tab = "main"
    private lateinit var adapter: BidAdapter

    /**
     * The selected day, changed in place by the day buttons and by bid events and read only when a
     * request is built.
     */
    private val cal: Calendar = Calendar.getInstance()
    /**
     * Fixed to Locale.US so the date string sent to the API does not change with the device
     * locale.
     */
    private val apiDateFmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val labelFmt = SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH)

    /**
     * Rows received since the last reload, used as the offset of the next page; after two full
     * pages it is 100.
     */
    private var currentOffset = 0
    /**
     * True from the start of a load until its finally block, so overlapping loads are refused.
     */
    private var isLoading = false
    private var hasMore = true
    private val allBids = mutableListOf<BidModel>()
    private val pageSize = 50

    private var slowHint: SlowNetworkHint? = null
    private var loadJob: Job? = null
    /**
     * True while rows are on screen; soft reloads then keep those rows instead of the skeleton,
     * and onResume refreshes only in this case.
     */
    private var hasListContent = false

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, b: Bundle?): View {
        _binding = FragmentBidsBinding.inflate(i, c, false)
        return binding.root
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        // Null when the fragment has no activity, so each use goes through the safe call.
        slowHint = activity?.let { SlowNetworkHint(it, viewLifecycleOwner.lifecycleScope) }
        // Must exist before the first reload, which calls adapter.submit.
        adapter = BidAdapter { loadMore() }
        val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext())
        binding.rvBids.layoutManager = layoutManager
        binding.rvBids.adapter = adapter

        binding.rvBids.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can start a page, and never while a page is loading or
                // after the last one.
                if (dy > 0 && !isLoading && hasMore) {
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
                    // Starts the next page when the last visible position is within 4 of the end;
                    // the count includes the footer. With 50 rows plus a footer (51), 8 visible
                    // children and first visible position 40, 48 >= 47 so a page loads.
                    if (visibleItemCount + pastVisibleItems >= totalItemCount - 4) {
                        // An empty adapter has no footer and no rows, so nothing is paged then.
                        if (totalItemCount > 0) loadMore()
                    }
                }
            }
        })

        binding.swipeRefreshBids.setOnRefreshListener { reload(soft = false) }
        UiStateViews.bindError(binding.stateError.root, onRetry = { reload(soft = false) })

        binding.tabMain.setOnClickListener { setTab("main") }
        binding.tabStarline.setOnClickListener { setTab("starline") }
        binding.tabGali.setOnClickListener { setTab("gali") }

        binding.btnPrevDay.setOnClickListener {
            // Going back has no lower limit.
            cal.add(Calendar.DAY_OF_MONTH, -1)
            updateDateLabel()
            reload(soft = false)
        }
        binding.btnNextDay.setOnClickListener {
            val today = Calendar.getInstance()
            // On today the button does nothing; updateDateLabel dims it.
            if (isSameDay(cal, today)) return@setOnClickListener
            cal.add(Calendar.DAY_OF_MONTH, 1)
            // Never move past today
            if (cal.after(today)) cal.timeInMillis = today.timeInMillis
            updateDateLabel()
            reload(soft = false)
        }

        // Styles the chips without loading, so the view makes only the single reload at the end of
        // this method.
        setTab("main", reload = false)
        updateDateLabel()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collected only while the view is at least STARTED, so events are not handled
                // while it is stopped.
                AppEvents.bidsChanged.collect {
                    // A new bid jumps back to today's list
                    cal.timeInMillis = System.currentTimeMillis()
                    updateDateLabel()
                    // Soft, so the rows on screen stay until the fresh first page replaces them.
                    reload(soft = true)
                }
            }
        }
        reload(soft = false)
    }

    override fun onResume() {
        super.onResume()
        // False until a load has shown rows, so the first resume does not start a second load
        // beside the one from onViewCreated.
        if (hasListContent) reload(soft = true)
    }

    /**
     * The selected chip gets the filled background and white text; the other two lose their
     * background through resource 0.
     */
    private fun setTab(t: String, reload: Boolean = true) {
        tab = t
        binding.tabMain.setBackgroundResource(if (t == "main") R.drawable.bg_chip_purple else 0)
        binding.tabMain.setTextColor(if (t == "main") Color.WHITE else Color.parseColor("#6B7280"))
        binding.tabStarline.setBackgroundResource(if (t == "starline") R.drawable.bg_chip_purple else 0)
        binding.tabStarline.setTextColor(if (t == "starline") Color.WHITE else Color.parseColor("#6B7280"))
        binding.tabGali.setBackgroundResource(if (t == "gali") R.drawable.bg_chip_purple else 0)
        binding.tabGali.setTextColor(if (t == "gali") Color.WHITE else Color.parseColor("#6B7280"))
        if (reload) reload(soft = false)
    }

    private fun updateDateLabel() {
        val today = Calendar.getInstance()
        // Example: a selected day equal to today reads as "Today · " followed by the formatted
        // date.
        binding.tvDateLabel.text = if (isSameDay(cal, today)) "Today \u00b7 " + labelFmt.format(cal.time) else labelFmt.format(cal.time)
        binding.btnNextDay.alpha = if (isSameDay(cal, today)) 0.35f else 1.0f
    }

    /**
     * Compares year and day of year, so any two times on the same calendar day match.
     */
    private fun isSameDay(a: Calendar, b: Calendar): Boolean =
        a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)

    fun reload(soft: Boolean = false) {
        // A page still in flight is cancelled, so its rows cannot fill the list of the new tab or
        // day, and the flag is cleared so the load below goes out.
        loadJob?.cancel()
        isLoading = false
        // allBids is cleared even on a soft reload; the adapter holds its own copy, so the screen
        // does not change until submit.
        currentOffset = 0
        hasMore = true
        allBids.clear()
        // A hard reload blanks the list at once, which also removes the footer.
        if (!soft) adapter.submit(emptyList(), hasMore = false, isLoading = false)
        load(soft = soft, isInitial = true)
    }

    private fun loadMore() {
        // Also guards the footer button, which can be tapped while a page is loading.
        if (isLoading || !hasMore) return
        // The footer spinner appears before the request goes out.
        adapter.setFooterState(hasMore = true, isLoading = true)
        load(soft = true, isInitial = false)
    }

    private fun load(soft: Boolean, isInitial: Boolean) {
        // A loadMore that arrives while another page is loading is dropped here; reload clears
        // isLoading first so its own load passes.
        if (_binding == null || !isAdded || isLoading) return
        // Set before launch, so a second call in the same frame is refused.
        isLoading = true
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            // The view may be destroyed before the coroutine runs. In that case the coroutine ends
            // and the next reload clears isLoading.
            val vb = _binding ?: return@launch
            if (isInitial) {
                vb.swipeRefreshBids.isRefreshing = true
                // The skeleton appears on a hard reload or when no rows are on screen; a soft
                // reload over rows keeps them.
                if (!soft || !hasListContent) setBidsState(UiStateViews.Which.SKELETON)
                slowHint?.start()
            }
            try {
                // The day is read at request time, so a load started just after a day change uses
                // the new day.
                val date = apiDateFmt.format(cal.time)
                val api = RetrofitClient.api(BelbevelApp.instance.prefs)
                // Pass YYYY-MM-DD and tab to the API
                val res = api.bidHistory(pageSize, currentOffset, date, tab)
                if (_binding == null) return@launch
                // A 401 ends the load without changing any view; the finally block still clears
                // the loading state.
                if (res.code() == 401) return@launch
                // Failures on later pages or on soft reloads over rows leave the list as it is,
                // and since hasMore is unchanged the footer offers Load more again.
                if (!res.isSuccessful) {
                    if (isInitial && (!soft || !hasListContent)) {
                        adapter.submit(emptyList(), hasMore = false, isLoading = false)
                        hasListContent = false
                        UiStateViews.bindHttpError(vb.stateError.root, res, apiMessage = res.body()?.message) { reload(soft = false) }
                        setBidsState(UiStateViews.Which.ERROR)
                    }
                    return@launch
                }
                val data = res.body()?.data
                data?.formattedBalance?.let { WalletBalance.publish(it) }
                val newBids = data?.bids ?: emptyList()
                // Uses the server's flag when present, else treats a full page as a sign of more:
                // 50 rows gives true, 37 gives false.
                hasMore = data?.hasMore ?: (newBids.size >= pageSize)
                currentOffset += newBids.size
                // An empty first page ends paging even if the server reports more.
                if (newBids.isEmpty() && isInitial) hasMore = false
                allBids.addAll(newBids)
                // A copy is passed, so clearing allBids on reload does not change the list the
                // adapter is drawing.
                adapter.submit(allBids.toList(), hasMore, isLoading = false)
                if (allBids.isEmpty()) {
                    hasListContent = false
                    UiStateViews.bindEmpty(vb.stateEmpty.root, getString(R.string.empty_bids_title), getString(R.string.empty_bids_body), null, null, "\ud83d\udcdd")
                    setBidsState(UiStateViews.Which.EMPTY)
                } else {
                    hasListContent = true
                    setBidsState(UiStateViews.Which.CONTENT)
                }
            } catch (e: Exception) {
                // Cancellation from reload is rethrown, so a replaced load ends quietly and never
                // shows the error view.
                if (e is CancellationException) throw e
                if (!isAdded) return@launch
                // Only a first page with nothing on screen shows the error view; other failures
                // keep the rows and the footer.
                if (isInitial && (!soft || !hasListContent)) {
                    UiStateViews.bindHttpError(binding.stateError.root, throwable = e) { reload(soft = false) }
                    setBidsState(UiStateViews.Which.ERROR)
                }
            } finally {
                // Runs after every outcome, so the footer never stays in the loading state; after
                // a cancel the load that replaced this one owns these.
                if (isActive) {
                    isLoading = false
                    slowHint?.stop()
                    _binding?.swipeRefreshBids?.isRefreshing = false
                    // Puts the footer back to Load more or to the end notice once the spinner is
                    // no longer needed.
                    adapter.setFooterState(hasMore, isLoading = false)
                }
            }
        }
    }

    /**
     * Shows exactly one of the four views; tvEmptyBids is hidden in every state.
     */
    private fun setBidsState(which: UiStateViews.Which) {
        val vb = _binding ?: return
        vb.rvBids.visibility = if (which == UiStateViews.Which.CONTENT) View.VISIBLE else View.GONE
        vb.stateSkeleton.root.visibility = if (which == UiStateViews.Which.SKELETON) View.VISIBLE else View.GONE
        vb.stateEmpty.root.visibility = if (which == UiStateViews.Which.EMPTY) View.VISIBLE else View.GONE
        vb.stateError.root.visibility = if (which == UiStateViews.Which.ERROR) View.VISIBLE else View.GONE
        vb.tvEmptyBids.visibility = View.GONE
    }

    /**
     * After this, _binding is null, which pending coroutines check before touching views.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }

    /**
     * Draws the rows and one footer row after them; when there are no rows it draws nothing,
     * footer included.
     */
    private class BidAdapter(private val onLoadMore: () -> Unit) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
        private var items = emptyList<BidModel>()
        private var hasMore = false
        private var isLoadingMore = false

        /**
         * Replaces the whole list and redraws every position.
         */
        fun submit(list: List<BidModel>, hasMore: Boolean, isLoading: Boolean) {
            items = list
            this.hasMore = hasMore
            this.isLoadingMore = isLoading
            notifyDataSetChanged()
        }

        fun setFooterState(hasMore: Boolean, isLoading: Boolean) {
            this.hasMore = hasMore
            this.isLoadingMore = isLoading
            // The footer sits at position items.size; with no rows there is no footer to redraw.
            if (items.isNotEmpty()) notifyItemChanged(items.size)
        }

        private val TYPE_ITEM = 0
        private val TYPE_FOOTER = 1

        override fun getItemViewType(position: Int) = if (position < items.size) TYPE_ITEM else TYPE_FOOTER
        /**
         * 50 rows give 51 positions, with the footer at position 50.
         */
        override fun getItemCount() = if (items.isEmpty()) 0 else items.size + 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
            return if (viewType == TYPE_ITEM) {
                val b = ItemBidCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ItemVH(b)
            } else {
                val b = ItemBidFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FooterVH(b, onLoadMore)
            }
        }

        override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
            if (holder is ItemVH) holder.bind(items[position])
            else if (holder is FooterVH) holder.bind(hasMore, isLoadingMore, items.size)
        }

        class FooterVH(private val b: ItemBidFooterBinding, private val onLoadMore: () -> Unit) : androidx.recyclerview.widget.RecyclerView.ViewHolder(b.root) {
            fun bind(hasMore: Boolean, isLoading: Boolean, totalLoaded: Int) {
                if (hasMore) {
                    b.tvFooterEndNotice.visibility = View.GONE
                    if (isLoading) {
                        b.btnLoadMoreBids.visibility = View.GONE
                        b.layoutFooterLoading.visibility = View.VISIBLE
                    } else {
                        b.layoutFooterLoading.visibility = View.GONE
                        b.btnLoadMoreBids.visibility = View.VISIBLE
                        // The listener is set again on each bind, so a recycled footer always
                        // calls this adapter's callback.
                        b.btnLoadMoreBids.setOnClickListener { onLoadMore() }
                    }
                } else {
                    b.btnLoadMoreBids.visibility = View.GONE
                    b.layoutFooterLoading.visibility = View.GONE
                    b.tvFooterEndNotice.visibility = View.VISIBLE
                    // totalLoaded is the number of rows in the adapter.
                    b.tvFooterEndNotice.text = "Showing all $totalLoaded bids"
                }
            }
        }

        class ItemVH(private val b: ItemBidCardBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(b.root) {
            fun bind(item: BidModel) {
                // Game name
                b.tvBidGame.text = item.gameName.ifBlank { "Market" }

                // Date row
                b.tvBidDate.text = item.dateLabel.ifBlank { item.datetimeLabel }

                // Bet type
                b.tvBidType.text = item.subGameName.ifBlank { "Bet" }

                // Number
                b.tvBidNumber.text = item.number.ifBlank { "—" }

                // Points
                b.tvBidAmount.text = "₹${item.amount}"

                // Session
                val session = item.betOn.uppercase().ifBlank { "OPEN" }
                b.tvBidMeta.text = "Session: $session"

                // Time
                b.tvBidTime.text = item.timeLabel

                // Status badge
                val st = item.status.lowercase()
                var shareStatusStr = ""
                when {
                    st.contains("won") || st.contains("win") -> {
                        b.tvBidStatus.setBackgroundColor(Color.parseColor("#DCFCE7"))
                        b.tvBidStatus.setTextColor(Color.parseColor("#166534"))
                        b.tvBidStatus.text = "✓ ${item.statusLabel.ifBlank { "Won" }}"
                        shareStatusStr = "WIN 🎉 (Payout ₹${item.winAmount.toInt()})"
                    }
                    st.contains("lost") || st.contains("loss") -> {
                        b.tvBidStatus.setBackgroundColor(Color.parseColor("#FEE2E2"))
                        b.tvBidStatus.setTextColor(Color.parseColor("#991B1B"))
                        b.tvBidStatus.text = "✕ Lost"
                        shareStatusStr = "Lost"
                    }
                    else -> {
                        b.tvBidStatus.setBackgroundColor(Color.parseColor("#FCE8EC"))
                        b.tvBidStatus.setTextColor(Color.parseColor("#D97706"))
                        b.tvBidStatus.text = "⏳ ${item.statusLabel.ifBlank { "Pending" }}"
                        shareStatusStr = "Pending ⏳"
                    }
                }

                // Share button logic
                b.btnShareBid.visibility = View.VISIBLE
                // Repeats the won test from the badge; wins get a fully opaque share button and
                // other statuses a dimmed one.
                val isWon = st.contains("won") || st.contains("win")
                b.btnShareBid.alpha = if (isWon) 1.0f else 0.75f
                // The message is built on each tap from the item captured at bind time.
                b.btnShareBid.setOnClickListener {
                    val ctx = b.root.context
                    val shareMsg = buildString {
                        if (isWon) {
                            append("🏆 BELBEVEL Winning Ticket!\n")
                        } else {
                            append("🎯 BELBEVEL Ticket\n")
                        }
                        append("📍 Market: ${item.gameName.ifBlank { "Market" }}\n")
                        append("🎲 Type: ${item.subGameName.ifBlank { "Bet" }} (${session})\n")
                        append("🔢 Number: ${item.number.ifBlank { "—" }}\n")
                        append("💰 Points: ₹${item.amount}\n")
                        append("📊 Status: $shareStatusStr\n")
                        if (item.dateLabel.isNotBlank() || item.timeLabel.isNotBlank()) {
                            // trim drops the extra space when either the date or the time label is
                            // blank.
                            append("🗓 ${item.dateLabel} ${item.timeLabel}".trim() + "\n")
                        }
                        append("\nPlay now on BELBEVEL!")
                    }
                    // Tries the WhatsApp app directly, then the wa.me link in any handler, then
                    // the system chooser; each step runs only when startActivity in the step
                    // before throws.
                    try {
                        val waIntent = android.content.Intent(android.content.Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            setPackage("com.whatsapp")
                            putExtra(android.content.Intent.EXTRA_TEXT, shareMsg)
                        }
                        ctx.startActivity(waIntent)
                    } catch (e: Exception) {
                        try {
                            val waIntent = android.content.Intent(android.content.Intent.ACTION_VIEW).apply {
                                data = android.net.Uri.parse("https://wa.me/?text=${android.net.Uri.encode(shareMsg)}")
                            }
                            ctx.startActivity(waIntent)
                        } catch (e2: Exception) {
                            val genericIntent = android.content.Intent(android.content.Intent.ACTION_SEND).apply {
                                type = "text/plain"
                                putExtra(android.content.Intent.EXTRA_TEXT, shareMsg)
                            }
                            ctx.startActivity(android.content.Intent.createChooser(genericIntent, "Share Ticket"))
                        }
                    }
                }
            }
        }
    }
}
