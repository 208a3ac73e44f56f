/*
 * Shows the app's about page: it fills in a version label and wires taps that copy support
 * contacts or the device ID to the clipboard, or open the privacy page.
 */
package com.obvavex.user

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import com.obvavex.base.app.BaseActivity
import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.PublicPrefs

import app.module.PageNavigator

import binding.AboutUsActivityBinding

class AboutUsActivity : BaseActivity() {
    companion object {
        /**
         * Launches the page with a plain explicit intent carrying no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, AboutUsActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: AboutUsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AboutUsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColorOnly(Color.WHITE)

        binding.versionText.text = "当前版本：1.0.0"
        // The email row's own visible text is what gets copied.
        binding.emailView.setOnClickListener {
            showToast("客服邮箱已复制")
            AppUtils.copyToClipboard(binding.emailView.text.toString())
        }
        binding.phoneView.setOnClickListener {
            AppUtils.copyToClipboard(binding.phoneView.text.toString())
            showToast("客服电话已复制")
        }
        binding.privacyView.setOnClickListener { PageNavigator.openPrivacyPage(this) }
        binding.versionText.text = "v1.0.0"
        // Copies the stored device UUID; unlike the two contact rows, no toast confirms it.
        binding.contactCodeView.setOnClickListener {
            AppUtils.copyToClipboard(PublicPrefs.deviceUuid)
        }
    }
}
