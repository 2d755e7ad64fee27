/*
 * Game rates: ratesList() as one name / rate row each, on the shared list layout with its
 * skeleton, empty and error states.
 */
package com.belbevel.app.ui.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbevel.app.BelbevelApp
import com.belbevel.app.R
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.model.RateItem
import com.belbevel.app.databinding.ActivityListBinding
import com.belbevel.app.databinding.ItemRateRowBinding
import com.belbevel.app.util.SlowNetworkHint
import com.belbevel.app.util.UiStateViews
import kotlinx.coroutines.launch

/**
 * Shows the game rates on the shared list layout. setState makes exactly one of the list,
 * skeleton, empty or error views visible at a time.
 */
class RatesActivity : AppCompatActivity() {

    /**
     * Set in onCreate and used by load() and setState().
     */
    private lateinit var binding: ActivityListBinding
    /**
     * Created in onCreate and run only while a request is in flight.
     */
    private var slowHint: SlowNetworkHint? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        slowHint = SlowNetworkHint(this, lifecycleScope)

        // The shared list layout has no fixed title, so this screen sets its own and hides the
        // subtitle.
        binding.tvTitle.text = getString(R.string.menu_rates)
        binding.tvSubtitle.visibility = View.GONE
        binding.btnBack.setOnClickListener { finish() }
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.swipeRefresh.setOnRefreshListener { load() }
        // Binds the error view's retry button once here. bindHttpError below also passes load() as
        // the retry for each failure.
        UiStateViews.bindError(binding.stateError.root, onRetry = { load() })
        load()
    }

    private fun load() {
        lifecycleScope.launch {
            binding.swipeRefresh.isRefreshing = true
            // The skeleton replaces the list at the start of every load, pull-to-refresh included,
            // until the response decides the final state.
            setState(UiStateViews.Which.SKELETON)
            slowHint?.start()
            try {
                val res = RetrofitClient.api(BelbevelApp.instance.prefs).ratesList()
                val body = res.body()
                // As on the notice screen, only an explicit success == false fails. A missing body
                // or flag is treated as success.
                if (res.isSuccessful && body?.success != false) {
                    // A missing data or rates field becomes an empty list, which leads to the
                    // empty state rather than an error.
                    val rates = body?.data?.rates.orEmpty()
                    // The adapter is replaced even when the list is empty, so old rows never
                    // reappear behind the empty state.
                    binding.rvList.adapter = RateAdapter(rates)
                    if (rates.isEmpty()) {
                        // The empty state gets the default title and body, plus a Try again action
                        // that reloads.
                        UiStateViews.bindEmpty(binding.stateEmpty.root, getString(R.string.empty_default_title),
                            getString(R.string.empty_default_body), getString(R.string.try_again), { load() })
                        setState(UiStateViews.Which.EMPTY)
                    } else setState(UiStateViews.Which.CONTENT)
                } else {
                    // The error view is built from the HTTP response, with the server's message
                    // passed along for display.
                    UiStateViews.bindHttpError(binding.stateError.root, res, apiMessage = body?.message) { load() }
                    setState(UiStateViews.Which.ERROR)
                }
            } catch (e: Exception) {
                // A thrown exception builds the error view from the throwable instead of a
                // response.
                UiStateViews.bindHttpError(binding.stateError.root, throwable = e) { load() }
                setState(UiStateViews.Which.ERROR)
            } finally {
                // Runs on every path, so the spinner and the slow-network hint always end with the
                // request.
                slowHint?.stop()
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    /**
     * Shows exactly one of the four state views and hides the rest. The only input is which state
     * to show.
     */
    private fun setState(which: UiStateViews.Which) {
        binding.rvList.visibility = if (which == UiStateViews.Which.CONTENT) View.VISIBLE else View.GONE
        binding.stateSkeleton.root.visibility = if (which == UiStateViews.Which.SKELETON) View.VISIBLE else View.GONE
        binding.stateEmpty.root.visibility = if (which == UiStateViews.Which.EMPTY) View.VISIBLE else View.GONE
        binding.stateError.root.visibility = if (which == UiStateViews.Which.ERROR) View.VISIBLE else View.GONE
        // tvEmpty is never used on this screen, because the stateEmpty view takes its place.
        binding.tvEmpty.visibility = View.GONE
    }

    /**
     * Binds each rate item's name and rate, as given, into one row.
     */
    private class RateAdapter(private val items: List<RateItem>) : RecyclerView.Adapter<RateAdapter.VH>() {
        class VH(val b: ItemRateRowBinding) : RecyclerView.ViewHolder(b.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VH(ItemRateRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: VH, position: Int) {
            /**
             * Both fields are put into the row as they arrive, with no formatting.
             */
            holder.b.tvRateName.text = items[position].name
            holder.b.tvRateValue.text = items[position].rate
        }

        override fun getItemCount() = items.size
    }
}
