/*
 * Keeps a full-screen offline panel inside every activity's content view and shows or hides it
 * from network state. `install` starts `NetworkMonitor` and registers this object for activity
 * callbacks. Create and start attach the panel, start and resume run an immediate check, and
 * destroy drops the activity's entries. Both maps are keyed by the activity's identity hash, and
 * `refresh` does nothing until `attach` has stored a panel. Activities that are a `LifecycleOwner`
 * also get live updates from `NetworkMonitor.online` while started.
 */
package com.belbevel.app.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belbevel.app.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Global host for the offline overlay. Once installed it watches every Activity's content view
 * and attaches a full-screen "No Internet" panel above the app, so new screens get the overlay
 * without any per-screen wiring.
 */
object NetworkOverlayController : Application.ActivityLifecycleCallbacks {

    /**
     * Panels are held weakly so this long-lived object does not keep a finished activity's view
     * tree reachable.
     */
    private val overlays = mutableMapOf<Int, WeakReference<View>>()
    /**
     * One collector coroutine per activity, replaced on re-attach and cancelled on destroy.
     */
    private val jobs = mutableMapOf<Int, Job>()

    /**
     * Only activities created after this call receive `attach` from `onActivityCreated`.
     */
    fun install(app: Application) {
        NetworkMonitor.start(app)
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        attach(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // Attaches again for the case described in `attach`, then syncs visibility at once instead
        // of waiting for the flow to emit.
        attach(activity)
        refresh(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        refresh(activity)
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        val key = System.identityHashCode(activity)
        jobs.remove(key)?.cancel()
        overlays.remove(key)
    }

    private fun attach(activity: Activity) {
        val key = System.identityHashCode(activity)
        // An overlay still in this activity's views means it is already attached, so repeated start
        // callbacks never stack duplicate panels; one that setContentView removed is added again.
        if (overlays[key]?.get()?.parent != null) return
        // Returns when there is no content view yet; the next start callback retries.
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return

        // Passing `content` with `attachToRoot` false lets the layout's root params resolve, but
        // the view is added below. It is added last, so it draws above the screen's other
        // children.
        val overlay = LayoutInflater.from(activity).inflate(R.layout.overlay_no_internet, content, false)
        // Stays hidden until a check or the flow says the device is offline.
        overlay.visibility = View.GONE
        overlay.findViewById<TextView>(R.id.btnRetry)?.setOnClickListener {
            refresh(activity, userInitiated = true)
        }
        // Tapping anywhere on the panel also re-checks.
        overlay.setOnClickListener { refresh(activity, userInitiated = true) }

        content.addView(
            overlay,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        overlays[key] = WeakReference(overlay)

        // Other activities only update through start, resume and retry taps.
        val owner = activity as? LifecycleOwner ?: return
        // Any earlier collector still targets a panel that has been removed, so it is cancelled
        // first.
        jobs[key]?.cancel()
        jobs[key] = owner.lifecycleScope.launch {
            // Collection stops when the activity drops below `STARTED` and restarts on each start.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                NetworkMonitor.online.collect { online ->
                    overlay.visibility = if (online) View.GONE else View.VISIBLE
                }
            }
        }
    }

    private fun refresh(activity: Activity, userInitiated: Boolean = false) {
        val key = System.identityHashCode(activity)
        val overlay = overlays[key]?.get() ?: return
        // Taps use `recheck`; lifecycle callbacks use `isOnline`.
        val online = if (userInitiated) NetworkMonitor.recheck(activity) else NetworkMonitor.isOnline(activity)
        overlay.visibility = if (online) View.GONE else View.VISIBLE
        if (!online && userInitiated) {
            overlay.findViewById<TextView>(R.id.tvSubtitle)?.text =
                activity.getString(R.string.no_internet_body)
        } else if (online) {
            overlay.findViewById<TextView>(R.id.tvSubtitle)?.text =
                activity.getString(R.string.no_internet_body)
        }
    }
}
