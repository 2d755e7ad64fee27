package com.belbevel.app

import android.app.Application

import androidx.appcompat.app.AppCompatDelegate

import com.belbevel.app.data.prefs.AppPrefs
import com.belbevel.app.push.FcmRegistrar
import com.belbevel.app.push.BelbevelFirebaseMessagingService
import com.belbevel.app.util.AppLockGate
import com.belbevel.app.util.LocaleHelper
import com.belbevel.app.util.NetworkOverlayController
import com.belbevel.app.util.WalletBalance

/**
 * Application singleton — installs global UI hooks (network overlay, app lock, etc.) at startup.
 */
class BelbevelApp : Application() {

    lateinit var prefs: AppPrefs
        private set

    companion object {
        lateinit var instance: BelbevelApp
            private set
    }

    /**
     * Order matters: prefs must exist before anything that reads them, and the locale, channel and
     * overlays depend on the instance set just below.
     */
    override fun onCreate() {
        super.onCreate()
        // Set first so code reached from later init steps can read BelbevelApp.instance without
        // hitting an uninitialised lateinit.
        instance = this
        prefs = AppPrefs(this)
        prefs.ensureLiveBaseUrl()
        // Forces light mode for the whole process regardless of the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        WalletBalance.seed(prefs)
        LocaleHelper.applyFromPrefs(this)
        BelbevelFirebaseMessagingService.ensureChannel(this)
        NetworkOverlayController.install(this)
        AppLockGate.install(this)
        FcmRegistrar.initAndRegister(this)
    }
}
