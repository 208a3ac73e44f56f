/*
 * Shows the user's profile screen with avatar, nickname, ID and membership card, and routes taps
 * to settings, the liked list, the coin record, the support web page, the member purchase page and
 * login. onCreateView inflates the binding, then onViewCreated attaches the fixed click listeners
 * and calls onReload, which fills the views from UserManager. onResume runs the teenager-mode
 * check only on the first resume of each fragment instance. Every navigation call dereferences
 * baseActivity with !!, so these handlers assume the fragment is attached to its activity.
 */
package com.obvavex.user

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bindings.FragmentPersonBinding
import com.obvavex.base.activity.WebViewActivity
import com.obvavex.base.app.BaseFragment
import com.obvavex.base.components.NavigationHelper
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.PublicPrefs
import com.obvavex.base.model.UserManager
import com.obvavex.base.util.DateUtil
import com.obvavex.fund.KCoinRecordActivity
import com.obvavex.fund.OpenMemberActivity
import user.dialog.TeenagerModeDialog
import app.module.PageNavigator
import app.tracking.AnalyticsEvent
import app.tracking.TrackingEvent

class PersonFragment : BaseFragment() {
    /**
     * Set after the first onResume so the teenager check is not repeated on later resumes; it is
     * not saved in the Bundle, so a recreated fragment checks again.
     */
    private var hasLoaded = false
    /**
     * Keeps the most recently created dialog so a repeated check can return early while it is
     * showing, and so the delegate callback can dismiss it.
     */
    private var teenagerDialog: TeenagerModeDialog? = null
    /**
     * Assigned in onCreateView; reading it before then throws, which is why click binding and
     * onReload start from onViewCreated.
     */
    private lateinit var binding: FragmentPersonBinding

    @SuppressLint("SetTextI18n")
    private fun bindClicks() {
        binding.accountLayout.setOnClickListener { openLikedList(it) }
        binding.settingsButton.setOnClickListener { openSettings(it) }
        binding.kCoinLayout.setOnClickListener { openKCoinRecord(it) }
        binding.webLayout.setOnClickListener { openWebPage(it) }
        binding.flNormalVip.setOnClickListener { openMemberPage(it) }
    }

    private fun openSettings(view: View) {
        SetActivity.start(baseActivity!!)
    }

    private fun openLikedList(view: View) {
        TrackingEvent.MyLikeClickEvent.collect()
        AnalyticsEvent.MyLikeClick.trackEvent(null)
        PageNavigator.openLikedList(baseActivity!!)
    }

    private fun openWebPage(view: View) {
        WebViewActivity.start(requireContext(), AppConfig.supportUrl)
    }

    private fun openKCoinRecord(view: View) {
        KCoinRecordActivity.start(baseActivity!!)
    }

    private fun openMemberPage(view: View) {
        // Members for whom isContinueVIP is true get no navigation from the card; everyone else is
        // sent to the purchase page.
        if (!UserManager.member.isContinueVIP()) {
            OpenMemberActivity.start(baseActivity!!)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPersonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The flag is set after the check, so the dialog logic runs at most once per instance even
        // if onResume fires many times.
        if (!hasLoaded) {
            showTeenagerDialogIfNeeded()
            hasLoaded = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClicks()

        onReload()
    }

    private fun showTeenagerDialogIfNeeded() {
        if (teenagerDialog?.isShowing() == true) {
            return
        }
        //是否已经有青少年模式口令
        if (UserManager.isTeenagerPasswordValid) {
            teenagerDialog = TeenagerModeDialog(baseActivity!!)
            teenagerDialog!!.updateTeenagerState(true)
            bindDelegate(NavigationHelper.teenagerDialogRequestCode) { _, _ ->
                teenagerDialog?.dismiss()
            }
        } else if (PublicPrefs.isDayOnce("isTeenagerOpened")
            && !UserManager.isTeenagerPasswordValid
        ) {
            teenagerDialog = TeenagerModeDialog(baseActivity!!)
            teenagerDialog!!.updateTeenagerState(false)
        }
    }

    override fun onReload() {
        super.onReload()
        //刷新用户信息
        refreshUserInfo()
        // Runs after the user info refresh so the status bar setup applies to the bound vEmpty
        // view.
        baseActivity?.setStatusBarTransparentView(binding.vEmpty, true)
    }

    private fun refreshUserInfo() {
        // If navigator is null the whole chain is skipped and the avatar keeps its previous image;
        // a failed load shows the same default icon as the placeholder.
        navigator?.load((UserManager.userInfo.headerImage))
            ?.placeholder(R.mipmap.user_ic_default)
            ?.error(R.mipmap.user_ic_default)
            ?.into(binding.avatarView)
        // Device accounts see a fixed login prompt instead of a nickname.
        binding.nicknameView.text = if (UserManager.isAppDeviceAccount) {
            "点击登录"
        } else {
            UserManager.userInfo.nickName
        }
        binding.userIdView.text = "ID:" + UserManager.userId

        // These listeners are set again on every reload, replacing the previous ones on the same
        // views.
        binding.nicknameView.setOnClickListener {
            onNicknameClick(it)
        }
        binding.avatarView.setOnClickListener {
            onAvatarClick(it)
        }

        // The first matching check wins: long VIP hides the normal card and leaves its texts
        // untouched, a continue VIP hides the state label, a plain VIP shows a renew label, and
        // non-members get the sign-up texts.
        if (UserManager.member.isLongVip()) {
            binding.ivLongVip.visibility = View.VISIBLE
            binding.flNormalVip.visibility = View.GONE
        } else if (UserManager.member.isContinueVIP()) {
            binding.expirationView.text =
                DateUtil.formatDate(UserManager.member.expirationTime) + "会员到期"
            binding.tvVipState.visibility = View.GONE
            binding.vipActionView.text = "续费VIP会员"
        } else if (UserManager.member.isVIP()) {
            binding.expirationView.text =
                DateUtil.formatDate(UserManager.member.expirationTime) + "会员到期"
            binding.tvVipState.visibility = View.VISIBLE
            binding.tvVipState.text = "去续费"
            binding.vipActionView.text = "续费VIP会员"
        } else {
            binding.tvVipState.visibility = View.VISIBLE
            binding.expirationView.text = "尊享8大会员权益全站短剧免费看"
            binding.tvVipState.text = "去开通"
            binding.vipActionView.text = "开通VIP会员享福利"
        }
    }

    private fun onAvatarClick(view: View) {
        // Avatar and nickname taps lead to the login page only for device accounts; for other
        // users they do nothing.
        if (UserManager.isAppDeviceAccount) {
            //跳转到登录界面
            PageNavigator.openLoginPage(baseActivity!!)
        }
    }

    private fun onNicknameClick(view: View) {
        if (UserManager.isAppDeviceAccount) {
            //跳转到登录界面
            PageNavigator.openLoginPage(baseActivity!!)
        }
    }
}
