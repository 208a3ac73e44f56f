/*
 * Shows a fixed blocking screen. The back button and the confirm button both just close it, and
 * the status bar styling is applied against btnBack.
 */
package com.obvavex.base.activity

import android.os.Bundle
import android.view.View
import com.obvavex.base.R
import com.obvavex.base.app.BaseActivity

class ForbidActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forbid)
        setStatusBarAlphaForView(findViewById<View>(R.id.btnBack),0,false)
        findViewById<View>(R.id.btnBack).setOnClickListener {
           finish()
        }
        findViewById<View>(R.id.btnEnsure).setOnClickListener {
            finish()
        }
    }
}
