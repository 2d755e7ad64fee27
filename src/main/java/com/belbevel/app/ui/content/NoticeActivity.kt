/*
 * Notice board: noticeBoard() lines, one card per line. When the server sends only a text, its
 * non-blank lines are the cards. tvEmpty carries both the empty and the error message.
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
import com.belbevel.app.databinding.ActivityNoticeBinding
import com.belbevel.app.databinding.ItemNoticeCardBinding
import com.belbevel.app.util.SlowNetworkHint
import com.belbevel.app.util.UiStateViews
import kotlinx.coroutines.launch

/**
 * Shows the notice board as a list of cards, one per non-blank line. tvEmpty carries both the
 * empty message and the error message.
 */
class NoticeActivity : AppCompatActivity() {

    /**
     * Set in onCreate before the first load() call, and read by every later step.
     */
    private lateinit var binding: ActivityNoticeBinding
    /**
     * Created in onCreate, then started and stopped around each request in load().
     */
    private var slowHint: SlowNetworkHint? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        slowHint = SlowNetworkHint(this, lifecycleScope)

        binding.btnBack.setOnClickListener { finish() }
        binding.rvList.layoutManager = LinearLayoutManager(this)
        // Pull-to-refresh runs the same load() that onCreate calls once at startup.
        binding.swipeRefresh.setOnRefreshListener { load() }
        load()
    }

    /**
     * Each call launches its own coroutine in lifecycleScope, so a request still running when the
     * activity is destroyed is cancelled with it.
     */
    private fun load() {
        lifecycleScope.launch {
            // The spinner is turned on before the request, and the finally block turns it off on
            // every path.
            binding.swipeRefresh.isRefreshing = true
            slowHint?.start()
            try {
                val res = RetrofitClient.api(BelbevelApp.instance.prefs).noticeBoard()
                val body = res.body()
                // Only an explicit success == false counts as a failure. A missing body or a null
                // success flag still takes the list branch.
                if (res.isSuccessful && body?.success != false) {
                    val data = body?.data
                    // A non-empty lines list wins. Only when lines is null or empty is text split
                    // into lines. For example, lines = [] and text "A\n\n  B " give ["A", "B"]. A
                    // lines list of only blank entries does not fall back to text: it filters down
                    // to nothing and shows the empty title.
                    val lines = (data?.lines?.takeIf { it.isNotEmpty() }
                        ?: data?.text.orEmpty().lines())
                        .map { it.trim() }
                        .filter { it.isNotEmpty() }
                    // A new adapter replaces the old one on each load, so no rows from the
                    // previous load stay on screen.
                    binding.rvList.adapter = NoticeAdapter(lines)
                    // Passing null shows the list. Passing a message hides the list and shows only
                    // tvEmpty.
                    showEmpty(if (lines.isEmpty()) getString(R.string.empty_default_title) else null)
                } else {
                    // errorCopy returns a pair. Only its second part is used, as the fallback
                    // text.
                    val (_, fallback) = UiStateViews.errorCopy(this@NoticeActivity, res)
                    // A non-blank message from the server takes precedence over the generic error
                    // copy.
                    showEmpty(body?.message?.takeIf { it.isNotBlank() } ?: fallback)
                }
            } catch (e: Exception) {
                // Any exception from the request or from reading the body ends here and shows the
                // error copy built from the throwable.
                showEmpty(UiStateViews.errorCopy(this@NoticeActivity, throwable = e).second)
            } finally {
                // This runs after success, server failure and exception alike, so the hint and the
                // spinner never stay on.
                slowHint?.stop()
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    /** A null message shows the list; any text hides it and shows the text instead. */
    private fun showEmpty(message: String?) {
        // A null message becomes "", so the text is cleared whenever the list is shown.
        binding.tvEmpty.text = message.orEmpty()
        binding.tvEmpty.visibility = if (message == null) View.GONE else View.VISIBLE
        binding.rvList.visibility = if (message == null) View.VISIBLE else View.GONE
    }

    /**
     * Holds the card texts for one load. Each card's label is numbered from its position.
     */
    private class NoticeAdapter(private val items: List<String>) : RecyclerView.Adapter<NoticeAdapter.VH>() {
        class VH(val b: ItemNoticeCardBinding) : RecyclerView.ViewHolder(b.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VH(ItemNoticeCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: VH, position: Int) {
            /**
             * The label is 1-based: position 0 shows "Notice 1".
             */
            holder.b.tvLabel.text = "Notice ${position + 1}"
            holder.b.tvText.text = items[position]
        }

        override fun getItemCount() = items.size
    }
}
