package com.belbevel.app.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import retrofit2.Response

/** Shared empty / error / skeleton state inflation + binding. */
object UiStateViews {

    /**
     * Each inflater uses the parent for layout params but does not attach, so the caller must add
     * the returned view itself.
     */
    fun inflateEmpty(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.view_state_empty, parent, false)

    fun inflateError(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.view_state_error, parent, false)

    fun inflateSkeleton(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.view_state_skeleton, parent, false)

    fun bindEmpty(
        root: View,
        title: CharSequence,
        body: CharSequence,
        actionLabel: CharSequence? = null,
        onAction: (() -> Unit)? = null,
        icon: String = "📭"
    ) {
        // Every lookup is nullable, so ids missing from a given layout are skipped rather than
        // throwing.
        root.findViewById<TextView?>(R.id.tvStateIcon)?.text = icon
        root.findViewById<TextView?>(R.id.tvStateTitle)?.text = title
        root.findViewById<TextView?>(R.id.tvStateBody)?.text = body
        val btn = root.findViewById<TextView?>(R.id.btnStateAction)
        // The action button is shown only when both a label and a callback are given; if either is
        // null it is hidden.
        if (actionLabel != null && onAction != null) {
            btn?.visibility = View.VISIBLE
            btn?.text = actionLabel
            btn?.setOnClickListener { onAction() }
        } else {
            btn?.visibility = View.GONE
        }
    }

    /**
     * A null title or body falls back to the default error strings; the retry button's visibility
     * is left as the layout sets it.
     */
    fun bindError(
        root: View,
        title: CharSequence? = null,
        body: CharSequence? = null,
        onRetry: (() -> Unit)? = null
    ) {
        root.findViewById<TextView?>(R.id.tvStateTitle)?.text =
            title ?: root.context.getString(R.string.error_default_title)
        root.findViewById<TextView?>(R.id.tvStateBody)?.text =
            body ?: root.context.getString(R.string.error_default_body)
        // The listener is always set, so with a null onRetry a click does nothing.
        root.findViewById<TextView?>(R.id.btnStateAction)?.setOnClickListener {
            onRetry?.invoke()
        }
    }

    /** Map HTTP / network errors to user-facing copy. */
    fun errorCopy(context: Context, res: Response<*>? = null, throwable: Throwable? = null): Pair<String, String> {
        // A throwable takes priority over any response code and always yields the network-error
        // copy.
        if (throwable != null) {
            // Any failure reading the base URL leaves it empty, which selects the generic network
            // message without the server name.
            val url = try {
                BelbevelApp.instance.prefs.baseUrl
            } catch (_: Exception) {
                ""
            }
            val body = if (url.isNotBlank()) {
                context.getString(R.string.network_error_with_server, url)
            } else {
                context.getString(R.string.network_error)
            }
            return context.getString(R.string.error_network_title) to body
        }
        // A null response maps to code 0 and gets the same network copy as a throwable; for
        // example, 503 gives the server copy and 403 falls to the default copy.
        return when (res?.code() ?: 0) {
            401 -> context.getString(R.string.session_expired_title) to
                context.getString(R.string.session_expired_body)
            // Only the 404 body is a literal string rather than a resource.
            404 -> context.getString(R.string.error_default_title) to
                "This content is not available."
            in 500..599 -> context.getString(R.string.error_server_title) to
                context.getString(R.string.error_server_body)
            0 -> {
                val url = try {
                    BelbevelApp.instance.prefs.baseUrl
                } catch (_: Exception) {
                    ""
                }
                val body = if (url.isNotBlank()) {
                    context.getString(R.string.network_error_with_server, url)
                } else {
                    context.getString(R.string.network_error)
                }
                context.getString(R.string.error_network_title) to body
            }
            else -> context.getString(R.string.error_default_title) to
                context.getString(R.string.error_default_body)
        }
    }

    fun bindHttpError(
        root: View,
        res: Response<*>? = null,
        throwable: Throwable? = null,
        apiMessage: String? = null,
        onRetry: (() -> Unit)? = null
    ) {
        // A non-blank apiMessage replaces only the body, so a 500 with "Quota exceeded" shows the
        // server title with that message.
        val (title, fallbackBody) = errorCopy(root.context, res, throwable)
        val body = when {
            !apiMessage.isNullOrBlank() -> apiMessage
            else -> fallbackBody
        }
        bindError(root, title, body, onRetry)
    }

    enum class Which { CONTENT, EMPTY, ERROR, SKELETON }

    /**
     * Exactly the view matching which is made VISIBLE and the rest GONE; null views are skipped,
     * so a screen without a skeleton can pass null.
     */
    fun showOnly(
        content: View?,
        empty: View?,
        error: View?,
        skeleton: View?,
        which: Which
    ) {
        content?.visibility = if (which == Which.CONTENT) View.VISIBLE else View.GONE
        empty?.visibility = if (which == Which.EMPTY) View.VISIBLE else View.GONE
        error?.visibility = if (which == Which.ERROR) View.VISIBLE else View.GONE
        skeleton?.visibility = if (which == Which.SKELETON) View.VISIBLE else View.GONE
    }
}
