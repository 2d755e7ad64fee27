/*
 * Shows the signed-in user's profile. Values cached in the app's prefs appear first, then the
 * server's profile response replaces them from a coroutine on the lifecycle scope. A successful
 * fetch writes the name and mobile back to prefs and fills in the email and member-since fields.
 * It also rewires the contact button so it saves the displayed email, or opens the email dialog
 * when there is none. Both paths end in saveEmail, which sends the address and changes the email
 * label only when the server reports success. bindLocal runs before load, so the cached values
 * stay visible until the network answer overwrites them.
 */
package com.belbevel.app.ui.profile

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.databinding.ActivityEditProfileBinding
import com.belbevel.app.ui.content.ContactActivity
import kotlinx.coroutines.launch

class EditProfileActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; every other method reads views through it, so none of them may run
     * before onCreate.
     */
    lateinit var b: ActivityEditProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(b.root)

        b.btnBack.setOnClickListener { finish() }
        b.btnDone.setOnClickListener { finish() }
        // This opening behaviour lasts only until load replaces the listener after a successful
        // profile fetch.
        b.btnContact.setOnClickListener {
            startActivity(Intent(this, ContactActivity::class.java))
        }

        bindLocal()
        load()
    }

    private fun bindLocal() {
        val prefs = BelbevelApp.instance.prefs
        // A missing or blank cached name falls back to "User", so applyName always receives a
        // non-empty string.
        val name = prefs.userName?.takeIf { it.isNotBlank() } ?: "User"
        applyName(name)
        val mobile = prefs.userMobile ?: ""
        b.tvMobile.text = mobile.ifBlank { "—" }
    }

    private fun applyName(name: String) {
        b.tvName.text = name
        b.tvNameHeader.text = name
        // The avatar shows the uppercased first character, so "ravi" gives "R"; the "U" fallback
        // applies only to an empty name.
        b.tvAvatar.text = name.firstOrNull()?.uppercaseChar()?.toString() ?: "U"
    }

    private fun load() {
        lifecycleScope.launch {
            try {
                val service = RetrofitClient.api(BelbevelApp.instance.prefs)
                val res = service.profileMe()
                // A missing body, data or user ends the coroutine quietly and leaves the cached
                // values on screen.
                val u = res.body()?.data?.user ?: return@launch
                val name = u.name?.takeIf { it.isNotBlank() } ?: "User"
                applyName(name)
                b.tvMobile.text = u.mobile?.takeIf { it.isNotBlank() } ?: "—"
                val email = u.email?.takeIf { it.isNotBlank() }
                b.tvEmail.text = email ?: "Not provided"
                b.tvMemberSince.text = "Member since ${u.memberSince ?: "—"}"

                // Stores what was just shown so the next bindLocal starts from the server's
                // values; a null mobile replaces the stored one with null.
                BelbevelApp.instance.prefs.userName = name
                BelbevelApp.instance.prefs.userMobile = u.mobile
                // tap email to edit; the label holds the address saved last
                b.tvEmail.setOnClickListener { promptEmail(b.tvEmail.text?.toString().orEmpty()) }
                b.btnContact.text = "Save Email / Support"
                b.btnContact.setOnClickListener {
                    // The label text doubles as state: "Not provided" or an empty label means
                    // there is no address yet, so the dialog opens instead of a save.
                    val e = b.tvEmail.text?.toString()?.trim().orEmpty()
                    if (!e.equals("Not provided", ignoreCase = true) && e.isNotEmpty()) {
                        saveEmail(e)
                    } else {
                        promptEmail("")
                    }
                }
            } catch (_: Exception) {}
        }
    }

    private fun promptEmail(initial: String) {
        val input = EditText(this).apply {
            // The placeholder "Not provided" becomes an empty field so it cannot be saved as an
            // address.
            setText(if (initial.equals("Not provided", ignoreCase = true)) "" else initial)
            hint = "email@example.com"
            inputType = android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setPadding(48, 32, 48, 32)
        }
        val dialog = MaterialAlertDialogBuilder(this,
            com.belbevel.app.R.style.ThemeOverlay_Belbevel_MaterialAlertDialog
        ).setTitle("Update email")
            .setView(input)
            .setPositiveButton("Save") { _, _ ->
                saveEmail(input.text?.toString()?.trim().orEmpty())
            }
            .setNeutralButton("Contact Support") { _, _ ->
                startActivity(Intent(this, ContactActivity::class.java))
            }
            .setNegativeButton("Cancel", null)
            .create()
        dialog.show()
        // The dialog buttons exist only once show() has run, so tinting must follow it; the ?.
        // skips any button that is absent.
        dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE)?.setTextColor(0xFF7A0C1F.toInt())
        dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE)?.setTextColor(0xFF6B7280.toInt())
        dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_NEUTRAL)?.setTextColor(0xFF7A0C1F.toInt())
    }

    private fun saveEmail(email: String) {
        lifecycleScope.launch {
            try {
                val service = RetrofitClient.api(BelbevelApp.instance.prefs)
                val res = service.profileUpdate(email)
                val env = res.body()
                // The server's message appears whatever the outcome, with "Done" when the body
                // carries none.
                Toast.makeText(this@EditProfileActivity, env?.message ?: "Done", Toast.LENGTH_SHORT).show()
                if (env?.success == true) {
                    // A blank saved email shows "Not provided" again, which the contact button
                    // then treats as no email.
                    b.tvEmail.text = if (email.isBlank()) "Not provided" else email
                }
            } catch (e: Exception) {
                // A network or parsing exception is reported in a toast rather than ending the
                // activity.
                Toast.makeText(this@EditProfileActivity, e.localizedMessage ?: "Error", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
