/*
 * Shows the same splash layout with a status-bar adjustment, then closes itself through a runnable
 * posted with a 300 delay, doing no navigation or initialization of its own.
 */
package com.obvavex.base.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.util.CommUtil
import app.ui.binding.SplashBinding

class SplashHotActivity : BaseActivity() {
    companion object Launcher{
        fun launch(context: Context){
            val intent=Intent(context,SplashHotActivity::class.java)
            context.startActivity(intent)
        }
    }
    private lateinit var binding: SplashBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val vEmpty: View = binding.emptyView
        setStatusBarAlphaForView(vEmpty)
        CommUtil.instance.runOnMainThread(300) {
            finish()
        }
    }
}
