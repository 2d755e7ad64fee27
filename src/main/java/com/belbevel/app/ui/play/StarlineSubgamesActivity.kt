/*
 * Lists the bet types of one starline slot in a two-column grid and sends a tapped type to
 * StarlinePlayActivity. onCreate reads the slot id and a provisional title from the intent. A
 * coroutine then fetches the slot's subgames and, on success, sets the title, the isOpen flag and
 * the adapter from the response. isOpen is shared state: the adapter dims tiles with it and
 * openType refuses to navigate while it is false, which is also its starting value.
 */
package com.belbevel.app.ui.play

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.model.StarlineType
import com.belbevel.app.databinding.ActivityStarlineSubgamesBinding
import kotlinx.coroutines.launch

class StarlineSubgamesActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_GAME_ID = "game_id"
        const val EXTRA_DISPLAY_TIME = "display_time"
    }

    private lateinit var binding: ActivityStarlineSubgamesBinding
    /**
     * Defaults to 0 when the extra is missing, and that 0 is still sent to the API.
     */
    private var gameId = 0
    private var isOpen = false
    /**
     * Kept in a field so openType forwards the latest title, which the server response may
     * replace.
     */
    private var displayTime = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStarlineSubgamesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        gameId = intent.getIntExtra(EXTRA_GAME_ID, 0)
        // Without the extra the title reads "Starline - Starline".
        displayTime = intent.getStringExtra(EXTRA_DISPLAY_TIME) ?: "Starline"
        binding.tvTitle.text = "$displayTime - Starline"
        binding.btnBack.setOnClickListener { finish() }

        binding.rvTypes.layoutManager = GridLayoutManager(this, 2)

        lifecycleScope.launch {
            try {
                val res = RetrofitClient.api(BelbevelApp.instance.prefs)
                    .starlineSubgames(gameId)
                val body = res.body()
                // A non-2xx response and a body whose success is null or false are both failures;
                // the toast uses the body's message if there is one, otherwise "Failed".
                if (!res.isSuccessful || body?.success != true) {
                    Toast.makeText(
                        this@StarlineSubgamesActivity,
                        body?.message ?: "Failed",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@launch
                }
                // body is non-null here, because a null body makes body?.success null, which is
                // not true, so the block above has already returned.
                val data = body.data
                // A missing game or a null isOpen leaves the slot closed.
                isOpen = data?.game?.isOpen == true
                // The server's displayTime replaces the intent's value for both the title and
                // later navigation.
                data?.game?.displayTime?.let { dt ->
                    displayTime = dt
                    binding.tvTitle.text = "$dt - Starline"
                }
                binding.tvClosed.visibility = if (isOpen) View.GONE else View.VISIBLE
                // The open flag is captured when the adapter is built, so only a new successful
                // load can change how tiles look; a missing list gives an empty grid.
                binding.rvTypes.adapter = TypeAdapter(data?.subgames ?: emptyList(), isOpen) { t ->
                    openType(t)
                }
            } catch (e: Exception) {
                // On any exception no adapter is set, so the grid stays empty.
                Toast.makeText(this@StarlineSubgamesActivity, "Network error", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Starts the play screen only while the slot is open; mode falls back to the type's key when
     * mode is null.
     */
    private fun openType(t: StarlineType) {
        if (!isOpen) {
            Toast.makeText(this, "This starline slot is closed", Toast.LENGTH_SHORT).show()
            return
        }
        startActivity(
            Intent(this, StarlinePlayActivity::class.java)
                .putExtra("game_id", gameId)
                .putExtra("display_time", displayTime)
                .putExtra("bet_type", t.betType)
                .putExtra("type_name", t.name)
                .putExtra("mode", t.mode ?: t.key)
        )
    }

    /**
     * The list and the open flag are fixed at construction, so a changed isOpen needs a new
     * adapter, as onCreate's load provides.
     */
    private class TypeAdapter(
        private val items: List<StarlineType>,
        private val open: Boolean,
        private val onClick: (StarlineType) -> Unit
    ) : RecyclerView.Adapter<TypeAdapter.VH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_starline_type, parent, false)
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.bind(items[position], open, onClick)
        }

        override fun getItemCount() = items.size

        class VH(v: View) : RecyclerView.ViewHolder(v) {
            private val emoji: TextView = v.findViewById(R.id.tvEmoji)
            private val name: TextView = v.findViewById(R.id.tvName)
            fun bind(t: StarlineType, open: Boolean, onClick: (StarlineType) -> Unit) {
                emoji.text = t.emoji ?: "🎲"
                name.text = t.name
                // Tiles of a closed slot stay clickable; the 0.5 alpha only signals the state, and
                // openType answers the tap with a toast.
                itemView.alpha = if (open) 1f else 0.5f
                itemView.setOnClickListener { onClick(t) }
            }
        }
    }
}
