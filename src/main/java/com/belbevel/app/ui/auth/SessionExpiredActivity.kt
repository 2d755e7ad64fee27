package com.belbevel.app.ui.auth

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.belbevel.app.databinding.ActivitySessionExpiredBinding

/**
 * Shown when the session is no longer valid.
 * Tapping "Login Again" (or Back) clears the stack and returns to [LoginActivity].
 */
class SessionExpiredActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = ActivitySessionExpiredBinding.inflate(layoutInflater)
        setContentView(b.root)

        b.btnLoginAgain.setOnClickListener { goLogin() }
    }

    /**
     * Back is redirected to login rather than popping to the screen that was underneath.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() { goLogin() }

    private fun goLogin() {
        startActivity(Intent(this, LoginActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK wipes every activity in the task, so Back from login cannot
            // return to screens of the expired session.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("SESSION_EXPIRED", true)
        })
        finish()
    }
}
