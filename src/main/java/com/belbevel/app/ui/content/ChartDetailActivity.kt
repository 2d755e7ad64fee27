/*
 * One game's result chart: chartDetail(type, game_id) as a row per result under a header of
 * the server's column names. Callers pass type (main, starline or gali), game_id and game_name.
 * tvEmpty carries both the empty and the error message.
 */
package com.belbevel.app.ui.content

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.belbevel.app.BelbevelApp
import com.belbevel.app.R
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.model.ChartDetailPayload
import com.belbevel.app.databinding.ActivityChartDetailBinding
import com.belbevel.app.databinding.ItemChartRowBinding
import com.belbevel.app.util.SlowNetworkHint
import com.belbevel.app.util.UiStateViews
import kotlinx.coroutines.launch

/**
 * Loads on create and on every pull-to-refresh. Each load clears and rebuilds the rows, and
 * slowHint runs only while a request is in flight.
 */
class ChartDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChartDetailBinding
    private var slowHint: SlowNetworkHint? = null
    private var type = "main"
    private var gameId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChartDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        slowHint = SlowNetworkHint(this, lifecycleScope)

        // A missing or blank type falls back to main, so both the subtitle and the request use
        // main; a missing game_id becomes 0.
        type = intent.getStringExtra(EXTRA_TYPE)?.ifBlank { null } ?: "main"
        gameId = intent.getIntExtra(EXTRA_GAME_ID, 0)
        // Set from the extra first; show may later replace it with the server's game name.
        binding.tvTitle.text = intent.getStringExtra(EXTRA_GAME_NAME)?.uppercase() ?: getString(R.string.menu_chart)
        binding.tvSubtitle.text = subtitleFor(type)

        binding.btnBack.setOnClickListener { finish() }
        binding.swipeRefresh.setOnRefreshListener { load() }
        load()
    }

    private fun subtitleFor(t: String) = when (t) {
        "starline" -> "Starline Chart"
        "gali" -> "Gali Desawar Chart"
        else -> "Market Chart"
    }

    private fun load() {
        lifecycleScope.launch {
            binding.swipeRefresh.isRefreshing = true
            slowHint?.start()
            try {
                val res = RetrofitClient.api(BelbevelApp.instance.prefs).chartDetail(type, gameId)
                val body = res.body()
                // A 2xx counts as data unless the body says success false; a missing success field
                // passes. A null body is shown as an empty ChartDetailPayload, which ends in the
                // empty-chart message.
                if (res.isSuccessful && body?.success != false) {
                    show(body?.data ?: ChartDetailPayload())
                } else {
                    // Only the second part of the pair is used, and only when the server's message
                    // is missing or blank.
                    val (_, fallback) = UiStateViews.errorCopy(this@ChartDetailActivity, res)
                    showMessage(body?.message?.takeIf { it.isNotBlank() } ?: fallback)
                }
            } catch (e: Exception) {
                showMessage(UiStateViews.errorCopy(this@ChartDetailActivity, throwable = e).second)
            } finally {
                slowHint?.stop()
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    private fun show(d: ChartDetailPayload) {
        d.gameName?.takeIf { it.isNotBlank() }?.let { binding.tvTitle.text = it.uppercase() }
        // The columns name the three result cells; a list that also names the date column has it
        // first. A chart with fewer than three columns hides the cells it does not use.
        val cols = d.columns.orEmpty().let { if (it.size > 3) it.takeLast(3) else it }
        // With no column names, all three cells stay visible under their layout headings. Example:
        // columns [Date, Open, Jodi, Close] become [Open, Jodi, Close] with used 3; columns [Jodi]
        // show only the first header and cell.
        val used = if (cols.isEmpty()) 3 else cols.size
        val heads = listOf(binding.hC1, binding.hC2, binding.hC3)
        heads.forEachIndexed { i, tv ->
            cols.getOrNull(i)?.let { tv.text = it }
            tv.visibility = if (i < used) View.VISIBLE else View.GONE
        }

        val rows = d.rows.orEmpty()
        // Clears earlier rows so a refresh does not append a second copy of the chart.
        binding.rowsContainer.removeAllViews()
        rows.forEach { r ->
            val row = ItemChartRowBinding.inflate(layoutInflater, binding.rowsContainer, true)
            row.tvDate.text = r.date.orEmpty()
            val cells = listOf(row.tvC1 to r.c1, row.tvC2 to r.c2, row.tvC3 to r.c3)
            cells.forEachIndexed { i, (tv, v) -> setCell(tv, v, i < used) }
        }
        // An empty row list switches to the message view even though the headers were just set.
        if (rows.isEmpty()) showMessage(getString(R.string.empty_charts_body))
        else {
            binding.tvEmpty.visibility = View.GONE
            binding.headerRow.visibility = View.VISIBLE
            binding.rowsContainer.visibility = View.VISIBLE
        }
    }

    private fun setCell(tv: TextView, value: String?, used: Boolean) {
        // Null or blank values show as a dash; unused cells still get text but are hidden.
        tv.text = value?.ifBlank { null } ?: "—"
        tv.visibility = if (used) View.VISIBLE else View.GONE
    }

    /**
     * Used for empty results and errors alike; it hides the header and rows so only the message
     * shows.
     */
    private fun showMessage(message: String) {
        binding.tvEmpty.text = message
        binding.tvEmpty.visibility = View.VISIBLE
        binding.headerRow.visibility = View.GONE
        binding.rowsContainer.visibility = View.GONE
    }

    companion object {
        const val EXTRA_TYPE = "type"
        const val EXTRA_GAME_ID = "game_id"
        const val EXTRA_GAME_NAME = "game_name"
    }
}
