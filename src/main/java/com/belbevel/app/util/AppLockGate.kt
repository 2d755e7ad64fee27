/*
 * Locks the app behind BiometricLockActivity after the whole process goes to the background.
 * install hooks the object into both the process lifecycle and the per-activity callbacks. The
 * process onStop clears the unlocked state, and the next ordinary activity to resume launches the
 * lock screen. The unlock screen must then call markUnlocked, which resets the flags that block
 * repeat launches.
 */
package com.belbevel.app.util

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.belbevel.app.BelbevelApp
import com.belbevel.app.ui.lock.BiometricLockActivity
import com.belbevel.app.ui.splash.SplashActivity

/**
 * Global app lock gate: re-lock when process goes to background and show biometric
 * unlock screen on next resume.
 */
object AppLockGate : DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Volatile because lifecycle callbacks and unlock code may read and write these flags from
     * different threads.
     */
    @Volatile private var unlocked = false
    @Volatile private var wentBackground = false
    @Volatile private var launchingLock = false

    /**
     * Nothing in this object runs until this registers it; both registrations are needed, one to
     * detect backgrounding and one to react on resume.
     */
    fun install(app: Application) {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        app.registerActivityLifecycleCallbacks(this)
    }

    fun markUnlocked() {
        unlocked = true
        wentBackground = false
        launchingLock = false
    }

    fun markLocked() {
        unlocked = false
    }

    /**
     * Returns false when logged out or when the lock is disabled, whatever the flag says;
     * otherwise it returns true until markUnlocked runs.
     */
    fun needsUnlock(): Boolean {
        val prefs = BelbevelApp.instance.prefs
        if (!prefs.isLoggedIn()) return false
        if (!prefs.biometricLockEnabled) return false
        return !unlocked
    }

    override fun onStart(owner: LifecycleOwner) {
        // no-op
    }

    /**
     * Runs when the app as a whole leaves the foreground, not when a single activity stops, so
     * moving between screens does not re-lock.
     */
    override fun onStop(owner: LifecycleOwner) {
        val prefs = BelbevelApp.instance.prefs
        if (!prefs.biometricLockEnabled || !prefs.isLoggedIn()) return
        wentBackground = true
        unlocked = false
    }

    override fun onActivityResumed(activity: Activity) {
        // These screens must not trigger the lock, or the lock screen would relaunch itself or
        // interrupt splash and login; login is matched by class name only.
        if (activity is BiometricLockActivity) return
        if (activity is SplashActivity) return
        if (activity.javaClass.name.contains("LoginActivity")) return
        if (!needsUnlock()) {
            return
        }
        // Stays true until markUnlocked, so repeated resumes before unlocking start no further
        // lock screens.
        if (launchingLock) return
        launchingLock = true
        // The reorder-to-front and single-top flags bring an existing lock screen forward instead
        // of stacking another copy.
        activity.startActivity(
            Intent(activity, BiometricLockActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_SINGLE_TOP),
        )
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
