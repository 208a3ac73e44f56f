/*
 * Shows a dialog that cannot be closed by tapping outside or pressing back, so the user must leave
 * through one of its buttons. updateTeenagerState refreshes the dialog and then rebuilds its title
 * and buttons for the current mode before showing it. When the mode is on, the main button opens
 * the password screen to turn it off. When the mode is off, the main button skips and the
 * secondary text opens the settings screen. Both of these paths close the dialog and navigate
 * home.
 */
package user.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.dialog.BaseDialog
import com.obvavex.base.components.NavigationHelper
import com.obvavex.user.TeenagerPasswordActivity
import com.obvavex.user.TeenagerSettingActivity
import user.ui.binding.TeenagerDialogBinding

/**
 * 青少年模式对话框
 */
class TeenagerModeDialog(context: Context) : BaseDialog(context) {
    private lateinit var binding: TeenagerDialogBinding
    /**
     * 退出青少年模式密码事件监听器
     */
    private fun onPasswordClick(@Suppress("UNUSED_PARAMETER") _v: View) {
        // The dialog is not dismissed here, so it stays open beneath the password screen.
        TeenagerPasswordActivity.start(context, 2)
    }

    /**
     * 青少年模式设置事件监听器
     */
    private fun onSettingClick(@Suppress("UNUSED_PARAMETER") _v: View) {
        TeenagerSettingActivity.start(context)
        // Closed and sent home after starting settings, so returning does not land back on this
        // dialog.
        dismiss()
        NavigationHelper.getInstance().navigate(NavigationHelper.HOME)
    }

    /**
     * 跳过青少年模式设置事件监听器
     */
    private fun onSkipClick(@Suppress("UNUSED_PARAMETER") _v: View) {
        // Skipping is the only way out in the off state besides entering settings, since cancel by
        // outside touch or back press is disabled.
        dismiss()
        NavigationHelper.getInstance().navigate(NavigationHelper.HOME)
    }

    /**
     * 创建对话框视图
     */
    override fun createView(context: Context): View {
        binding = TeenagerDialogBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    /**
     * 初始化视图
     */
    override fun initView(view: View) {
    }

    /**
     * 是否能点击外部取消
     */
    override fun isCancelableOnTouchOutside(): Boolean {
        return false
    }

    /**
     * 是否能点击返回键取消
     */
    override fun isCancelableOnBackPress(): Boolean {
        return false
    }

    /**
     * 更新青少年模式状态
     */
    fun updateTeenagerState(teenagerEnable: Boolean) {
        // Refresh comes before the binding is touched, so the views reflect this call's state.
        super.refresh()
        if (teenagerEnable) {
            binding.btnPrimary.text = "退出青少年模式"
            binding.btnPrimary.setOnClickListener { onPasswordClick(it) }
            // Hidden in this branch and made visible again in the other, because the same dialog
            // instance can be reshown with either state.
            binding.tvDialogEnter.visibility = View.GONE
            binding.tvTitle.text = "已开启青少年模式"
        } else {
            binding.btnPrimary.text = "我知道了"
            binding.tvDialogEnter.text = "进入青少年模式"
            binding.tvDialogEnter.setOnClickListener { onSettingClick(it) }
            binding.tvDialogEnter.visibility = View.VISIBLE
            binding.btnPrimary.setOnClickListener { onSkipClick(it) }
            binding.tvTitle.text = "青少年模式"
        }
        show()
    }
}
