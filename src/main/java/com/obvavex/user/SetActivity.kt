/*
 * Builds the settings screen from UserManager.userInfo, then fills the version and cache rows only
 * when their async loads call back. Those callbacks (onVersionLoaded, showCacheSize) also attach
 * the click listeners for their rows, so both rows do nothing until their data arrives. Cache
 * clearing and logout each go through a confirm dialog before the async call runs. Account
 * cancellation opens CancelAccountDialog. That dialog keeps its tip text up until a countdown
 * reaches five, and it needs the checkbox ticked before it calls AccountRepository and then logs
 * out.
 */
package com.obvavex.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import app.dialog.BaseDialog
import app.module.PageNavigator
import com.obvavex.base.activity.WebViewActivity
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.components.AppUpdateManager
import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.UserManager
import com.obvavex.base.model.entity.AppVersion
import com.obvavex.base.model.entity.BaseResult
import com.obvavex.base.util.CommUtil
import com.obvavex.base.util.file.FileUtil
import repository.AccountRepository
import user.ui.binding.SettingActivityBinding
import user.ui.binding.UserDialogCancelBinding

class SetActivity : BaseActivity() {

    /**
     * Assigned first thing in onCreate. Every callback reads it, and they are all started later in
     * onCreate, after this is set.
     */
    private lateinit var binding: SettingActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColorWithTheme(AppUtils.getColor(com.obvavex.base.R.color.main_0c0b), true)
        // 加载用户信息
        obtainRequestManager()?.load(UserManager.userInfo.headerImage)?.into(binding.avatarImage)
        binding.nicknameText.text = UserManager.userInfo.nickName
        // 关于我们
        binding.aboutUsItem.setOnClickListener { openAboutUs(it) }
        // 版本更新
        binding.updateItem.setValue("当前版本V1.0.0")
        // The callback ignores the version it is passed and reads AppUpdateManager's cached
        // reference instead.
        AppUpdateManager.fetchLatestVersion(::onVersionLoaded)
        // 微信
        binding.weiXinLayout.visibility =
            if (UserManager.userInfo.authUserDTO?.accreditAccountType == "APP_DEVICE") View.GONE else
                View.VISIBLE
        // 青少年模式设置
        binding.teenagerItem.setOnClickListener { openTeenagerSetting(it) }
        // 退出登录
        binding.loginOutText.visibility =
            if (UserManager.userInfo.authUserDTO?.accreditAccountType == "APP_DEVICE") View.GONE else
                View.VISIBLE
        // Accounts of type APP_DEVICE hide the WeChat row, the logout text and this row. All three
        // use the same test, so change them together.
        binding.cancelItem.visibility =
            if (UserManager.userInfo.authUserDTO?.accreditAccountType == "APP_DEVICE") View.GONE else
                View.VISIBLE
        binding.loginOutText.setOnClickListener { onLogoutClick(it) }

        // The notification row gets a listener that does nothing.
        binding.notificationItem.setOnClickListener { onEmptyClick(it) }
        // 缓存大小
        FileUtil.getTotalCacheSize(::showCacheSize)
        binding.selfInformationItem.setOnClickListener { openInformationCollection(it) }
        binding.thirdInformationItem.setOnClickListener { openThirdInformation(it) }

        binding.privacyPolicyItem.setOnClickListener { openPrivacyPolicy(it) }
        binding.userAgreeItem.setOnClickListener { openUserAgreement(it) }

        // Release builds show the environment switch row. Here AppConfig.hosts must be non-null
        // and have an entry at getVersionType(), or onCreate throws.
        if (!AppConfig.isDebug) {
            // 如果是正式版本也显示环境切换cell
            binding.switchServerItem.visibility = View.VISIBLE
            binding.switchServerItem.setValue(AppConfig.hosts!![AppConfig.getVersionType()].name)
            binding.switchServerItem.setOnClickListener { onServerSwitchClick(it) }
        } else {
            binding.switchServerItem.visibility = View.GONE
        }

        binding.cancelItem.setOnClickListener { onCancelAccountClick(it) }
    }

    private fun openAboutUs(unused: View) {
        AboutUsActivity.start(this)
    }

    private fun openInformationCollection(unused: View) {
        WebViewActivity.start(this, AppConfig.informationCollectionUrl)
    }

    private fun openThirdInformation(unused: View) {
        WebViewActivity.start(this, AppConfig.threeInformationUrl)
    }

    private fun openUserAgreement(unused: View) {
        PageNavigator.openAgreementPage(this)
    }

    private fun openPrivacyPolicy(unused: View) {
        PageNavigator.openPrivacyPage(this)
    }

    private fun openTeenagerSetting(unused: View) {
        TeenagerSettingActivity.start(this)
    }

    /**
     * Runs when FileUtil finishes measuring, which can be after the screen is gone, so it returns
     * early once the activity is destroyed. For example, a size of 3.456 shows as "3.46MB". Only
     * at this point does the clear row become enabled and clickable.
     */
    private fun showCacheSize(cacheSize: Float) {
        if (isDestroyed) {
            return
        }
        val sizeStr = String.format("%.2fMB", cacheSize)
        binding.clearItem.setValue(sizeStr)
        binding.clearItem.setActionEnabled(true)
        binding.clearItem.setOnClickListener { confirmClearCache(it) }
    }

    private fun confirmClearCache(unused: View) {
        // The last argument is passed as false. The callback's flag is true only for the confirm
        // choice, and only then is the cache cleared.
        showConfirmDialog("立即清理", "忽略", "清理缓存不会影响账户的正常使用，是否立即清理？", false) { execute ->
            if (execute) {
                FileUtil.clearAllCache(::onCacheCleared)
            }
        }
    }

    /**
     * The toast is shown even if the activity was destroyed meanwhile. The label is set to
     * "0.00MB" directly, and the cache is not measured again.
     */
    private fun onCacheCleared(unused: Void?) {
        showToast("清理成功！")
        if (isDestroyed) {
            return
        }
        binding.clearItem.setValue("0.00MB")
    }

    private fun onServerSwitchClick(unused: View) {
        UserManager.showEnvPicker(null)
    }

    private fun onCancelAccountClick(unused: View) {
        CancelAccountDialog(this)
            .show()
    }

    private fun onVersionLoaded(unused: AppVersion?) {
        // Sets the row text from the cached AppVersion. A null value shows the default version
        // text.
        updateVersionText(AppUpdateManager.getCachedVersionReference()?.get())
        binding.updateItem.setOnClickListener { onUpdateClick(it) }
    }

    private fun onUpdateClick(unused: View) {
        // While a download is running, a tap only shows a notice, so a second download is not
        // started.
        if (AppUpdateManager.isDownloadInProgress()) {
            showDefaultConfirmDialog("正在下载新版本APP，请在系统通知栏查看进度...", null)
        } else {
            AppUpdateManager.checkUpdate()
        }
    }

    private fun updateVersionText(version: AppVersion?) {
        // The "new version" text and its green color are set only when needUpdate() returns true.
        val hasNewVersion = version != null && version.needUpdate()
        if (hasNewVersion) {
            binding.updateItem.setValue("发现新版本")
            binding.updateItem.setValueColor(AppUtils.getColor(R.color.green_1fe876))
        } else {
            binding.updateItem.setValue("当前版本V1.0.0")
        }
    }

    private fun onLogoutClick(unused: View) {
        showDefaultConfirmDialog("确认退出吗？") { ensure ->
            stopLoading()
            // stopLoading runs for either answer. Logout only starts on confirm, and the screen
            // closes once it finishes.
            if (ensure) {
                UserManager.logoutRemote { onLogoutDone(it) }
            }
        }
    }

    private fun onLogoutDone(unused: Void?) {
        finish()
    }

    private fun onEmptyClick(unused: View) {
        // Do nothing
    }

    /**
     * Keeps the owning SetActivity, which it uses for the toast and for opening the agreement web
     * page.
     */
    class CancelAccountDialog(
        private val activity: SetActivity
    ) : BaseDialog(activity) {

        private lateinit var binding: UserDialogCancelBinding
        /**
         * Created in initView. It is cancelled on dismiss and also when the countdown completes.
         */
        private var timer: CountDownTimer? = null

        override fun createView(context: Context): View {
            binding = UserDialogCancelBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        override fun initView(view: View) {
            binding.protocolText.setOnClickListener { openAgreement(activity, it) }
            binding.okText.setOnClickListener { onConfirmCancel(activity, it) }
            binding.cancelText.setOnClickListener { onCloseClick(it) }
            // Each tick calls onCountdownTick with the current count. The dialog expects that
            // count to reach 5.
            timer = CommUtil.createCountDownTimer(1000, 5, ::onCountdownTick)
        }

        /**
         * Cancels the timer so that ticks stop updating this dialog's views once it is closed.
         */
        override fun onDismiss() {
            super.onDismiss()
            cancelTimer()
        }

        private fun cancelTimer() {
            timer?.cancel()
        }

        /**
         * The tip shows 5 minus the count, so a count of 2 shows 3. Once the count reaches 5, the
         * timer stops, the tip is hidden and bottomLayout becomes visible.
         */
        private fun onCountdownTick(times: Int) {
            binding.tipText.text = "请先阅读注销协议（${5 - times}秒）"
            if (times >= 5) {
                cancelTimer()
                binding.tipText.visibility = View.GONE
                binding.bottomLayout.visibility = View.VISIBLE
            }
        }

        private fun onCloseClick(unused: View) {
            dismiss()
        }

        private fun onConfirmCancel(activity: SetActivity, unused: View) {
            // Without the checkbox ticked, the dialog stays open and shows a toast.
            if (!binding.agreeCheckBox.isChecked) {
                activity.showToast("请同意《账号注销重要提醒》")
                return
            }
            // Dismissing first also cancels the timer. The callback holds no reference to this
            // dialog or to the activity.
            dismiss()
            AccountRepository.cancelAccount(CancelAccountCallback())
        }

        private fun openAgreement(activity: SetActivity, unused: View) {
            WebViewActivity.start(
                activity,
                AppConfig.memberServiceUrl
            )
        }

        /**
         * On success it logs out remotely. Its onDone does nothing, so unlike onLogoutDone it does
         * not finish SetActivity.
         */
        class CancelAccountCallback : BaseResultObserver<BaseResult>() {
            override fun onSuccess2(result: BaseResult) {
                UserManager.logoutRemote { onDone(it) }
            }

            private fun onDone(unused: Void?) {
                // Do nothing
            }
        }
    }

    companion object {
        /**
         * Starts SetActivity from any Context by using an explicit Intent.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SetActivity::class.java))
        }
    }

}
