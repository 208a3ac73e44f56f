/*
 * Dialog that shows the remaining time before an account logoff completes, using the status result
 * it is given. Confirming sends a logoff request through KickLogoutCallback, and dismissing logs
 * out remotely and closes the dialog. initView reads binding, so createView must run first.
 */
package com.obvavex.account

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import api.ApiService
import app.dialog.BaseDialog
import databinding.DialogLogoffBinding
import com.obvavex.account.model.entity.UserStateEntity
import com.obvavex.base.model.UserManager
import com.obvavex.base.model.entity.SimpleResult

/**
 * 注销对话框
 */
internal class LogoffCountdownDialog(
    private val activity: LoginActivity,
    private val result: SimpleResult<UserStateEntity>
) :
    BaseDialog(activity) {

    //视图属性
    private lateinit var binding: DialogLogoffBinding

    //初始化布局
    override fun createView(context: Context): View {
        binding =
            DialogLogoffBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    //绑定控件及按钮事件
    override fun initView(view: View) {
        //剩余注销时间（秒）
        val times: Int = result.body?.times ?: 0
        // If body is null or times is zero or less, the layout's own countdown text stays. For
        // example, 90061 seconds shows 1天1时1分, and the leftover second is dropped.
        if (times > 0) {
            //注销倒计时状态
            var signRemainStr = "剩余注销时间："
            //天数
            signRemainStr += "${times / (24 * 3600)}天"
            //时
            signRemainStr += "${(times % (24 * 3600)) / 3600}时"
            //分
            signRemainStr += "${(times % 3600) / 60}分"
            binding.countdownText.text = signRemainStr
        }
        binding.confirmLogoffButton.setOnClickListener {
            // The dialog is not dismissed here; it stays open until the callback moves the login
            // screen on.
            ApiService.logoff(KickLogoutCallback(activity))
        }
        binding.dismissButton.setOnClickListener {
            //退出登录
            UserManager.logoutRemote(false) { }
            this.dismiss()
        }
    }
}
