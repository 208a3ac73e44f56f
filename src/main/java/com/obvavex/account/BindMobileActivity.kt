/*
 * Lets the user attach a mobile number by requesting an SMS code and then submitting the number
 * with that code. Two text watchers keep the send and bind buttons matched to the input: sending
 * needs a valid number and no running countdown, and binding needs a valid number and a six-digit
 * code. A successful send starts a 60-second countdown held in countDownTimer, which blocks
 * resending until cancelCountdown clears it. Binding goes through ApiService, and on success the
 * number is written into UserManager's user info before the screen closes.
 */
package com.obvavex.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.obvavex.account.viewmodel.LoginViewModel
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.UserManager
import com.obvavex.base.model.entity.BaseResult
import com.obvavex.base.util.CommUtil
import com.obvavex.base.util.StringUtils
import databinding.BindMobileBinding
import api.ApiService

class BindMobileActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BindMobileActivity::class.java))
        }
    }

    private lateinit var binding: BindMobileBinding

    private val viewModel: LoginViewModel by viewModels()

    /**
     * Non-null only while a countdown runs. The mobile watcher reads it to keep the send button
     * disabled during that time, and cancelCountdown resets it to null.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BindMobileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setStatusBarAlphaForView(binding.vEmpty)

        binding.etMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val str = s.toString()
                // A valid number typed during a countdown still leaves sending disabled, so a
                // second code cannot be requested before the timer ends.
                binding.btnSendCode.setSuperDisable(countDownTimer != null || !StringUtils.isPhoneNumber(str))

                binding.btnBind.setSuperDisable(!(StringUtils.isPhoneNumber(str)
                        && binding.etCode.text.toString().length == 6))
                // An enabled bind button gets its default background back
                if (!binding.btnBind.isSuperDisabled()) {
                    binding.btnBind.bgLevel = 0
                }
            }
        })
        binding.btnSendCode.setOnClickListener { onSendCodeClick(it) }

        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.btnBind.setSuperDisable(!(StringUtils.isPhoneNumber(binding.etMobile.text.toString())
                        && binding.etCode.text.toString().length == 6))
                if (!binding.btnBind.isSuperDisabled()) {
                    binding.btnBind.bgLevel = 0
                }
            }
        })
        binding.btnBind.setOnClickListener { onBindClick(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so its ticks no longer update the button after the screen is gone.
        cancelCountdown()
    }

    private fun onSendCodeClick(view: View) {
        val mobile = binding.etMobile.text.toString()
        if (StringUtils.isPhoneNumber(mobile)) {
            sendSmsCode(mobile)
        }
    }

    private fun onBindClick(view: View) {
        startLoading()
        val mobile = binding.etMobile.text.toString()
        // The request uses whatever the two fields hold at this moment. The callback's onSuccess2
        // stops the loading started above.
        ApiService.bindMobile(mobile, binding.etCode.text.toString(), BindMobileCallback(this, mobile))
    }

    /**
     * The callback stores the number that was sent, so an edit made during loading is not stored.
     */
    private class BindMobileCallback(private val host: BindMobileActivity, private val mobile: String)
        : BaseResultObserver<BaseResult>() {

        /**
         * Writes the number captured at request time into the user info, assigns the object back
         * to UserManager.userInfo, then closes the screen.
         */
        override fun onSuccess2(result: BaseResult) {
            host.stopLoading()
            val userInfo = UserManager.userInfo
            userInfo.mobile = mobile
            UserManager.userInfo = userInfo
            host.showToast("手机号绑定成功")
            host.finish()
        }
    }

    private fun sendSmsCode(mobile: String) {
        // The observer is registered only on the first send, so repeated taps reuse it instead of
        // adding another toast and timer for each tap.
        if (!viewModel.smsCodeResult.hasObservers()) {
            viewModel.smsCodeResult.observe(this) { result ->
                if (result) {
                    showToast("验证码已发送，请注意查收")
                    binding.btnSendCode.setSuperDisable(true)
                    // Ticks once a second for 60 seconds, showing the remaining time
                    countDownTimer = CommUtil.countdown(1000, 60) {
                        // With it as the elapsed seconds, 1 shows 59s and 60 shows 0s, after which
                        // cancelCountdown re-enables the button.
                        binding.btnSendCode.text = "${60 - it}s"
                        if (it >= 60) {
                            cancelCountdown()
                        }
                    }
                }
            }
        }
        viewModel.sendSmsCode(mobile)
    }

    private fun cancelCountdown() {
        // The also block runs only when a timer existed, so calling this with no countdown leaves
        // the button's label and state unchanged.
        countDownTimer?.cancel()?.also {
            binding.btnSendCode.setSuperDisable(false)
            binding.btnSendCode.text = "重新发送"
        }
        countDownTimer = null
    }
}
