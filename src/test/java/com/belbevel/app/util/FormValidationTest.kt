/*
 * Checks the mobile and mpin rules of FormValidation on one reused EditText and one error
 * TextView. Each case sets the text, runs the rule, and asserts the result together with the error
 * view's text and visibility.
 */
package com.belbevel.app.util

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.belbevel.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FormValidationTest {

    private val ctx = RuntimeEnvironment.getApplication()
    private val field = EditText(ctx)
    private val error = TextView(ctx)

    private fun check(rule: (EditText, TextView?) -> Boolean, input: String): Boolean {
        field.setText(input)
        return rule(field, error)
    }

    /**
     * Passing the input as the assertion message names the failing case in the report.
     */
    private fun assertRejected(rule: (EditText, TextView?) -> Boolean, input: String, message: Int) {
        assertFalse(input, check(rule, input))
        assertEquals(input, ctx.getString(message), error.text.toString())
        assertEquals(View.VISIBLE, error.visibility)
    }

    /**
     * The views are shared, so an accepted input after rejected ones also proves that the rule
     * clears the earlier error text and hides the view.
     */
    private fun assertAccepted(rule: (EditText, TextView?) -> Boolean, input: String) {
        assertTrue(input, check(rule, input))
        assertEquals(View.GONE, error.visibility)
        assertEquals("", error.text.toString())
    }

    @Test
    fun mobileNeedsExactlyTenDigits() {
        assertRejected(FormValidation::mobile, "  ", R.string.err_mobile_required)
        // Each case fails on digit count or characters: 5 and 11 digits, a +91 prefix, an inner
        // space, and "98765-4321", which is ten characters but only nine digits.
        listOf("98765", "98765432101", "+919876543210", "98765 43210", "98765-4321").forEach {
            assertRejected(FormValidation::mobile, it, R.string.err_mobile_invalid)
        }
        // The spaces around the number are accepted, so the rule trims before counting digits.
        assertAccepted(FormValidation::mobile, " 9876543210 ")
    }

    @Test
    fun mpinKeepsDigitsAndNeedsFourToEight() {
        assertRejected(FormValidation::mpin, "", R.string.err_mpin_required)
        // Non-digits are dropped before the check, so "abcd" leaves nothing and counts as missing
        // rather than invalid. In the same way, "12-34" keeps 1234 and passes.
        assertRejected(FormValidation::mpin, "abcd", R.string.err_mpin_required)
        listOf("123", "123456789").forEach { assertRejected(FormValidation::mpin, it, R.string.err_mpin_invalid) }
        listOf("1234", "12345678", "12-34").forEach { assertAccepted(FormValidation::mpin, it) }
    }
}
