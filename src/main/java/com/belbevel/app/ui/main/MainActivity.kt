/*
 * Acts as the signed-in shell of the app: it sends users without a session to login, then inflates
 * the main layout and binds the drawer and bottom-nav includes. It swaps five tab fragments into
 * one container. The header and drawer balance stay in sync from three sources: the WalletBalance
 * observer, network refreshes, and wallet-change events. Background watchers start in onCreate and
 * onResume and stop in onDestroy, and notification permission is requested at most once per
 * instance. Back presses go from an open drawer, to the home tab, to an exit dialog. The setup
 * calls must run before selectTab, which touches the drawer adapter and bottom tabs.
 */
package com.belbevel.app.ui.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.prefs.AppPrefs
import com.belbevel.app.databinding.ActivityMainBinding
import com.belbevel.app.databinding.ItemBottomTabBinding
import com.belbevel.app.databinding.LayoutBottomNavBinding
import com.belbevel.app.databinding.LayoutDrawerBinding
import com.belbevel.app.push.FcmRegistrar
import com.belbevel.app.ui.auth.LoginActivity
import com.belbevel.app.ui.bids.BidsFragment
import com.belbevel.app.ui.content.ChartsActivity
import com.belbevel.app.ui.content.ContactActivity
import com.belbevel.app.ui.content.FeedbackActivity
import com.belbevel.app.ui.content.LanguageActivity
import com.belbevel.app.ui.content.NoticeActivity
import com.belbevel.app.ui.content.RatesActivity
import com.belbevel.app.ui.content.ReferralActivity
import com.belbevel.app.ui.content.VideosActivity
import com.belbevel.app.ui.home.HomeFragment
import com.belbevel.app.ui.profile.NotificationsActivity
import com.belbevel.app.ui.profile.ProfileFragment
import com.belbevel.app.ui.special.SpecialListActivity
import com.belbevel.app.ui.support.SupportFragment
import com.belbevel.app.ui.system.AppUpdateActivity
import com.belbevel.app.ui.system.PermissionDeniedActivity
import com.belbevel.app.ui.wallet.HistoryActivity
import com.belbevel.app.ui.wallet.WalletFragment
import com.belbevel.app.util.AppEvents
import com.belbevel.app.util.AppUpdateManager
import com.belbevel.app.util.RealtimeResultsWatcher
import com.belbevel.app.util.WalletBalance
import com.belbevel.app.util.WalletBalancePoller

import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    /**
     * A getter, not a stored value: each access reads prefs from the application instance again.
     */
    private val prefs: AppPrefs get() = BelbevelApp.instance.prefs
    /**
     * The lateinit bindings stay unset when onCreate redirects to login, which is why later code
     * checks isInitialized before touching them.
     */
    private lateinit var binding: ActivityMainBinding
    private lateinit var drawer: LayoutDrawerBinding
    private lateinit var bottom: LayoutBottomNavBinding

    /**
     * Index into the five tabs: 0 home, 1 wallet, 2 bids, 3 profile, 4 support. The back handler
     * treats any value other than 0 as "go home first".
     */
    private var activeTab = 0
    /** Set once this screen has asked for the notification permission, so each screen asks once. */
    private var notifAskLaunched = false
    /**
     * Key of the highlighted drawer row. selectTab sets it from the tab index and drawer clicks
     * set it directly, and each adapter bind compares row keys against it.
     */
    var activeDrawerKey: String = "home"

    // ── Notification permission launcher ──────────────────────────
    // Android 13+ pe notification permission ka result.
    // Pehle bhi pucha tha aur permanent deny hua: PermissionDeniedActivity.
    private val notifPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (Build.VERSION.SDK_INT < 33) return@registerForActivityResult
        // On a grant, the persistent asked flag is set and the registrar is called again so it
        // runs now that notifications are allowed.
        if (granted) {
            prefs.notifPermissionAsked = true
            FcmRegistrar.reuploadIfLoggedIn(this)
        } else {
            // The old flag is read before it is overwritten, so the first recorded denial never
            // opens the denied screen. For example, a first deny gives askedBefore false and
            // nothing more happens; a later deny with no rationale gives true and true, and the
            // screen opens.
            val askedBefore = prefs.notifPermissionAsked
            prefs.notifPermissionAsked = true
            // No rationale after a denial is how this code tells a lasting denial apart, but it is
            // only trusted together with askedBefore.
            val permanent = !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
            if (askedBefore && permanent) {
                startActivity(Intent(this, PermissionDeniedActivity::class.java).apply {
                    putExtra(PermissionDeniedActivity.EXTRA_BODY,
                        getString(R.string.permission_notifications_body))
                })
            }
        }
    }

    /**
     * Int extra naming the tab to open. onCreate clamps it to 0..4, while onNewIntent ignores
     * values outside that range.
     */
    companion object { const val EXTRA_OPEN_TAB = "open_tab" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Leaves before any binding is created, so none of the setup below runs without a session.
        if (!prefs.isLoggedIn()) { startActivity(Intent(this, LoginActivity::class.java)); finish(); return }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The included drawer and bottom-nav layouts are bound through their roots so the setup
        // methods can reach their child views.
        drawer = LayoutDrawerBinding.bind(binding.drawerPanel.root)
        bottom = LayoutBottomNavBinding.bind(binding.bottomNavInclude.root)

        // The order matters: setupDrawer installs the adapter and setupBottomNav binds the tabs,
        // and selectTab below needs both.
        setupHeader()
        setupDrawer()
        setupBottomNav()

        AppUpdateManager.checkAppUpdate(this)
        // Every published balance is pushed into the header and drawer for as long as this
        // activity's lifecycle allows.
        WalletBalance.observe(this) { applyHeaderBalanceUi(it) }

        // Runs only on a fresh create. A missing extra gives 0 (home), and an extra of 7 is
        // clamped to 4 (support).
        if (savedInstanceState == null) selectTab(intent.getIntExtra(EXTRA_OPEN_TAB, 0).coerceIn(0, 4))
        refreshBalance()

        // FCM re-upload — har MainActivity start pe
        FcmRegistrar.reuploadIfLoggedIn(this)

        // Notification permission check
        requestNotificationPermissionIfNeeded()

        // Real-time watchers start
        RealtimeResultsWatcher.start(lifecycleScope, prefs)
        // These starts repeat in onResume, and onDestroy stops both.
        WalletBalancePoller.start(lifecycleScope, prefs)

        // Collects for the lifetime of lifecycleScope. Each wallet-change event starts a fresh
        // balance fetch.
        lifecycleScope.launch {
            AppEvents.walletChanged.collect { refreshBalance() }
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Closing an open drawer consumes the back press before any tab logic runs.
                if (::binding.isInitialized && binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                    return
                }
                // From any other tab, back first returns to home, so two presses from wallet reach
                // the exit dialog.
                if (activeTab != 0) selectTab(0)
                else showExitConfirmDialog()
            }
        })
    }

    /**
     * Home tab pe back: "Exit?" confirm popup.
     */
    private fun showExitConfirmDialog() {
        // The root is null because the AlertDialog supplies the parent.
        val v = layoutInflater.inflate(R.layout.dialog_exit_app, null, false)
        val dlg = AlertDialog.Builder(this)
            .setView(v)
            .setCancelable(true)
            .create()
        // A transparent window lets the inflated layout's own background and shape show.
        dlg.window?.setBackgroundDrawableResource(android.R.color.transparent)
        v.findViewById<TextView>(R.id.btnExitStay).setOnClickListener { dlg.dismiss() }
        v.findViewById<TextView>(R.id.btnExitConfirm).setOnClickListener {
            dlg.dismiss()
            // Saari activities band — app close
            finishAffinity()
        }
        dlg.show()
        // The width is set after show() so it applies to the shown window: 88% of the screen, for
        // example 1080 px wide gives 950 px.
        dlg.window?.setLayout((resources.displayMetrics.widthPixels * 0.88f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroy() {
        // Both watchers are stopped before super.onDestroy while the activity still exists.
        RealtimeResultsWatcher.stop()
        WalletBalancePoller.stop()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Shows the stored balance at once; refreshBalance then replaces it when the network call
        // succeeds.
        applyHeaderBalanceUi(WalletBalance.current(prefs))
        refreshBalance()
        // This runs on every resume, but the request goes out once per screen: closing the system
        // dialog resumes the activity, and asking again there would loop on a denial.
        requestNotificationPermissionIfNeeded() // page resume pe bhi
        FcmRegistrar.reuploadIfLoggedIn(this)   // har resume pe
        // Skips restarting the watchers when the activity is already finishing, since onDestroy
        // will stop them.
        if (!isFinishing) {
            RealtimeResultsWatcher.start(lifecycleScope, prefs)
            WalletBalancePoller.start(lifecycleScope, prefs)
        }
    }

    /**
     * Below API 33 the notification permission is not requested at runtime, so nothing is asked.
     */
    private fun requestNotificationPermissionIfNeeded() {
        if (Build.VERSION.SDK_INT < 33) return
        val granted = ContextCompat.checkSelfPermission(
            this, Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
        // notifAskLaunched is per instance, while prefs.notifPermissionAsked persists and only
        // decides whether the denied screen appears.
        if (!granted && !notifAskLaunched) {
            notifAskLaunched = true
            notifPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Delivers tab requests to an existing instance. setIntent makes getIntent return this latest
     * intent, and a missing extra gives -1, which leaves the tab unchanged.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val tab = intent.getIntExtra(EXTRA_OPEN_TAB, -1)
        if (tab in 0..4) selectTab(tab)
    }

    private fun setupHeader() {
        // Drawer user info is reloaded each time the menu opens, so name and balance reflect the
        // latest prefs.
        binding.btnMenu.setOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START); refreshDrawerUser() }
        binding.btnRefresh.isClickable = true
        binding.btnRefresh.isFocusable = true
        // Disabling the button until the 550 ms spin ends blocks repeat taps. Cancelling the
        // animation and resetting the rotation makes each spin start from 0.
        binding.btnRefresh.setOnClickListener { btn ->
            btn.isEnabled = false
            btn.animate().cancel()
            btn.rotation = 0f
            btn.animate().rotationBy(360f).setDuration(550).withEndAction { btn.isEnabled = true }.start()
            refreshAll()
        }
        // The wallet chip and the logo are shortcuts to tabs 1 and 0.
        binding.chipWallet.setOnClickListener { selectTab(1) }
        binding.btnBell.setOnClickListener { startActivity(Intent(this, NoticeActivity::class.java)) }
        binding.imgLogo.setOnClickListener { selectTab(0) }
    }

    private fun setupDrawer() {
        refreshDrawerUser()
        drawer.btnDrawerClose.setOnClickListener { binding.drawerLayout.closeDrawer(GravityCompat.START) }
        drawer.btnDrawerLogout.setOnClickListener { forceLogout() }
        drawer.ivDrawerLogout.setColorFilter(Color.parseColor("#EF4444"))

        // Row keys are compared with activeDrawerKey, so only the keys selectTab assigns (home,
        // wallet, bids, settings, contact) get highlighted by tab changes. Tab 4 highlights the
        // contact row.
        val items = listOf(
            DrawerItem("home",      getString(R.string.menu_home),              R.drawable.ic_lucide_home)     { selectTab(0) },
            DrawerItem("chart",     getString(R.string.menu_chart),             R.drawable.ic_lucide_chart)    { startActivity(Intent(this, ChartsActivity::class.java)) },
            DrawerItem("rates",     getString(R.string.menu_rates),             R.drawable.ic_lucide_rates)    { startActivity(Intent(this, RatesActivity::class.java)) },
            DrawerItem("gali",      "Gali Desawar Bazar",                       R.drawable.ic_lucide_trophy)   { openSpecial("gali") },
            DrawerItem("wallet",    getString(R.string.menu_wallet),            R.drawable.ic_lucide_wallet)   { selectTab(1) },
            DrawerItem("refer",     getString(R.string.menu_refer),             R.drawable.ic_lucide_gift)     { startActivity(Intent(this, ReferralActivity::class.java)) },
            DrawerItem("dep_hist",  getString(R.string.menu_deposit_history),   R.drawable.ic_lucide_credit_card) { openHistory("deposit") },
            DrawerItem("wd_hist",   getString(R.string.menu_withdraw_history),  R.drawable.ic_lucide_arrow_up) { openHistory("withdraw") },
            DrawerItem("tx_hist",   getString(R.string.menu_tx_history),        R.drawable.ic_lucide_file_text) { openHistory("tx") },
            DrawerItem("bids",      getString(R.string.menu_bid_history),       R.drawable.ic_lucide_history)  { selectTab(2) },
            DrawerItem("videos",    getString(R.string.menu_videos),            R.drawable.ic_lucide_video)    { startActivity(Intent(this, VideosActivity::class.java)) },
            DrawerItem("notif",     getString(R.string.menu_notifications),     R.drawable.ic_lucide_bell)     { startActivity(Intent(this, NotificationsActivity::class.java)) },
            DrawerItem("notice",    getString(R.string.menu_notice),            R.drawable.ic_lucide_notice)   { startActivity(Intent(this, NoticeActivity::class.java)) },
            DrawerItem("contact",   getString(R.string.menu_contact),           R.drawable.ic_lucide_phone)    { startActivity(Intent(this, ContactActivity::class.java)) },
            DrawerItem("feedback",  getString(R.string.menu_feedback),          R.drawable.ic_lucide_message)  { startActivity(Intent(this, FeedbackActivity::class.java)) },
            DrawerItem("lang",      getString(R.string.menu_language),          R.drawable.ic_lucide_globe)    { startActivity(Intent(this, LanguageActivity::class.java)) },
            // ── App Update Check ──
            DrawerItem("app_update","Check Updates",                            R.drawable.ic_lucide_refresh)  { startActivity(Intent(this, AppUpdateActivity::class.java)) },
            DrawerItem("settings",  getString(R.string.menu_settings),          R.drawable.ic_lucide_settings) { selectTab(3) },
            DrawerItem("share",     getString(R.string.menu_share),             R.drawable.ic_lucide_share)    { shareApp() }
        )

        drawer.rvDrawer.layoutManager = LinearLayoutManager(this)
        // The anonymous adapter captures the items list. There are no stable ids, so every
        // highlight change rebinds all rows.
        drawer.rvDrawer.adapter = object : RecyclerView.Adapter<DrawerVH>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawerVH {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_drawer_row, parent, false)
                return DrawerVH(v)
            }
            override fun onBindViewHolder(holder: DrawerVH, position: Int) {
                val item = items[position]
                val active = item.key == activeDrawerKey
                holder.icon.setImageResource(item.iconRes)
                holder.label.text = item.label
                // A resource id of 0 clears the background. Recycled rows would otherwise keep the
                // active look of an earlier binding.
                holder.itemView.setBackgroundResource(if (active) R.drawable.bg_drawer_item_active else 0)
                holder.label.setTextColor(if (active) Color.parseColor("#D97706") else Color.parseColor("#374151"))
                holder.icon.setColorFilter(if (active) Color.parseColor("#D97706") else Color.parseColor("#4B5563"))
                holder.chevron.setColorFilter(Color.parseColor("#D1D5DB"))
                holder.label.setTypeface(null, if (active) Typeface.BOLD else Typeface.NORMAL)
                // The key is set and rows redrawn before the drawer closes and the action runs. An
                // action that calls selectTab may then set the key again, while rows that open
                // other activities stay highlighted afterwards.
                holder.itemView.setOnClickListener {
                    activeDrawerKey = item.key
                    notifyDataSetChanged()
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                    item.action()
                }
            }
            override fun getItemCount() = items.size
        }
    }

    /**
     * Both helpers only pass a kind or type string as an extra to the target activity.
     */
    private fun openSpecial(kind: String) = startActivity(Intent(this, SpecialListActivity::class.java).putExtra(SpecialListActivity.EXTRA_KIND, kind))
    private fun openHistory(type: String) = startActivity(Intent(this, HistoryActivity::class.java).putExtra(HistoryActivity.EXTRA_TYPE, type))

    private fun shareApp() {
        // trimEnd removes trailing slashes so the path is not joined with a double slash.
        val url  = prefs.baseUrl.trimEnd('/') + "/download-app.php"
        val send = Intent(Intent.ACTION_SEND).apply { type = "text/plain"; putExtra(Intent.EXTRA_SUBJECT, "BELBEVEL"); putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text) + "\n" + url) }
        startActivity(Intent.createChooser(send, getString(R.string.menu_share)))
    }

    private fun refreshDrawerUser() {
        // A null or blank name falls back to "User", and the avatar letter is taken from that same
        // value.
        val name = prefs.userName?.takeIf { it.isNotBlank() } ?: "User"
        drawer.tvDrawerName.text   = name
        drawer.tvDrawerMobile.text = prefs.userMobile ?: ""
        val bal = prefs.balanceText ?: "0.00"
        // The rupee sign is added only when missing: "120.00" becomes "₹120.00", and "₹120.00" is
        // left as is.
        drawer.tvDrawerBal.text    = if (bal.startsWith("₹")) bal else "₹$bal"
        drawer.tvDrawerAvatar.text = name.firstOrNull()?.uppercaseChar()?.toString() ?: "U"
    }

    /**
     * Binds an included tab's root, sets its icon and label, and makes a tap select the given
     * index.
     */
    private fun bindBottomTab(view: View, iconRes: Int, label: String, index: Int) {
        val tab = ItemBottomTabBinding.bind(view)
        tab.ivTabIcon.setImageResource(iconRes)
        tab.tvTabLabel.text = label
        view.setOnClickListener { selectTab(index) }
    }

    private fun setupBottomNav() {
        bindBottomTab(bottom.tabHome.root,    R.drawable.ic_nav_home,    getString(R.string.nav_home),    0)
        bindBottomTab(bottom.tabWallet.root,  R.drawable.ic_nav_wallet,  getString(R.string.nav_wallet),  1)
        bindBottomTab(bottom.tabBids.root,    R.drawable.ic_nav_bids,    getString(R.string.nav_bids),    2)
        bindBottomTab(bottom.tabProfile.root, R.drawable.ic_nav_profile, getString(R.string.nav_profile), 3)
        bindBottomTab(bottom.tabSupport.root, R.drawable.ic_nav_support, getString(R.string.nav_support), 4)
        paintTabs()
    }

    /**
     * The list order must match the tab indices. Only the tab at activeTab gets the active colour,
     * bold label and visible dot.
     */
    private fun paintTabs() {
        val layouts = listOf(bottom.tabHome.root, bottom.tabWallet.root, bottom.tabBids.root, bottom.tabProfile.root, bottom.tabSupport.root)
        val active = Color.parseColor("#D97706")
        val idle   = Color.parseColor("#9CA3AF")
        layouts.forEachIndexed { i, root ->
            val tab = ItemBottomTabBinding.bind(root)
            val on  = i == activeTab
            val color = if (on) active else idle
            tab.ivTabIcon.setColorFilter(color)
            tab.tvTabLabel.setTextColor(color)
            tab.tvTabLabel.setTypeface(null, if (on) Typeface.BOLD else Typeface.NORMAL)
            tab.vTabDot.visibility = if (on) View.VISIBLE else View.GONE
        }
    }

    /**
     * Central tab switch: it updates state, repaints, refreshes drawer highlights, and always
     * builds a new fragment, so reselecting the same tab reloads it.
     */
    private fun selectTab(index: Int) {
        activeTab = index
        // Profile maps to the settings row, because the drawer's settings item opens tab 3.
        activeDrawerKey = when (index) { 1->"wallet"; 2->"bids"; 3->"settings"; 4->"contact"; else->"home" }
        paintTabs()
        drawer.rvDrawer.adapter?.notifyDataSetChanged()
        val frag: Fragment = when (index) {
            1    -> WalletFragment()
            2    -> BidsFragment()
            3    -> ProfileFragment()
            4    -> SupportFragment()
            else -> HomeFragment()
        }
        loadFragment(frag)
    }

    /** Publishes the new balance and updates header and drawer. */
    fun updateHeaderBalance(formatted: String) {
        WalletBalance.publish(formatted, prefs)
        applyHeaderBalanceUi(WalletBalance.current(prefs))
    }

    /**
     * Returns without effect if the layout was never inflated. The drawer check guards the second
     * binding separately.
     */
    private fun applyHeaderBalanceUi(clean: String) {
        if (!::binding.isInitialized) return
        val display = WalletBalance.formatRupee(clean)
        binding.tvHeaderBalance.text = display
        if (::drawer.isInitialized) {
            drawer.tvDrawerBal.text = display
        }
    }

    /**
     * Fire-and-forget fetch with no toast; the result is only used through WalletBalance.publish.
     */
    fun refreshBalance() {
        lifecycleScope.launch { refreshBalanceInternal(showToast = false) }
    }

    /**
     * Returns true only for an HTTP success whose body success flag is true. A 401 returns false
     * without a toast, other failures toast only when showToast is set, and any exception is
     * caught.
     */
    private suspend fun refreshBalanceInternal(showToast: Boolean): Boolean {
        try {
            val res = RetrofitClient.api(prefs).walletBalance()
            if (res.isSuccessful && res.body()?.success == true) {
                val formatted = res.body()?.data?.formattedBalance
                // formattedBalance may be null and is passed to publish as is.
                WalletBalance.publish(formatted, prefs)
                refreshDrawerUser()
                return true
            }
            if (res.code() == 401) return false
            if (showToast) Toast.makeText(this, res.body()?.message ?: "Refresh failed", Toast.LENGTH_SHORT).show()
        } catch (_: Exception) {
            if (showToast) Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show()
        }
        return false
    }

    /**
     * The balance is fetched first, then the visible fragment reloads. The toast reflects only the
     * balance result, not the fragment reloads.
     */
    private fun refreshAll() {
        lifecycleScope.launch {
            val ok = refreshBalanceInternal(showToast = false)
            // The fragment manager's current fragment is preferred; the tracked currentFragment is
            // the fallback when the container is empty.
            val frag = supportFragmentManager.findFragmentById(R.id.fragmentContainer) ?: currentFragment
            currentFragment = frag ?: currentFragment
            when (frag) {
                is HomeFragment    -> frag.reload(false)
                is WalletFragment  -> frag.reload(false)
                is BidsFragment    -> frag.reload(false)
                is ProfileFragment -> frag.reload()
                is SupportFragment -> Unit
                else               -> Unit
            }
            Toast.makeText(
                this@MainActivity,
                if (ok) "Refreshed" else "Refresh failed — check network",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The server logout is best effort and its errors are ignored. The local session is cleared
     * and the client reset either way, so the next login starts fresh. The extra tells the login
     * screen whether the session had expired.
     */
    fun forceLogout(sessionExpired: Boolean = false) {
        lifecycleScope.launch {
            try { RetrofitClient.api(prefs).logout() } catch (_: Exception) {}
            prefs.clearSession()
            RetrofitClient.reset()
            startActivity(
                Intent(this@MainActivity, LoginActivity::class.java)
                    .putExtra("SESSION_EXPIRED", sessionExpired)
            )
            // finishAffinity drops this activity and those below it, so back from login cannot
            // return to a signed-in screen.
            finishAffinity()
        }
    }

    /**
     * Holds the fragment passed to the latest loadFragment call and serves as refreshAll's
     * fallback.
     */
    private var currentFragment: Fragment? = null
    private fun loadFragment(fragment: Fragment) {
        currentFragment = fragment
        // commitNow runs synchronously, so the new fragment has replaced the old one in the
        // container before selectTab returns.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commitNow()
    }

    /**
     * The action is a closure over the activity, run after the drawer starts closing.
     */
    data class DrawerItem(val key: String, val label: String, val iconRes: Int, val action: () -> Unit)

    /**
     * The three row views are looked up once per holder and reused on every bind.
     */
    class DrawerVH(v: View) : RecyclerView.ViewHolder(v) {
        val icon    = v.findViewById<ImageView>(R.id.ivIcon)
        val label   = v.findViewById<TextView>(R.id.tvLabel)
        val chevron = v.findViewById<ImageView>(R.id.ivChevron)
    }
}
