/*
 * Builds the Contact Us list by fetching contact details through the API client, turning each
 * non-blank channel into a tappable row and always appending a Live Chat row. load runs once on
 * creation and again on every swipe-to-refresh, showing the refresh spinner while the request
 * runs. Each Row carries its own click action as a lambda, and the view holder attaches it to the
 * item view, so the adapter only binds text and clicks.
 */
package com.belbevel.app.ui.content

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.prefs.AppPrefs
import com.belbevel.app.databinding.ActivityListBinding
import com.belbevel.app.ui.main.MainActivity
import kotlinx.coroutines.launch

/**
 * Contact Us screen. Shows the contact channels from the API plus a
 * "Live Chat" shortcut that opens [MainActivity] at tab 4.
 */
class ContactActivity : AppCompatActivity() {

    /**
     * Read through a getter, so every access fetches the prefs from the application instance
     * again.
     */
    private val prefs: AppPrefs get() = BelbevelApp.instance.prefs
    private lateinit var binding: ActivityListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tvTitle.text = "Contact Us"
        binding.tvSubtitle.text = "We are here to help"
        binding.tvSubtitle.visibility = android.view.View.VISIBLE

        binding.btnBack.setOnClickListener { finish() }
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.swipeRefresh.setOnRefreshListener { load() }

        load()
    }

    /**
     * Runs in lifecycleScope, so the request is cancelled if the activity is destroyed. On any
     * exception a toast is shown and the previous adapter stays, and the spinner is always cleared
     * in finally.
     */
    private fun load() {
        lifecycleScope.launch {
            binding.swipeRefresh.isRefreshing = true
            try {
                val res = RetrofitClient.api(prefs).contactInfo()

                // A missing body or data makes c null, so all three fields become empty strings
                // and only the Live Chat row is built.
                val c = res.body()?.data
                val whatsapp = c?.whatsapp.orEmpty()
                val phone    = c?.call.orEmpty()
                val email    = c?.email.orEmpty()

                val items = mutableListOf<Row>()
                // The number is displayed with a leading plus, but the wa.me link uses the raw
                // value. For example, "15551234" displays as "+15551234" and opens wa.me/15551234.
                if (whatsapp.isNotBlank()) items += Row("💬", "WhatsApp", "+$whatsapp") {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$whatsapp")))
                }
                if (phone.isNotBlank()) items += Row("☎", "Call Support", phone) {
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
                }
                if (email.isNotBlank()) items += Row("✉", "Email", email) {
                    startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
                }
                // Because this row is always added, items is never empty at the visibility check,
                // so tvEmpty ends up hidden after every completed load.
                items += Row("🎧", "Live Chat", "Chat with support team") {
                    // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task, which
                    // gets the tab extra as a new intent. This screen then finishes.
                    startActivity(
                        Intent(this@ContactActivity, MainActivity::class.java)
                            .putExtra(MainActivity.EXTRA_OPEN_TAB, 4)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    )
                    finish()
                }

                binding.rvList.adapter = ContactAdapter(items)
                binding.tvEmpty.visibility = if (items.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
            } catch (_: Exception) {
                Toast.makeText(this@ContactActivity, R.string.network_error, Toast.LENGTH_SHORT).show()
            } finally {
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    data class Row(val icon: String, val title: String, val sub: String, val action: () -> Unit)

    private class ContactAdapter(private val items: List<Row>)
        : RecyclerView.Adapter<ContactAdapter.VH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(LayoutInflater.from(parent.context).inflate(
                R.layout.item_notice_card, parent, false))
        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position])
        override fun getItemCount() = items.size
        class VH(v: android.view.View) : RecyclerView.ViewHolder(v) {
            private val tvLabel: android.widget.TextView = v.findViewById(R.id.tvLabel)
            private val tvText:  android.widget.TextView = v.findViewById(R.id.tvText)
            fun bind(row: Row) {
                tvLabel.text = "${row.icon}  ${row.title}"
                tvText.text  = row.sub
                // The listener is reset on every bind, so a recycled view always runs the action
                // of the row it currently shows.
                itemView.setOnClickListener { row.action() }
            }
        }
    }
}
