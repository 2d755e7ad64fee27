/*
 * Shows the signed-in user's profile screen. Cached name, mobile and wallet balance from prefs
 * appear at once, then a server profile fetch overwrites them and fills in totals and loyalty
 * progress. A column of tiles opens settings activities or logs out through the host MainActivity.
 * The binding exists only between onCreateView and onDestroyView, and onResume calls reload to
 * repeat the local bind and fetch. Balance changes reach the screen through WalletBalance's
 * observer, which the fetch feeds by publishing the server's formatted balance.
 */
package com.belbevel.app.ui.profile

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.prefs.AppPrefs
import com.belbevel.app.databinding.FragmentProfileBinding
import com.belbevel.app.databinding.ItemWalletTileBinding
import com.belbevel.app.ui.account.BankDetailsActivity
import com.belbevel.app.ui.main.MainActivity
import com.belbevel.app.ui.system.AppUpdateActivity
import com.belbevel.app.util.WalletBalance
import kotlinx.coroutines.launch

class ProfileFragment : Fragment() {

    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, which is why the balance observer
     * reads _binding instead.
     */
    private val binding get() = _binding!!

    /**
     * Read from the application singleton on every access rather than stored in the fragment.
     */
    private val prefs: AppPrefs get() = BelbevelApp.instance.prefs

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindLocal()
        setupTiles()
        // Tied to viewLifecycleOwner so the observer stops when the view is destroyed, and the
        // null-safe _binding covers any late callback.
        WalletBalance.observe(viewLifecycleOwner) {
            _binding?.tvBal?.text = WalletBalance.formatRupee(it)
        }
        loadProfile()
    }

    private fun setupTiles() {
        // Each tile gets an icon, title, subtitle, background hex, icon-tint hex and click action;
        // every tile except logout uses the same palette.
        setupTile(binding.tileEdit, R.drawable.ic_lucide_pen, getString(R.string.edit_profile), getString(R.string.account_details), "#FCE8EC", "#D97706") {
            startActivity(Intent(requireContext(), EditProfileActivity::class.java))
        }
        setupTile(binding.tileBank, R.drawable.ic_lucide_credit_card, getString(R.string.bank_details), "Account, UPI", "#FCE8EC", "#D97706") {
            startActivity(Intent(requireContext(), BankDetailsActivity::class.java))
        }
        setupTile(binding.tileMpin, R.drawable.ic_lucide_lock, getString(R.string.change_mpin), getString(R.string.hint_mpin), "#FCE8EC", "#D97706") {
            startActivity(Intent(requireContext(), ChangeMpinActivity::class.java))
        }
        setupTile(binding.tileAppLock, R.drawable.ic_lucide_fingerprint, getString(R.string.app_lock), getString(R.string.unlock_biometric), "#FCE8EC", "#D97706") {
            startActivity(Intent(requireContext(), AppLockActivity::class.java))
        }
        setupTile(binding.tileNotif, R.drawable.ic_lucide_bell, getString(R.string.notifications), getString(R.string.push_notifications), "#FCE8EC", "#D97706") {
            startActivity(Intent(requireContext(), NotificationsActivity::class.java))
        }
        setupTile(binding.tileAppUpdate, R.drawable.ic_lucide_refresh, "Check Updates", "Version & APK releases", "#FCE8EC", "#D97706") {
            startActivity(Intent(requireContext(), AppUpdateActivity::class.java))
        }
        setupTile(binding.tileLogout, R.drawable.ic_lucide_logout, getString(R.string.logout), getString(R.string.logout), "#FEE2E2", "#EF4444") {
            (activity as? MainActivity)?.forceLogout()
        }
        // Applied after setupTile because setupTile never sets the title colour; this gives logout
        // a red title.
        binding.tileLogout.tvTileTitle.setTextColor(Color.parseColor("#DC2626"))
    }

    private fun setupTile(tile: ItemWalletTileBinding, iconRes: Int, title: String, sub: String, bgHex: String, fgHex: String, click: () -> Unit) {
        tile.ivTileIcon.setImageResource(iconRes)
        tile.ivTileIcon.setColorFilter(Color.parseColor(fgHex))
        // The corner radius is 12dp in pixels, so a density of 2.0 gives 24px.
        tile.flTileIcon.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 12f * resources.displayMetrics.density
            setColor(Color.parseColor(bgHex))
        }
        tile.tvTileTitle.text = title
        tile.tvTileSub.text = sub
        tile.root.setOnClickListener { click() }
    }

    private fun bindLocal() {
        // A null or blank name falls back to "User", the same rule loadProfile applies, so cached
        // and server names display alike.
        val name = prefs.userName?.takeIf { it.isNotBlank() } ?: "User"
        val mobile = prefs.userMobile ?: ""
        binding.tvName.text = name
        binding.tvMobile.text = mobile
        binding.tvBal.text = WalletBalance.formatRupee(WalletBalance.current(prefs))
    }

    /**
     * A 401, a missing body or data, or any exception ends the coroutine quietly, leaving the
     * locally bound values on screen.
     */
    private fun loadProfile() {
        lifecycleScope.launch {
            try {
                val res = RetrofitClient.api(prefs).profileMe()
                if (res.code() == 401) return@launch
                val dto = res.body()?.data ?: return@launch
                dto.user?.let {
                    val n = it.name?.takeIf { n -> n.isNotBlank() } ?: "User"
                    binding.tvName.text = n
                    binding.tvMobile.text = it.mobile ?: ""
                    binding.tvUserId.text = "#${it.id}"
                    // Stores the normalised name and mobile so the next bindLocal shows server
                    // data before the fetch returns.
                    prefs.userName = n
                    prefs.userMobile = it.mobile
                }
                dto.formattedBalance?.let { WalletBalance.publish(it) }
                // Prefers the server's formatted string; otherwise the raw number is truncated by
                // toInt, so 1234.9 shows as ₹1234.
                binding.tvWon.text = "₹${dto.formattedTotalWon ?: dto.totalWon.toInt()}"
                binding.tvSpend.text = "₹${dto.formattedTotalSpend ?: dto.totalSpend.toInt()}"
                // Loyalty views change only when the server sends loyalty data; a progressPct of
                // 45.67 becomes 456, and 120 becomes 1200, which is clamped to 1000.
                dto.loyalty?.let { l ->
                    binding.tvLevel.text = "Next level: ${l.nextLevel ?: "Silver"}"
                    binding.tvToGo.text = "To go: ₹${l.formattedToGo ?: l.toGo.toInt()}"
                    // Progress bar runs 0..1000, i.e. tenths of a percent
                    binding.progressLevel.progress = (l.progressPct * 10).toInt().coerceIn(0, 1000)
                }
            } catch (_: Exception) {
            }
        }
    }

    fun reload() {
        // Without a view there is nothing to bind, and bindLocal would throw on binding.
        if (_binding == null) return
        bindLocal()
        loadProfile()
    }

    override fun onResume() {
        super.onResume()
        reload()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy so the fragment does not hold a destroyed view.
        _binding = null
    }
}
