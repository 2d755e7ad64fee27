/*
 * Shows a banner at the top of the activity's content if an operation is still running after a
 * delay. start schedules the banner on the given scope. stop cancels a pending show and removes
 * any banner already added.
 */
package com.belbevel.app.util

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.belbevel.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Shows a banner after [delayMs] if the caller has not finished (call [stop] when done). */
class SlowNetworkHint(
    private val activity: Activity,
    private val scope: CoroutineScope,
    private val delayMs: Long = 2500L
) {
    private var job: Job? = null
    private var banner: View? = null

    fun start() {
        // Restarting resets the timer, so the banner appears delayMs after the latest start.
        cancel()
        job = scope.launch {
            delay(delayMs)
            show()
        }
    }

    fun stop() {
        cancel()
        hide()
    }

    private fun cancel() {
        job?.cancel()
        job = null
    }

    private fun show() {
        // Nothing is shown while the activity is finishing.
        if (activity.isFinishing) return
        // A banner that is still attached is made visible again instead of adding a second one.
        banner?.let {
            if (it.parent != null) {
                it.visibility = View.VISIBLE
                return
            }
        }
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val v = LayoutInflater.from(activity).inflate(R.layout.overlay_slow_network, root, false)
        v.visibility = View.VISIBLE
        // The content root is a FrameLayout, so FrameLayout params let the gravity pin the banner
        // to the top.
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = android.view.Gravity.TOP
        root.addView(v, lp)
        banner = v
    }

    private fun hide() {
        banner?.let { v ->
            (v.parent as? ViewGroup)?.removeView(v)
        }
        // Clearing the reference makes the next show inflate a new banner.
        banner = null
    }
}
