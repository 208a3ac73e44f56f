/*
 * Login screen that will not start login until the agreement box is checked, then hands off to a
 * chain of callbacks before it leaves. toPosition is read from the launch intent in onCreate and
 * kept until the end of that chain. loginWithWx reports back through onLoginResult. A non-null
 * user starts a status query, and UserStatusCallback decides what happens next. Only when the
 * status allows it does returnAfterCheck run jumpToTargetAndFinish, which opens the page chosen by
 * toPosition and closes this screen. start builds the intent that carries both extras.
 */
package com.obvavex.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import api.ApiService
import databinding.ActivityLoginBinding
import app.module.PageNavigator
import com.obvavex.account.viewmodel.LoginViewModel
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.entity.UserInfoEntity

class LoginActivity : BaseActivity() {
    /**
     * 登录视图控件及变量
     */
    private lateinit var binding: ActivityLoginBinding
    /**
     * 控件操作ViewModel
     */
    private val viewModel: LoginViewModel by viewModels()
    /**
     * 登录成功后跳转目标页面标签位置
     */
    private var toPosition: Int = -1

    /**
     * 代码生成视图并配置
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //代码生成视图
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarAlphaForView(binding.vEmpty)
        //获取参数目标标签位置
        toPosition = intent.getIntExtra("toPosition", -1)
        //是否被踢掉线
        val isKick = intent.getBooleanExtra("isKick", false)
        if (isKick) {
            showStrongDialog("您的账号在另一台设备上登录，您被迫下线")
        }
        //勾选框切换监听
        binding.agreementCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // The same four texts change colour together, so a new text in the agreement row
                // must be added to both branches or it keeps its old colour.
                binding.agreementCheckBox.setTextColor(AppUtils.getColor(R.color.white))
                binding.otherLoginText.setTextColor(AppUtils.getColor(R.color.white))
                binding.userAgreementText.setTextColor(AppUtils.getColor(R.color.white))
                binding.privacyPolicyText.setTextColor(AppUtils.getColor(R.color.white))
            } else {
                binding.agreementCheckBox.setTextColor(AppUtils.getColor(R.color.gray_97919d))
                binding.otherLoginText.setTextColor(AppUtils.getColor(R.color.gray_97919d))
                binding.userAgreementText.setTextColor(AppUtils.getColor(R.color.gray_97919d))
                binding.privacyPolicyText.setTextColor(AppUtils.getColor(R.color.gray_97919d))
            }
        }
        //页面关闭按钮
        binding.closeButton.setOnClickListener { finish() }
        // This runs after binding is inflated because every listener set here reads binding.
        bindClickListeners()
    }

    //初始化界面按钮点击
    private fun bindClickListeners() {
        //登录按钮
        binding.loginButton.setOnClickListener {
            //需先勾选同意协议
            if (binding.agreementCheckBox.isChecked) {
                // Login moves forward only through this callback; no other code path reaches the
                // status check.
                viewModel.loginWithWx(this::onLoginResult)
            } else {
                showToast("请勾选同意以下协议")
            }
        }
        //用户服务协议
        binding.userAgreementText.setOnClickListener {
            PageNavigator.openAgreementPage(this)
        }
        binding.privacyPolicyText.setOnClickListener {
            PageNavigator.openPrivacyPage(this)
        }
        binding.otherLoginText.setOnClickListener {
            PageNavigator.openAgreementPage(this)
        }
    }

    /**
     * 登录结果
     */
    private fun onLoginResult(userInfo: UserInfoEntity?) {
        //登录成功后查询账号状态
        if (userInfo != null) {
            // A null userInfo does nothing here, so the screen stays open and the user can tap
            // login again.
            ApiService.fetchUserStatus(
                UserStatusCallback(this)
            )
        }
    }

    private fun jumpToTargetAndFinish() {
        // Values 0 to 4 are used as main tab indexes, and 5 opens the compilation page. For
        // example, toPosition 2 calls openMainTab(2). The default -1, or a value such as 7, opens
        // nothing and only closes the screen.
        if (toPosition > -1 && toPosition < 5) {
            PageNavigator.openMainTab(toPosition)
        } else if (toPosition == 5) {
            PageNavigator.openCompilationPage(this, AppConfig.appId)
        }
        // The screen closes in every case, including when no target page was opened.
        this.finish()
    }

    companion object {

        /**
         * 启动活动
         */
        fun start(
            context: Context,
            isKick: Boolean = false,
            toPosition: Int = -1
        ) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("isKick", isKick)
            intent.putExtra("toPosition", toPosition)
            // If the caller passes the application context instead of an activity, Android needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity. Any other context leaves the flags
            // unchanged.
            if (context == AppUtils.context) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun returnAfterCheck(activity: LoginActivity) {
            activity.jumpToTargetAndFinish()
        }
    }
}
