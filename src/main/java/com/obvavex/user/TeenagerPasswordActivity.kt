/*
 * Runs the teenager-mode password flow in one of two modes held in a companion field: setting a
 * new password entered twice, or cancelling the mode by entering the stored one. The code view's
 * listener stores each finished code as the first or second password, depending on isFirstInput,
 * then calls processPassword to choose the next step. In set mode a first entry switches to
 * confirmation, a matching second entry shows a dialog that hands this activity to
 * EnableTeenagerModeRunnable, and a mismatch only shows a toast. In cancel mode UserManager checks
 * the entry and, on success, the stored password is cleared.
 */
package com.obvavex.user

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.components.NavigationHelper
import com.obvavex.base.model.UserManager
import com.obvavex.base.util.CommUtil
import com.obvavex.base.view.VerificationCodeView
import app.dialog.BaseDialog
import user.ui.binding.TeenagerPasswordActivityBinding

class TeenagerPasswordActivity : BaseActivity() {
    companion object {
        /**
         * Only 0 and 2 are handled; any other mode keeps the layout's default texts, and
         * processPassword then does nothing.
         */
        private const val MODE_SET_PASSWORD = 0
        private const val MODE_CANCEL_TEENAGER_MODE = 2

        /**
         * start also puts the mode in the Intent, and onCreate reads it back from there, so a
         * screen the system restores after the process was killed keeps its mode.
         */
        private var mode = 0
            private set

        /**
         * The mode lives in the companion and is shared by every instance, so a later start call
         * changes it for any screen that is still open.
         */
        fun setMode(mode: Int) {
            this.mode = mode
        }

        fun start(context: Context, mode: Int) {
            setMode(mode)
            context.startActivity(Intent(context, TeenagerPasswordActivity::class.java).putExtra("mode", mode))
        }

        /**
         * 获取当前操作模式
         *
         * 2：取消青少年模式
         * 0：开启青少年模式
         */
        val type: Int
            get() = mode
    }

    private lateinit var binding: TeenagerPasswordActivityBinding
    /**
     * Filled by the code view listener; cancel mode only ever uses firstPassword.
     */
    private var firstPassword = ""
    private var secondPassword = ""
    /**
     * Turns false only after an accepted first entry in set mode, so in cancel mode every entry is
     * stored in firstPassword.
     */
    var isFirstInput = true
        private set

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The Intent extra takes priority; the current companion value is used only when the extra
        // is missing.
        setMode(intent.getIntExtra("mode", mode))
        binding = TeenagerPasswordActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColorOnly(Color.WHITE)

        when (mode) {
            MODE_SET_PASSWORD -> {
                binding.titleView.setTitle("设置密码")
                binding.tipText.text = "请设置青少年模式密码"
                binding.titleText.text = "输入密码"
            }

            MODE_CANCEL_TEENAGER_MODE -> {
                binding.titleView.setTitle("青少年模式")
                binding.tipText.text = "请输入您设置的青少年模式密码"
                binding.titleText.text = "输入密码"
                binding.forgetText.visibility = View.VISIBLE
                binding.forgetText.setOnClickListener { view: View -> onForgetPasswordClicked(view) }
            }
        }

        binding.titleView.setLeftClick { v: Void -> onBackClicked(v) }
        binding.passwordInput.setOnCodeFinishListener(object : VerificationCodeView.OnCodeFinishListener {
            // A deletion clears the stored value for whichever entry is being typed.
            override fun onDelete() {
                if (isFirstInput) {
                    setFirstPassword("")
                } else {
                    setSecondPassword("")
                }
            }

            override fun onCodeInput(content: String) {
                if (isFirstInput) {
                    setFirstPassword(content)
                } else {
                    setSecondPassword(content)
                }

                // The keyboard is hidden only after the confirmation entry; after the first entry
                // processPassword moves focus back and shows the keyboard again.
                if (!isFirstInput) {
                    hideKeyboardDelayed(null, 0)
                }

                this@TeenagerPasswordActivity.processPassword()
            }
        })
    }

    private fun processPassword() {
        when (mode) {
            // First entry: clear the boxes, refocus the first box and switch to the confirmation
            // texts. isFirstInput must turn false before the next code arrives so that the code is
            // stored as secondPassword.
            MODE_SET_PASSWORD -> if (isFirstInput) {
                binding.passwordInput.clear()
                val view = binding.passwordInput.firstInputView
                showKeyboard(view)
                isFirstInput = false
                binding.tipText.text = "请确认您设置的青少年模式密码"
                binding.titleText.text = "确认密码"
            } else if (firstPassword == secondPassword) {
                // The dialog cannot be dismissed by touching outside it or pressing back. After
                // 3000 ms, or at once when OK is tapped, the runnable saves the password and
                // closes every activity.
                object : BaseDialog(this@TeenagerPasswordActivity) {
                    private var runnable: Runnable? = null
                    override fun isCancelableOnTouchOutside(): Boolean {
                        return false
                    }

                    override fun isCancelableOnBackPress(): Boolean {
                        return false
                    }

                    override fun createView(context: Context): View {
                        return View.inflate(context, R.layout.user_dialog_open_tip, null)
                    }

                    override fun initView(view: View) {
                        if (view == null) {
                            return
                        }

                        val activity = this@TeenagerPasswordActivity

                        // The runnable is kept in a field so the OK handler can cancel the delayed
                        // post before running it directly; without the cancel it would run again
                        // when the delay expires.
                        runnable = EnableTeenagerModeRunnable(activity)
                        CommUtil.runOnMainThread(3000, runnable!!)

                        val tvOK = view.findViewById<TextView>(R.id.tvOK)
                        tvOK.setOnClickListener {
                            // Tapping OK runs the pending runnable now instead of after the delay.
                            CommUtil.cancelMainThread(runnable)
                            runnable!!.run()
                            // Finishes this screen after the runnable has already read its first
                            // password.
                            activity.finish()
                        }
                    }
                }.show()
            } else {
                showToast("两次输入密码不一致")
            }

            // Only firstPassword is checked. On success the stored password is set to an empty
            // string, the teenager-mode page is opened and this screen closes.
            MODE_CANCEL_TEENAGER_MODE -> if (UserManager.checkTeenagerPassword(firstPassword)) {
                UserManager.teenagerPassword = ""
                showToast("已关闭青少年模式")
                NavigationHelper.getInstance().navigate(NavigationHelper.TEENAGER_MODE_PAGE)
                finish()
            } else {
                showToast("密码错误，请重新输入")
            }
        }
    }

    /**
     * Forgetting the password only leads to the about screen; nothing is reset here.
     */
    private fun onForgetPasswordClicked(view: View) {
        AboutUsActivity.start(this)
    }

    private fun onBackClicked(v: Void) {
        // Back during confirmation returns to the first entry instead of leaving; firstPassword
        // keeps its old value until the next finished code overwrites it.
        if (mode == MODE_SET_PASSWORD && !isFirstInput) {
            binding.passwordInput.clear()
            binding.tipText.text = "请设置青少年模式密码"
            binding.titleText.text = "输入密码"
            isFirstInput = true
        } else {
            finish()
        }
    }

    /**
     * EnableTeenagerModeRunnable reads this to get the password it saves.
     */
    fun getFirstPassword(): String {
        return firstPassword
    }

    fun setFirstPassword(firstPassword: String) {
        this.firstPassword = firstPassword
    }

    fun setSecondPassword(secondPassword: String) {
        this.secondPassword = secondPassword
    }

}
