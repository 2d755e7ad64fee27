/*
 * Shows a list of videos fetched from the server and opens a chosen one in an outside player.
 * onCreate wires the back button, pull-to-refresh and error retry to load, then calls load once.
 * load calls the videos endpoint, builds a VideoAdapter from the result and switches between
 * skeleton, content, empty and error panes through setState. Tapping a row or its play button
 * reaches openVideo, which resolves relative paths against the configured base URL before starting
 * a view intent.
 */
package com.belbevel.app.ui.content

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.model.VideoItem
import com.belbevel.app.data.prefs.AppPrefs
import com.belbevel.app.databinding.ActivityVideosBinding
import com.belbevel.app.util.SlowNetworkHint
import com.belbevel.app.util.UiStateViews
import kotlinx.coroutines.launch

class VideosActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVideosBinding
    private var slowHint: SlowNetworkHint? = null
    /**
     * Read from the application object on every access rather than cached, so each load and each
     * tap uses whatever base URL prefs hold at that moment.
     */
    private val prefs: AppPrefs get() = BelbevelApp.instance.prefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // One hint instance serves every load; each request is bracketed by start and stop.
        slowHint = SlowNetworkHint(this, lifecycleScope)

        binding.btnBack.setOnClickListener { finish() }

        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.swipeRefresh.setOnRefreshListener { load() }

        UiStateViews.bindError(binding.stateError.root) { load() }
        load()
    }

    /**
     * Runs in lifecycleScope, so the request is cancelled with the activity; the finally block
     * clears the refresh spinner and stops the slow hint on the success, failure and exception
     * paths alike.
     */
    private fun load() {
        lifecycleScope.launch {
            binding.swipeRefresh.isRefreshing = true
            setState(UiStateViews.Which.SKELETON)
            slowHint?.start()
            try {
                val res = RetrofitClient.api(prefs).videosList()
                if (res.isSuccessful) {
                    val body = res.body()
                    // A missing body counts as success with no videos
                    if (body?.success != false) {
                        // A null body, null data or null videos all give an empty list, so a body
                        // of just success true ends on the empty pane.
                        val list = body?.data?.videos ?: emptyList()

                        // The adapter is replaced on each successful load rather than updated in
                        // place.
                        binding.rvList.adapter = VideoAdapter(list, prefs.baseUrl) { item ->
                            openVideo(item)
                        }

                        if (list.isEmpty()) {
                            UiStateViews.bindEmpty(
                                root = binding.stateEmpty.root,
                                title = getString(R.string.empty_videos_title),
                                body = getString(R.string.empty_videos_body),
                                actionLabel = getString(R.string.try_again),
                                onAction = { load() },
                                icon = "▶"
                            )
                            setState(UiStateViews.Which.EMPTY)
                        } else setState(UiStateViews.Which.CONTENT)
                    } else {
                        // A 2xx response whose body says success false still shows the error pane,
                        // passing the server's own message.
                        UiStateViews.bindHttpError(binding.stateError.root, res, apiMessage = body?.message) { load() }
                        setState(UiStateViews.Which.ERROR)
                    }
                } else {
                    // Retrofit returns null from body() for non-2xx responses, so apiMessage is
                    // null here and bindHttpError works from res.
                    UiStateViews.bindHttpError(binding.stateError.root, res, apiMessage = res.body()?.message) { load() }
                    setState(UiStateViews.Which.ERROR)
                }
            } catch (e: Exception) {
                // Network failures and body parsing errors thrown by the call land here.
                UiStateViews.bindHttpError(binding.stateError.root, throwable = e) { load() }
                setState(UiStateViews.Which.ERROR)
            } finally {
                slowHint?.stop()
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    /**
     * Exactly one of the four panes is visible after this; tvEmpty is hidden in every state.
     */
    private fun setState(which: UiStateViews.Which) {
        binding.rvList.visibility = if (which == UiStateViews.Which.CONTENT) View.VISIBLE else View.GONE
        binding.stateSkeleton.root.visibility = if (which == UiStateViews.Which.SKELETON) View.VISIBLE else View.GONE
        binding.stateEmpty.root.visibility = if (which == UiStateViews.Which.EMPTY) View.VISIBLE else View.GONE
        binding.stateError.root.visibility = if (which == UiStateViews.Which.ERROR) View.VISIBLE else View.GONE
        binding.tvEmpty.visibility = View.GONE
    }

    private fun openVideo(item: VideoItem) {
        val url0 = item.videoUrl ?: ""
        if (url0.isBlank()) {
            Toast.makeText(this, "Video URL missing", Toast.LENGTH_SHORT).show()
            return
        }
        // Only paths starting with a slash are joined, and trimEnd stops a doubled slash: base
        // "X/" with "/v/1.mp4" gives "X/v/1.mp4"; anything else passes through unchanged.
        val url = if (url0.startsWith("/")) (prefs.baseUrl.trimEnd('/') + url0) else url0

        // The typed intent is tried first so video apps are offered; if starting it throws, a
        // plain view intent is tried, and only if that also throws is the toast shown.
        try {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            i.setDataAndType(Uri.parse(url), "video/*")
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(i)
        } catch (_: Exception) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (_: Exception) {
                Toast.makeText(this, "Cannot open video", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Holds a fixed list and hands the play callback to each holder at bind time.
     */
    private class VideoAdapter(
        private val items: List<VideoItem>,
        private val baseUrl: String,
        private val onPlay: (VideoItem) -> Unit
    ) : RecyclerView.Adapter<VideoAdapter.VH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_video_card, parent, false)
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position], onPlay)
        override fun getItemCount() = items.size

        class VH(v: View) : RecyclerView.ViewHolder(v) {
            private val tvTitle: TextView = v.findViewById(R.id.tvTitle)
            private val tvCategory: TextView = v.findViewById(R.id.tvCategory)
            private val tvDesc: TextView = v.findViewById(R.id.tvDesc)
            private val btnPlay: TextView = v.findViewById(R.id.btnPlay)

            fun bind(item: VideoItem, onPlay: (VideoItem) -> Unit) {
                tvTitle.text = item.title
                val cat = item.category ?: ""
                val desc = item.description ?: ""

                tvCategory.visibility = if (cat.isBlank()) View.GONE else View.VISIBLE
                tvCategory.text = cat

                tvDesc.visibility = if (desc.isNotBlank()) View.VISIBLE else View.GONE
                // A 130-character description shows its first 120 characters plus an ellipsis, 121
                // in all; 120 or fewer are shown whole.
                tvDesc.text = if (desc.length > 120) desc.take(120) + "…" else desc

                // Listeners are set again on every bind, so a recycled holder always plays the
                // item it currently shows.
                btnPlay.setOnClickListener { onPlay(item) }
                itemView.setOnClickListener { onPlay(item) }
            }
        }
    }
}
