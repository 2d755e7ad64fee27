package com.belbevel.app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Process-wide online state from ConnectivityManager. [online] starts true and follows the
 * default network once [start] has run; [recheck] reads the state again and publishes it.
 */
object NetworkMonitor {

    private val _online = MutableStateFlow(true)
    val online: StateFlow<Boolean> = _online.asStateFlow()

    @Volatile private var started = false

    /** Registers one default-network callback for the process; later calls do nothing. */
    fun start(context: Context) {
        if (started) return
        val app = context.applicationContext
        val cm = app.getSystemService(ConnectivityManager::class.java) ?: return
        started = true
        _online.value = isOnline(app)
        try {
            cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    _online.value = isOnline(app)
                }

                override fun onLost(network: Network) {
                    _online.value = isOnline(app)
                }

                override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
                    _online.value = usable(caps)
                }
            })
        } catch (_: Exception) {
        }
    }

    /** True when there is an active network that offers internet or runs over wifi, cellular or ethernet. */
    fun isOnline(context: Context): Boolean {
        val cm = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false
        return usable(caps)
    }

    /**
     * Some networks list their transport without the INTERNET capability; the transport alone
     * counts, so only the lack of any usable network shows as offline.
     */
    private fun usable(caps: NetworkCapabilities) =
        caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)

    fun recheck(context: Context): Boolean = isOnline(context).also { _online.value = it }
}
