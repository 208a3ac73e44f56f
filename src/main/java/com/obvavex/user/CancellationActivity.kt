/*
 * Lets a user schedule or withdraw account cancellation. On open it asks the server for the
 * account status, and a non-blank reply means cancellation is already pending; that flag decides
 * both the button label and whether a tap submits a cancel or a restore. Each request shows
 * loading, and both success callbacks stop it, show a toast, and re-fetch status so the screen
 * matches the server.
 */
package com.obvavex.user

import android.os.Bundle

import com.obvavex.base.app.BaseActivity
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.entity.SimpleResult

import user.ui.binding.CancellationActivityBinding

import network.UserApi

class CancellationActivity : BaseActivity() {
    companion object

    private lateinit var binding: CancellationActivityBinding

    /**
     * True while the server reports a pending cancellation; only fetchAccountStatus changes it, so
     * it stays false until the first status reply.
     */
    private var cancelPending: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CancellationActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        fetchAccountStatus()

        binding.ensureText.setOnClickListener {
            if (!cancelPending) {
                showTitleDialog(
                    "确定要注销账号？", "1. 请确认您账号内已无金币、积分或邀请奖励未使用，否则注销后将全部清除且无法找回。\n\n2. 确认注销后，15天内您仍可登录并进入此页面取消账号注销。\n\n3. 15天到期且账号注销后不可恢复，请慎重！"
                ) { ensure ->
                    if (ensure) {
                        startLoading()
                        // Submitting true requests cancellation; the callback refreshes status
                        // rather than flipping the flag locally.
                        UserApi.api().submitCancellation(true, CancelAccountCallback(this))
                    }
                }
            } else {
                startLoading()
                UserApi.api().submitCancellation(false, RestoreAccountCallback(this))
            }
        }
    }

    private fun fetchAccountStatus() {
        startLoading()
        UserApi.api().fetchAccountStatus(object : BaseResultObserver<SimpleResult<String>>() {
            override fun onSuccess2(result: SimpleResult<String>) {
                stopLoading()
                // The reply body holds the cancellation time; null, empty or whitespace-only
                // counts as not pending.
                cancelPending = !result.body.isNullOrBlank()
                binding.ensureText.text = if (cancelPending) {
                    "取消注销"
                } else {
                    "注销账号"
                }
                binding.timeText.text = if (cancelPending) {
                    "该账号将在" + result.body + "自动注销"
                } else {
                    ""
                }
            }
        })
    }

    /**
     * Holds the activity explicitly because a nested, non-inner class has no reference to an outer
     * instance.
     */
    class CancelAccountCallback(private val activity: CancellationActivity) :
        BaseResultObserver<SimpleResult<Int>>() {
        public override fun onSuccess2(result: SimpleResult<Int>) {
            activity.stopLoading()
            activity.showToast("注销成功")
            activity.fetchAccountStatus()
        }
    }

    class RestoreAccountCallback(private val activity: CancellationActivity) :
        BaseResultObserver<SimpleResult<Int>>() {
        public override fun onSuccess2(result: SimpleResult<Int>) {
            activity.stopLoading()
            activity.showToast("取消注销成功")
            activity.fetchAccountStatus()
        }
    }
}
