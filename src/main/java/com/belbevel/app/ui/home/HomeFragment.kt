/*
 * MainActivity's Home tab. One dashboard() call fills the notice marquee, the banners, the
 * WhatsApp and Add-money buttons, the Starline and Gali cards, the Gali markets and the main
 * markets, and publishes the balance to the header. Loading follows BidsFragment: a soft reload
 * keeps what is on screen, a hard one shows the skeleton, and only a load with nothing shown
 * switches to the error state. The market search filters the loaded markets by name without a
 * new request.
 */
package com.belbevel.app.ui.home

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbevel.app.BelbevelApp
import com.belbevel.app.R
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.model.BannerModel
import com.belbevel.app.data.model.DashboardData
import com.belbevel.app.data.model.MarketModel
import com.belbevel.app.data.model.SpecialGame
import com.belbevel.app.databinding.DialogMarketClosedBinding
import com.belbevel.app.databinding.FragmentHomeBinding
import com.belbevel.app.databinding.ItemGaliCardBinding
import com.belbevel.app.databinding.ItemMarketCardBinding
import com.belbevel.app.ui.content.ChartDetailActivity
import com.belbevel.app.ui.content.ChartsActivity
import com.belbevel.app.ui.main.MainActivity
import com.belbevel.app.ui.play.GaliPlayActivity
import com.belbevel.app.ui.play.SubgamesActivity
import com.belbevel.app.ui.special.SpecialListActivity
import com.belbevel.app.ui.wallet.DepositActivity
import com.belbevel.app.util.AppEvents
import com.belbevel.app.util.SlowNetworkHint
import com.belbevel.app.util.UiStateViews
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch

/**
 * Shows the home dashboard. isLoading, hasContent and loaded together decide whether a reload
 * shows the skeleton, keeps the screen, or switches to the error state.
 */
class HomeFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView. Coroutines check _binding, because
     * reading binding after the view is gone would throw.
     */
    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!

    private var slowHint: SlowNetworkHint? = null
    /**
     * True while a dashboard request runs. reload() returns at once while it is set, and the
     * finally block clears it.
     */
    private var isLoading = false
    /**
     * True only when the last successful bind had at least one market. A dashboard with banners
     * but no markets leaves it false, so onResume will not soft-reload and failures show the error
     * state.
     */
    private var hasContent = false
    /**
     * Becomes true on the first successful bind and never resets. Until then renderMarkets only
     * updates the clear button.
     */
    private var loaded = false
    /**
     * The full market list from the last dashboard. The search filters this copy locally, without
     * a new request.
     */
    private var markets: List<MarketModel> = emptyList()
    /**
     * Digits only, filled in bindDashboard. It is empty when there is no number, and then the
     * button is hidden.
     */
    private var whatsappNumber = ""

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, b: Bundle?): View {
        _binding = FragmentHomeBinding.inflate(i, c, false)
        return binding.root
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        // Tied to the view's lifecycle scope, so the hint does not outlive the view.
        slowHint = activity?.let { SlowNetworkHint(it, viewLifecycleOwner.lifecycleScope) }
        binding.rvBanners.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Pull-to-refresh is a hard reload, so the skeleton replaces the markets while it runs.
        binding.swipeRefresh.setOnRefreshListener { reload(soft = false) }
        UiStateViews.bindError(binding.stateError.root, onRetry = { reload(soft = false) })

        binding.btnAddMoney.setOnClickListener { startActivity(Intent(requireContext(), DepositActivity::class.java)) }
        binding.btnWhatsApp.setOnClickListener { openWhatsApp() }

        binding.cardStarline.tvTitle.text = getString(R.string.starline_games)
        binding.cardStarline.ivIcon.setImageResource(R.drawable.ic_lucide_zap)
        binding.cardStarline.tvCta.text = getString(R.string.play)
        binding.cardStarline.root.setOnClickListener { openSpecial("starline") }
        binding.cardGali.tvTitle.text = getString(R.string.gali_desawar)
        binding.cardGali.ivIcon.setImageResource(R.drawable.ic_lucide_trophy)
        binding.cardGali.tvCta.text = getString(R.string.play)
        binding.cardGali.root.setOnClickListener { openSpecial("gali") }
        binding.btnGaliAllCharts.setOnClickListener { startActivity(Intent(requireContext(), ChartsActivity::class.java)) }

        // Every text change re-filters the cached markets. No request is made.
        binding.etMarketSearch.doAfterTextChanged { renderMarkets() }
        // Clearing the text fires doAfterTextChanged, which re-renders and hides this button
        // again.
        binding.btnClearMarketSearch.setOnClickListener { binding.etMarketSearch.setText("") }
        binding.btnClearMarketSearch.visibility = View.GONE

        // Collects only while the view is at least STARTED. Each event asks for a soft reload,
        // which the isLoading guard drops if a load is already running.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                AppEvents.marketsChanged.collect { reload(soft = true) }
            }
        }
        // The first load is hard, so the skeleton shows until the dashboard arrives.
        reload(soft = false)
    }

    override fun onResume() {
        super.onResume()
        // The first load comes from onViewCreated; a return to the tab refreshes what is shown.
        if (hasContent) reload(soft = true)
    }

    /**
     * Returns without doing anything when the view is gone, the fragment is detached, or a load is
     * running. A call made during a load is dropped, not queued.
     */
    fun reload(soft: Boolean = false) {
        if (_binding == null || !isAdded || isLoading) return
        isLoading = true
        viewLifecycleOwner.lifecycleScope.launch {
            // The view can be destroyed between the launch and the coroutine's start, so the
            // binding is read again here.
            val vb = _binding ?: return@launch
            vb.swipeRefresh.isRefreshing = true
            // The skeleton shows unless this is a soft reload with markets already on screen. For
            // example, soft=true and hasContent=true keep the current markets visible during the
            // request.
            if (!soft || !hasContent) setState(UiStateViews.Which.SKELETON)
            slowHint?.start()
            try {
                val res = RetrofitClient.api(BelbevelApp.instance.prefs).dashboard()
                // The view may have been destroyed while the request was suspended. The finally
                // block still clears isLoading.
                if (_binding == null) return@launch
                // A 401 leaves the screen as it is; the session handling elsewhere takes over.
                if (res.code() == 401) return@launch
                val body = res.body()
                // A failure is an HTTP error or an explicit success == false. A missing flag
                // counts as success.
                if (!res.isSuccessful || body?.success == false) {
                    // A soft reload over existing content fails silently and keeps the screen.
                    // Otherwise hasContent is cleared, so the next soft reload shows the skeleton,
                    // and the error state is shown.
                    if (!soft || !hasContent) {
                        hasContent = false
                        UiStateViews.bindHttpError(vb.stateError.root, res, apiMessage = body?.message) { reload(soft = false) }
                        setState(UiStateViews.Which.ERROR)
                    }
                    return@launch
                }
                // A successful reply with no data is bound as a default DashboardData().
                bindDashboard(body?.data ?: DashboardData())
            } catch (e: Exception) {
                // The fragment may have been detached or its view destroyed during the request. In
                // that case no view is touched.
                if (!isAdded || _binding == null) return@launch
                // As in the HTTP branch, a soft reload that already shows content hides the
                // exception.
                if (!soft || !hasContent) {
                    UiStateViews.bindHttpError(binding.stateError.root, throwable = e) { reload(soft = false) }
                    setState(UiStateViews.Which.ERROR)
                }
            } finally {
                // Clearing the flag here lets the next reload() call run on every outcome. The
                // early returns above pass through here as well.
                isLoading = false
                slowHint?.stop()
                _binding?.swipeRefresh?.isRefreshing = false
            }
        }
    }

    /**
     * Fills every dashboard section, then stores the markets and hands off to renderMarkets, which
     * picks the final state.
     */
    private fun bindDashboard(d: DashboardData) {
        val vb = _binding ?: return
        val notice = d.notice.orEmpty()
        vb.tvNotice.text = notice
        vb.tvNotice.visibility = if (notice.isBlank()) View.GONE else View.VISIBLE
        // A marquee only scrolls while its view is selected.
        vb.tvNotice.isSelected = true

        // Banners with no image URL are dropped before reaching the adapter.
        val banners = d.banners.orEmpty().filter { !it.imageUrl.isNullOrBlank() }
        // The base URL is read at bind time and is used to resolve relative image paths.
        vb.rvBanners.adapter = BannerAdapter(banners, BelbevelApp.instance.prefs.baseUrl) { openLink(it) }
        vb.rvBanners.visibility = if (banners.isEmpty()) View.GONE else View.VISIBLE

        // Keeps only digits. For example, "+12 34-56" becomes "123456", which openWhatsApp appends
        // to a wa.me link.
        whatsappNumber = d.whatsappNumber.orEmpty().filter { it.isDigit() }
        vb.btnWhatsApp.visibility = if (whatsappNumber.isBlank()) View.GONE else View.VISIBLE

        vb.cardStarline.root.visibility = if (d.starlineEnabled) View.VISIBLE else View.GONE
        vb.cardGali.root.visibility = if (d.galiEnabled) View.VISIBLE else View.GONE

        // When Gali is disabled, no Gali markets are shown, even if the server sends some.
        val gali = if (d.galiEnabled) d.galiMarkets.orEmpty() else emptyList()
        // The cards are rebuilt on each bind. Without the clear, cards from earlier reloads would
        // pile up.
        vb.galiMarketsList.removeAllViews()
        // Inflating with attachToParent = true adds each card straight to the list.
        gali.forEach { bindGali(ItemGaliCardBinding.inflate(layoutInflater, vb.galiMarketsList, true), it) }
        vb.headerGaliBazar.visibility = if (gali.isEmpty()) View.GONE else View.VISIBLE
        vb.galiMarketsList.visibility = if (gali.isEmpty()) View.GONE else View.VISIBLE

        // The header balance changes only when the dashboard sends one. A null value leaves the
        // previous figure in place.
        d.formattedBalance?.let { (activity as? MainActivity)?.updateHeaderBalance(it) }

        markets = d.markets.orEmpty()
        loaded = true
        // hasContent follows the main markets alone, not the banners or Gali cards.
        hasContent = markets.isNotEmpty()
        renderMarkets()
    }

    /** Lists the markets whose name holds the search text; an empty search lists them all. */
    private fun renderMarkets() {
        val vb = _binding ?: return
        // The query is trimmed, so a search of only spaces counts as empty and lists every market.
        val query = vb.etMarketSearch.text?.toString()?.trim().orEmpty()
        vb.btnClearMarketSearch.visibility = if (query.isEmpty()) View.GONE else View.VISIBLE
        // Before the first load there is nothing to filter, and the skeleton or error stays.
        if (!loaded) return
        // A case-insensitive substring match. For example, "abc" matches "ABC Night".
        val shown = markets.filter { query.isEmpty() || it.name.contains(query, ignoreCase = true) }
        // The cards are rebuilt on every keystroke from the cached list.
        vb.marketsList.removeAllViews()
        shown.forEach { bindMarket(ItemMarketCardBinding.inflate(layoutInflater, vb.marketsList, true), it) }
        when {
            // When there are no markets at all, the empty state offers a reload rather than a
            // search reset.
            markets.isEmpty() -> {
                UiStateViews.bindEmpty(vb.stateEmpty.root, getString(R.string.empty_markets_title),
                    getString(R.string.empty_markets_body), getString(R.string.try_again), { reload(soft = false) })
                setState(UiStateViews.Which.EMPTY)
            }
            // When markets exist but none match, the empty state's action clears the search, which
            // shows all markets again.
            shown.isEmpty() -> {
                UiStateViews.bindEmpty(vb.stateEmpty.root, getString(R.string.empty_search_title),
                    getString(R.string.empty_search_body), getString(R.string.clear_search), { vb.etMarketSearch.setText("") }, "🔍")
                setState(UiStateViews.Which.EMPTY)
            }
            else -> setState(UiStateViews.Which.CONTENT)
        }
    }

    private fun bindMarket(c: ItemMarketCardBinding, m: MarketModel) {
        // isPlayable alone drives the badge, the colours, the visible button and what a tap does.
        val open = m.isPlayable
        c.tvMarketName.text = m.name
        c.tvInitials.text = m.initials
        c.tvOpenTime.text = m.openTime
        c.tvCloseTime.text = m.closeTime
        // When there is no result, a fixed placeholder takes its place.
        c.tvResultDisplay.text = m.resultDisplay.ifBlank { "***-**-***" }
        // The server's status text wins. When it is blank, the badge falls back to the Open or
        // Closed string.
        c.tvStatusBadge.text = m.statusText.ifBlank { getString(if (open) R.string.open else R.string.closed) }
        c.tvStatusBadge.setBackgroundResource(if (open) R.drawable.bg_status_green else R.drawable.bg_status_red)
        c.tvInitials.setBackgroundResource(if (open) R.drawable.bg_avatar_open else R.drawable.bg_avatar_closed)
        c.topLine.setBackgroundResource(if (open) R.drawable.bg_top_line_open else R.drawable.bg_top_line_closed)
        c.btnPlay.visibility = if (open) View.VISIBLE else View.GONE
        c.btnLocked.visibility = if (open) View.GONE else View.VISIBLE
        c.tvClosedLabel.visibility = if (open) View.GONE else View.VISIBLE
        c.btnPlay.setOnClickListener { playMarket(m) }
        c.btnLocked.setOnClickListener { showMarketClosed(m) }
        // A tap on the card follows the same branch as the two buttons: play when open, the closed
        // dialog otherwise.
        c.cardRoot.setOnClickListener { if (open) playMarket(m) else showMarketClosed(m) }
        // Main-market charts are opened with type "main". Gali cards use "gali".
        c.btnChart.setOnClickListener { openChart("main", m.id, m.name) }
    }

    /** Binds one Gali market the way SpecialListActivity's gali rows are bound. */
    private fun bindGali(c: ItemGaliCardBinding, g: SpecialGame) {
        c.tvName.text = g.name
        // timeLabel is preferred, then time, then empty. A blank value shows the dash.
        val t = g.timeLabel ?: g.time ?: ""
        c.tvTime.text = if (t.isNotBlank()) "Time: $t" else "Time: —"
        val open = g.isOpen
        c.tvBadge.text = if (open) "OPEN" else "CLOSED"
        if (open) {
            c.tvBadge.setBackgroundResource(R.drawable.bg_status_green)
            c.tvBadge.setTextColor(Color.parseColor("#047857"))
            c.btnPlay.setBackgroundResource(R.drawable.bg_chip_purple)
            c.btnPlay.setTextColor(Color.WHITE)
        } else {
            c.tvBadge.setBackgroundResource(R.drawable.bg_status_gray)
            c.tvBadge.setTextColor(Color.parseColor("#9CA3AF"))
            c.btnPlay.setBackgroundResource(R.drawable.bg_play_disabled)
            c.btnPlay.setTextColor(Color.parseColor("#9CA3AF"))
        }
        // A closed market's Play button is disabled. The root click checks the same open flag.
        c.btnPlay.isEnabled = open
        // A null result shows "**".
        c.tvResult.text = "Result: ${g.resultDisplay ?: "**"}"
        c.tvResult.setBackgroundResource(R.drawable.bg_gali_result)
        c.tvResult.setTextColor(Color.parseColor("#D97706"))
        c.btnPlay.setOnClickListener { playGali(g) }
        c.btnChart.setOnClickListener { openChart("gali", g.id, g.name) }
        // A tap on a closed Gali card does nothing.
        c.root.setOnClickListener { if (open) playGali(g) }
    }

    /**
     * Opens the market's subgames with its id, its name and its default bet side.
     */
    private fun playMarket(m: MarketModel) {
        startActivity(
            Intent(requireContext(), SubgamesActivity::class.java)
                .putExtra(SubgamesActivity.EXTRA_GAME_ID, m.id)
                .putExtra(SubgamesActivity.EXTRA_GAME_NAME, m.name)
                .putExtra(SubgamesActivity.EXTRA_DEFAULT_BET_ON, m.defaultBetOn)
        )
    }

    private fun playGali(g: SpecialGame) {
        startActivity(
            Intent(requireContext(), GaliPlayActivity::class.java)
                .putExtra(GaliPlayActivity.EXTRA_GAME_ID, g.id)
                .putExtra(GaliPlayActivity.EXTRA_GAME_NAME, g.name)
                .putExtra(GaliPlayActivity.EXTRA_TIME, g.timeLabel ?: g.time ?: "")
        )
    }

    /**
     * type tells the chart screen which kind of game id it is getting.
     */
    private fun openChart(type: String, id: Int, name: String) {
        startActivity(
            Intent(requireContext(), ChartDetailActivity::class.java)
                .putExtra(ChartDetailActivity.EXTRA_TYPE, type)
                .putExtra(ChartDetailActivity.EXTRA_GAME_ID, id)
                .putExtra(ChartDetailActivity.EXTRA_GAME_NAME, name)
        )
    }

    /**
     * kind is "starline" or "gali", as passed by the two cards.
     */
    private fun openSpecial(kind: String) {
        startActivity(Intent(requireContext(), SpecialListActivity::class.java).putExtra(SpecialListActivity.EXTRA_KIND, kind))
    }

    private fun showMarketClosed(m: MarketModel) {
        val d = DialogMarketClosedBinding.inflate(layoutInflater)
        d.tvMcTitle.text = getString(R.string.market_closed_title)
        d.tvMcName.text = m.name
        // A blank open or close time shows a dash.
        d.tvMcTimes.text = "Open ${m.openTime.ifBlank { "—" }}  ·  Close ${m.closeTime.ifBlank { "—" }}"
        d.tvMcBody.text = getString(R.string.market_closed_body)
        val dlg = AlertDialog.Builder(requireContext()).setView(d.root).setCancelable(true).create()
        // A transparent window background, so only the custom layout's own background shows.
        dlg.window?.setBackgroundDrawableResource(android.R.color.transparent)
        d.btnMcClose.setOnClickListener { dlg.dismiss() }
        dlg.show()
    }

    private fun openWhatsApp() {
        // The button is hidden when there is no number, but this guard also stops an empty link
        // from being opened.
        if (whatsappNumber.isBlank()) return
        openLink("https://wa.me/$whatsappNumber")
    }

    /**
     * Any exception from startActivity, such as no app able to handle the link, shows a toast
     * instead of crashing.
     */
    private fun openLink(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (_: Exception) {
            Toast.makeText(requireContext(), "Cannot open link", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows exactly one of the four state views. It does nothing when the view is gone, which
     * keeps late calls harmless.
     */
    private fun setState(which: UiStateViews.Which) {
        val vb = _binding ?: return
        vb.marketsList.visibility = if (which == UiStateViews.Which.CONTENT) View.VISIBLE else View.GONE
        vb.stateSkeleton.root.visibility = if (which == UiStateViews.Which.SKELETON) View.VISIBLE else View.GONE
        vb.stateEmpty.root.visibility = if (which == UiStateViews.Which.EMPTY) View.VISIBLE else View.GONE
        vb.stateError.root.visibility = if (which == UiStateViews.Which.ERROR) View.VISIBLE else View.GONE
        // The old empty text view is always hidden, since the empty state view replaces it.
        vb.tvEmpty.visibility = View.GONE
    }

    /**
     * Clearing the binding here is what the _binding == null checks in coroutines and callbacks
     * rely on.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }

    /** Banner images; a tap opens the banner's link when it has one. */
    private class BannerAdapter(
        private val items: List<BannerModel>,
        private val baseUrl: String,
        private val onOpen: (String) -> Unit
    ) : RecyclerView.Adapter<BannerAdapter.VH>() {
        /**
         * The holder is the bare ImageView. No layout is inflated for it.
         */
        class VH(val image: ImageView) : RecyclerView.ViewHolder(image)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val iv = ImageView(parent.context)
            /**
             * Each banner is 85% of the screen width. On a 1080 px screen that is 918 px, which
             * leaves part of the next banner in view when there are more.
             */
            val w = (parent.resources.displayMetrics.widthPixels * 0.85f).toInt()
            iv.layoutParams = RecyclerView.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT)
            iv.scaleType = ImageView.ScaleType.CENTER_CROP
            iv.adjustViewBounds = true
            return VH(iv)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val b = items[position]
            val raw = b.imageUrl.orEmpty()
            // Relative paths are served from the API host.
            val url = if (raw.startsWith("/")) baseUrl.trimEnd('/') + raw else raw
            holder.image.contentDescription = b.title
            // Glide.with(view) ties the image load to that view, and loading into the same view
            // replaces an earlier request made for it.
            Glide.with(holder.image).load(url).centerCrop().into(holder.image)
            val link = b.linkUrl.orEmpty()
            // The listener is always set, but a blank link makes the tap do nothing.
            holder.image.setOnClickListener { if (link.isNotBlank()) onOpen(link) }
        }

        override fun getItemCount() = items.size
    }
}
