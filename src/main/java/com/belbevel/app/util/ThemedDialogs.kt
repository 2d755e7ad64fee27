package com.belbevel.app.util

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.belbevel.app.R

/**
 * Branded confirmation dialogs built from a custom card layout.
 */
object ThemedDialogs {

    /**
     * Options for one confirm dialog; only title and message are required, and setting
     * showNegative to false hides the cancel button instead of leaving it empty.
     */
    data class ConfirmOptions(
        val title: String,
        val message: String,
        val positiveText: String = "Confirm",
        val negativeText: String = "Cancel",
        val cancelable: Boolean = true,
        val showNegative: Boolean = true,
        val iconRes: Int = R.drawable.ic_lucide_wallet,
        val onPositive: () -> Unit = {},
        val onNegative: () -> Unit = {}
    )

    /**
     * Returns null without building anything when the activity is finishing or destroyed, so no
     * dialog is attached to a window that is going away.
     */
    fun confirm(activity: Activity, options: ConfirmOptions): AlertDialog? =
        if (!activity.isFinishing && !activity.isDestroyed) show(activity, options) else null

    /**
     * Returns null when the fragment has no context or is not added; otherwise the dialog is shown
     * with the fragment's context.
     */
    fun confirm(fragment: Fragment, options: ConfirmOptions): AlertDialog? =
        fragment.context?.let { c ->
            if (fragment.isAdded) show(c, options) else null
        }

    /**
     * Unlike the other overloads, this one makes no lifecycle check: it packs its arguments into
     * ConfirmOptions and always shows, so the result is never null.
     */
    fun confirm(
        context: Context,
        title: String,
        message: String,
        positiveText: String = "Confirm",
        negativeText: String = "Cancel",
        cancelable: Boolean = true,
        showNegative: Boolean = true,
        iconRes: Int = R.drawable.ic_lucide_wallet,
        onPositive: () -> Unit = {},
        onNegative: () -> Unit = {}
    ): AlertDialog = show(
        context,
        ConfirmOptions(
            title = title,
            message = message,
            positiveText = positiveText,
            negativeText = negativeText,
            cancelable = cancelable,
            showNegative = showNegative,
            iconRes = iconRes,
            onPositive = onPositive,
            onNegative = onNegative
        )
    )

    private fun show(context: Context, options: ConfirmOptions): AlertDialog {
        // Inflated with no parent; the dialog's setView supplies the layout parent.
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_brand, null, false)
        val tvTitle = v.findViewById<TextView>(R.id.tvTitle)
        val tvMessage = v.findViewById<TextView>(R.id.tvMessage)
        val btnPositive = v.findViewById<TextView>(R.id.btnPositive)
        val btnNegative = v.findViewById<TextView>(R.id.btnNegative)
        val ivIcon = v.findViewById<ImageView>(R.id.ivIcon)

        tvTitle.text = options.title
        tvMessage.text = options.message
        btnPositive.text = options.positiveText
        btnNegative.text = options.negativeText
        ivIcon.setImageResource(options.iconRes)

        // The dialog is created before the click listeners are set so that both closures can
        // capture it and dismiss it.
        val dialog = AlertDialog.Builder(context)
            .setView(v)
            .setCancelable(options.cancelable)
            .create()

        // Clears the default window background so only the inflated card is drawn.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // With the negative button GONE, the positive button's start margin is zeroed so no gap is
        // left where the cancel button sat; this only happens if its params are
        // MarginLayoutParams.
        if (!options.showNegative) {
            btnNegative.visibility = View.GONE
            (btnPositive.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                lp.marginStart = 0
                btnPositive.layoutParams = lp
            }
        }

        // The callback runs before dismissal; back-press or outside-touch cancel never calls
        // onNegative, since no cancel listener is set.
        btnNegative.setOnClickListener {
            options.onNegative()
            dialog.dismiss()
        }
        btnPositive.setOnClickListener {
            options.onPositive()
            dialog.dismiss()
        }

        // The width is set after show(); for a 1080 px wide display it is (1080 × 0.88).toInt() =
        // 950 px, with height wrapping the content.
        dialog.show()
        // ~88% of the screen width
        val width = (context.resources.displayMetrics.widthPixels * 0.88f).toInt()
        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        return dialog
    }
}
