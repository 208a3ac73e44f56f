/*
 * Shows the membership purchase page: a two-column grid of plans, a choice between Alipay and
 * WeChat, an agreement checkbox and a pay button. The fragment sets itself up on its first
 * onResume, then fetches the plan list and preselects the first plan. Tapping a plan or a payment
 * row updates the shared fields memberId, payAmountFen and payType. The pay button passes those
 * fields to PayLauncher, but only once the agreement box is checked.
 */
package com.obvavex.fund

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.SpanUtils
import com.obvavex.base.activity.WebViewActivity
import com.obvavex.base.app.BaseFragment
import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.UserManager
import com.obvavex.base.model.entity.PageResult
import com.obvavex.base.pay.MemberListBean
import com.obvavex.base.pay.PayUse
import com.obvavex.base.util.CommUtil
import com.obvavex.base.util.DateUtil
import com.obvavex.base.view.recyclerview.holder.BaseViewHolder
import app.pay.PayApi
import app.pay.PayLauncher
import app.tracking.AnalyticsEvent
import app.tracking.TrackingEvent
import fund.binding.VipBinding
import com.obvavex.base.view.recyclerview.adapter.BaseRecyclerAdapter

/**
 * vip会员开通页，包含会员套餐列表和支付
 */
class VipFragment : BaseFragment() {

    private val binding by lazy { VipBinding.inflate(layoutInflater) }
    private var adapter: BaseRecyclerAdapter<MemberListBean, BaseViewHolder>? = null
    // 1:支付宝 2:微信
    private var payType: Int = 2
    /**
     * Id of the selected plan. The grid compares each item against it to show the check mark. It
     * stays 0 until the list loads or a plan is tapped.
     */
    private var memberId: Long = 0
    /**
     * Price of the selected plan, copied from nowMoneyFen. This is the discounted amount, not
     * moneyFen.
     */
    private var payAmountFen: Int = 0

    /**
     * Makes sure view setup and the list request run only once, even though onResume fires every
     * time the page comes back.
     */
    private var loaded = false

    /**
     * Chooses one payment method and keeps payType in step with the two check views. true selects
     * Alipay (payType 1); false selects WeChat (payType 2).
     */
    private fun selectPayType(isShowOnlyAli: Boolean) {
        binding.weiCheck.isSelected = !isShowOnlyAli
        binding.baoCheck.isSelected = isShowOnlyAli
        payType = if (isShowOnlyAli) 1 else 2
    }

    /**获取会员列表*/
    private fun loadMemberList() {
        startLoading()
        PayApi.getMembershipFeeSetting(object : BaseResultObserver<PageResult<MemberListBean>>() {
            override fun onSuccess2(result: PageResult<MemberListBean>) {
                stopLoading()
                // An empty result only stops the spinner. The grid and the default selection are
                // then left unchanged.
                if (result.notEmpty) {
                    val bean = result.body!![0]
                    memberId = bean.id
                    payAmountFen = bean.nowMoneyFen
                    // Alipay shows when the plan allows all methods or only Alipay. WeChat shows
                    // when it allows all methods or not only Alipay. So an Alipay-only plan hides
                    // the WeChat row and forces payType 1.
                    binding.baoLayout.visibility = if (bean.isShowAllPay() || bean.isShowOnlyAli()) View.VISIBLE else View.GONE
                    binding.weiLayout.visibility = if (bean.isShowAllPay() || !bean.isShowOnlyAli()) View.VISIBLE else View.GONE
                    binding.tipText.text = bean.introduce
                    selectPayType(bean.isShowOnlyAli())
                    // The adapter is already set because initViews runs before loadMemberList in
                    // onResume.
                    adapter?.updateData(result.body)
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    /**
     * Setup and the list request wait until the fragment is first resumed, not when it is created.
     */
    override fun onResume() {
        super.onResume()
        if (loaded.not()) {
            loaded = true
            initViews()
            loadMemberList()
        }
    }

    private fun initViews() {
        SpanUtils.with(binding.agreeText)
                .append("我已阅读并同意").append("《用户服务协议》")
                .setClickSpan(AppUtils.getColor(R.color.gray_a0a0a0), true) { v ->
                    WebViewActivity.start(baseActivity!!, AppConfig.userPortUrl)
                }
                .append("和").append("《支付协议》")
                .setClickSpan(AppUtils.getColor(R.color.gray_a0a0a0), true) { v ->
                    WebViewActivity.start(baseActivity!!, AppConfig.memberServiceUrl)
                }.create()
        AnalyticsEvent.MembershipPage.trackEvent()
        TrackingEvent.MembershipPageEvent.collect()
        navigator?.load(UserManager.userInfo.headerImage)
                ?.placeholder(R.mipmap.user_ic_default)?.error(R.mipmap.user_ic_default)?.into(binding.avatarImage)
        binding.idText.text = "账户ID:" + UserManager.userId

        // The status line is filled in after the user data sync. A VIP sees the expiry date,
        // anyone else sees the prompt to join.
        UserManager.syncUserData { _ ->
            binding.vipStateText.text = if (UserManager.member.isVIP)
                "${DateUtil.formatDate(UserManager.member.expirationTime)}会员到期" else "开通会员享特权"
        }

        // Matches the default payType of 2 (WeChat) until a plan's settings override it.
        binding.weiCheck.isSelected = true
        binding.baoLayout.setOnClickListener {
            // Tapping the method that is already selected does nothing.
            if (binding.baoCheck.isSelected) return@setOnClickListener
            selectPayType(true)
        }
        binding.weiLayout.setOnClickListener {
            if (binding.weiCheck.isSelected) return@setOnClickListener
            selectPayType(false)
        }
        // Toggles agreement, then rebuilds the spans. Each click span keeps the color it was built
        // with, so changing the text color alone would not recolor the two agreement links.
        binding.agreeCheck.setOnClickListener {
            binding.agreeCheck.isSelected = !binding.agreeCheck.isSelected
            val agreeColor = AppUtils.getColor(if (binding.agreeCheck.isSelected) R.color.gray_413b30 else R.color.gray_a0a0a0)
            binding.agreeText.setTextColor(agreeColor)
            SpanUtils.with(binding.agreeText).append("我已阅读并同意").append("《用户服务协议》")
                    .setClickSpan(agreeColor, true) { v ->
                        WebViewActivity.start(baseActivity!!, AppConfig.userPortUrl)
                    }.append("和").append("《支付协议》")
                    .setClickSpan(agreeColor, true) { v ->
                        WebViewActivity.start(baseActivity!!, AppConfig.memberServiceUrl)
                    }.create()
        }
        //会员列表
        binding.recyclerView.layoutManager = GridLayoutManager(baseActivity, 2)
        adapter = object : BaseRecyclerAdapter<MemberListBean, BaseViewHolder>(binding.recyclerView, R.layout.fund_item_vip, null) {
            override fun convert(holder: BaseViewHolder?, bean: MemberListBean?, position: Int, isScrolling: Boolean) {
                holder?.apply {
                    bean?.apply {
                        val tvBefore = getView<TextView>(R.id.tvBefore)
                        // The original price is shown struck through only when the current price
                        // differs from it, that is, when the plan is discounted.
                        tvBefore.visibility = if (bean.nowMoneyFen != bean.moneyFen) View.VISIBLE else View.GONE
                        tvBefore.paint.isAntiAlias = true
                        tvBefore.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                        tvBefore.text = "${CommUtil.formatCents(bean.moneyFen)}元"
                        setVisible(R.id.tvState, bean.isLabel())
                        setText(R.id.tvState, bean.labelTip)
                        // Tapping a plan applies the same selection logic as the first plan after
                        // loading. It then redraws the whole grid so the check mark moves to the
                        // tapped plan.
                        itemView.setOnClickListener {
                            memberId = bean.id
                            payAmountFen = bean.nowMoneyFen
                            binding.baoLayout.visibility = if (bean.isShowAllPay() || bean.isShowOnlyAli()) View.VISIBLE else View.GONE
                            binding.weiLayout.visibility = if (bean.isShowAllPay() || !bean.isShowOnlyAli()) View.VISIBLE else View.GONE
                            selectPayType(bean.isShowOnlyAli())
                            binding.tipText.text = bean.introduce
                            notifyDataSetChanged()
                        }
                        setText(R.id.tvMoney, "${CommUtil.formatCents(bean.nowMoneyFen)}元")
                        setText(R.id.tvName, bean.name)
                        // Only the item whose id equals memberId shows the check mark.
                        setVisible(R.id.ivSelect, bean.id == memberId)
                    }
                }
            }
        }
        binding.recyclerView.adapter = adapter
        binding.goImage.setOnClickListener {
            // Payment is blocked with a toast until the agreement box is selected.
            if (binding.agreeCheck.isSelected.not()) {
                showToast("请先同意勾选协议")
                return@setOnClickListener
            }
            PayLauncher.startPay(baseActivity!!, memberId, payAmountFen, payType, PayUse.FOR_MEMBERSHIP)
        }
    }

    companion object {
        fun newInstance(): VipFragment {
            return VipFragment()
        }
    }
}
