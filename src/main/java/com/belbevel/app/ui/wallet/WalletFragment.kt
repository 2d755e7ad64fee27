/*
 * Shows the wallet screen: a live balance, a refresh button and five tiles that open deposit,
 * withdraw and history screens. The balance is fetched with RetrofitClient in reload, which runs
 * when the view is created, on each resume and on each refresh tap. A successful fetch is handed
 * to WalletBalance.publish, and the fragment observes WalletBalance to update its balance text.
 * The binding exists only between onCreateView and onDestroyView, and reload checks it before and
 * after the network call.
 */
package com.belbevel.app.ui.wallet

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.databinding.FragmentWalletBinding
import com.belbevel.app.databinding.ItemWalletTileBinding
import com.belbevel.app.util.WalletBalance
import kotlinx.coroutines.launch

/**
 * Wallet tab: live balance with a manual refresh button, plus shortcut tiles for
 * Deposit, Withdraw, and the transaction, deposit and withdrawal histories.
 */
class WalletFragment : Fragment() {

    /**
     * Null outside the view lifecycle; the binding getter throws if read then.
     */
    private var _binding: FragmentWalletBinding? = null
    private val binding get() = _binding!!
    /**
     * Read on each access and passed to RetrofitClient.api for every balance request.
     */
    private val prefs get() = BelbevelApp.instance.prefs

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWalletBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // All three history tiles open HistoryActivity and differ only by the "type" extra: "tx",
        // "deposit" or "withdraw".
        setupTile(binding.tileDeposit, R.drawable.ic_lucide_plus, "Deposit", "Add money to wallet", "#DCFCE7", "#16A34A") {
            startActivity(Intent(requireContext(), DepositActivity::class.java))
        }
        setupTile(binding.tileWithdraw, R.drawable.ic_lucide_arrow_up, "Withdraw", "Withdraw your winnings", "#FEE2E2", "#EF4444") {
            startActivity(Intent(requireContext(), WithdrawActivity::class.java))
        }
        setupTile(binding.tileTx, R.drawable.ic_lucide_history, "Transaction History", "All credits & debits", "#FCE8EC", "#D97706") {
            startActivity(Intent(requireContext(), HistoryActivity::class.java).putExtra("type", "tx"))
        }
        setupTile(binding.tileDepHist, R.drawable.ic_lucide_credit_card, "Deposit History", "Track your deposits", "#FCE8EC", "#D97706") {
            startActivity(Intent(requireContext(), HistoryActivity::class.java).putExtra("type", "deposit"))
        }
        setupTile(binding.tileWdHist, R.drawable.ic_lucide_wallet_cards, "Withdrawal History", "Track your withdrawals", "#FCE8EC", "#D97706") {
            startActivity(Intent(requireContext(), HistoryActivity::class.java).putExtra("type", "withdraw"))
        }

        binding.btnWalletRefresh.isClickable = true
        binding.btnWalletRefresh.isFocusable = true
        binding.btnWalletRefresh.setOnClickListener {
            val v = it
            // Cancelling and resetting first makes each tap spin exactly one turn from 0. Without
            // this, a tap at 200° mid-spin would end at 560°.
            v.animate().cancel()
            v.rotation = 0f
            v.animate().rotationBy(360f).setDuration(550).start()
            reload(showFeedback = true)
        }

        // Mirror the live balance into the wallet balance text.
        WalletBalance.observe(viewLifecycleOwner) { clean ->
            _binding?.tvWalletBalance?.text = WalletBalance.formatRupee(clean)
        }
        // This first fetch is silent. onResume also calls reload, so on first display both calls
        // start a fetch.
        reload(showFeedback = false)
    }

    private fun setupTile(
        tile: ItemWalletTileBinding,
        iconRes: Int,
        title: String,
        sub: String,
        iconBgHex: String,
        iconFgHex: String,
        click: () -> Unit
    ) {
        // Color.parseColor throws IllegalArgumentException on malformed input; every caller here
        // passes #RRGGBB strings.
        val iconBg = Color.parseColor(iconBgHex)
        val iconFg = Color.parseColor(iconFgHex)

        tile.ivTileIcon.setImageResource(iconRes)
        tile.ivTileIcon.setColorFilter(iconFg)
        tile.flTileIcon.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Converts 12 dp to pixels, so a density of 3 gives a 36 px radius.
            cornerRadius = 12f * resources.displayMetrics.density
            setColor(iconBg)
        }
        tile.tvTileTitle.text = title
        tile.tvTileSub.text = sub
        tile.root.setOnClickListener { click() }
    }

    /**
     * Pull live wallet balance from the API.
     * On success: publishes it to the global [WalletBalance].
     * Toasts (success, failure other than 401, network error) are shown only when [showFeedback] is set.
     */
    fun reload(showFeedback: Boolean = false) {
        // viewLifecycleOwner throws when no view exists, so this guard must come before it.
        if (_binding == null || !isAdded) return
        viewLifecycleOwner.lifecycleScope.launch {
            if (_binding == null || !isAdded) return@launch
            try {
                val res = RetrofitClient.api(prefs).walletBalance()
                // The view may have been destroyed while the request was suspended, so the binding
                // is checked again before use.
                if (_binding == null) return@launch
                if (res.isSuccessful && res.body()?.success == true) {
                    val formatted = res.body()?.data?.formattedBalance
                    // formattedBalance may be null here and is published as is; WalletBalance
                    // decides how to handle it.
                    WalletBalance.publish(formatted)
                    if (showFeedback && isAdded) {
                        Toast.makeText(requireContext(), "Balance updated", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // A 401 never shows a toast, even when showFeedback is true.
                    if (res.code() == 401) return@launch
                    if (showFeedback && isAdded) {
                        Toast.makeText(
                            requireContext(),
                            res.body()?.message ?: "Refresh failed",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } catch (_: Exception) {
                // Any exception from the request or from parsing ends here and shows the
                // network-error toast only when feedback was requested.
                if (showFeedback && isAdded) {
                    Toast.makeText(requireContext(), R.string.network_error, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // No toast on silent resume refresh.
        reload(showFeedback = false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes later reload calls and in-flight coroutines stop at their
        // null checks instead of touching released views.
        _binding = null
    }
}
