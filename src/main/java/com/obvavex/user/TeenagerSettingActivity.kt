/*
 * Shows the teenager-mode settings page, whose operate button opens the password screen in
 * set-password mode and then closes this page.
 */
package com.obvavex.user

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.obvavex.base.app.BaseActivity
import user.ui.binding.TeenagerSettingActivityBinding

class TeenagerSettingActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TeenagerSettingActivity::class.java))
        }
    }

    private lateinit var binding: TeenagerSettingActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TeenagerSettingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColorOnly(Color.WHITE)
        binding.operateButton.setOnClickListener { view -> onSetPasswordClicked(view) }
    }

    private fun onSetPasswordClicked(view: View) {
        // 0: set-password mode
        TeenagerPasswordActivity.start(this, 0)
        // Closing this page means that backing out of or finishing the password screen skips it
        // and returns to whatever screen was below.
        finish()
    }

}
