/*
 * Checks single EditText fields and shows the result inline. Each check reads the trimmed text. On
 * failure it puts a localized message in the optional error TextView and swaps in the error
 * background; on success it calls clear to hide the message and restore the normal background.
 * Each check returns true only if the field passed, so a caller can combine results before
 * submitting.
 */
package com.belbevel.app.util

import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belbevel.app.R

object FormValidation {

    fun clear(field: EditText, errorView: TextView?) {
        errorView?.visibility = View.GONE
        errorView?.text = ""
        field.setBackgroundResource(R.drawable.bg_input)
        // This removes any background tint, so the plain input drawable shows as is.
        field.backgroundTintList = null
    }

    fun showError(field: EditText, errorView: TextView?, message: String) {
        errorView?.apply {
            text = message
            visibility = View.VISIBLE
            setTextColor(ContextCompat.getColor(field.context, android.R.color.holo_red_dark))
        }
        field.setBackgroundResource(R.drawable.bg_field_error)
    }

    fun mobile(field: EditText, errorView: TextView?): Boolean {
        val v = field.text?.toString()?.trim().orEmpty()
        if (v.isEmpty()) {
            showError(field, errorView, field.context.getString(R.string.err_mobile_required))
            return false
        }
        // isDigit accepts any Unicode digit, not only 0 to 9, so the check is 10 characters that
        // are all digits.
        if (!(v.length == 10 && v.all { it.isDigit() })) {
            showError(field, errorView, field.context.getString(R.string.err_mobile_invalid))
            return false
        }
        clear(field, errorView)
        return true
    }

    fun mpin(field: EditText, errorView: TextView?): Boolean {
        // Non-digits are removed before the check, so "12-34" becomes "1234" and passes; the regex
        // then only limits the length to 4 to 8 digits.
        val v = field.text?.toString()?.trim().orEmpty().filter { it.isDigit() }
        if (v.isEmpty()) {
            showError(field, errorView, field.context.getString(R.string.err_mpin_required))
            return false
        }
        if (!v.matches(Regex("^\\d{4,8}$"))) {
            showError(field, errorView, field.context.getString(R.string.err_mpin_invalid))
            return false
        }
        clear(field, errorView)
        return true
    }

    fun name(field: EditText, errorView: TextView?): Boolean {
        val v = field.text?.toString()?.trim().orEmpty()
        if (v.isEmpty()) {
            showError(field, errorView, field.context.getString(R.string.err_name_required))
            return false
        }
        clear(field, errorView)
        return true
    }

    fun emailOptional(field: EditText, errorView: TextView?): Boolean {
        val v = field.text?.toString()?.trim().orEmpty()
        // The field is optional, so empty input counts as valid.
        if (v.isEmpty()) {
            clear(field, errorView)
            return true
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(v).matches()) {
            showError(field, errorView, field.context.getString(R.string.err_email_invalid))
            return false
        }
        clear(field, errorView)
        return true
    }

    fun amount(field: EditText, errorView: TextView?, min: Double = 1.0): Boolean {
        val v = field.text?.toString()?.trim().orEmpty()
        val n = v.toDoubleOrNull()
        if (v.isEmpty()) {
            showError(field, errorView, field.context.getString(R.string.err_amount_required))
            return false
        }
        // With the default min of 1.0, "0.5" and "abc" show the invalid message, while "1" passes.
        if (n == null || n < min) {
            showError(field, errorView, field.context.getString(R.string.err_amount_invalid))
            return false
        }
        clear(field, errorView)
        return true
    }
}
