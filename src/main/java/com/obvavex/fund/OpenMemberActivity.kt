/*
 * Shows a membership purchase screen. The header shows the user's avatar, ID and membership
 * status. Below it sit a horizontal list of fee plans fetched from PayApi, a picker for Alipay or
 * WeChat, an agreement checkbox and a buy button. The fee-list callback and each plan's click
 * listener write the shared fields memberId, nowMoneyFen and payChannel. The buy button reads
 * those fields and passes them to PayLauncher.startPay. In every case bindPayOptions redraws the
 * pay tiles first, and setPayChannel then settles the final channel.
 */
package com.obvavex.fund

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.pay.PayApi
import app.pay.PayLauncher
import app.tracking.AnalyticsEvent
import app.tracking.TrackingEvent
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.obvavex.base.activity.WebViewActivity
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.components.NavigationHelper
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
import databinding.OpenMemberBinding
import com.obvavex.base.view.recyclerview.adapter.BaseRecyclerAdapter

class OpenMemberActivity : BaseActivity() {

    private val binding by lazy { OpenMemberBinding.inflate(layoutInflater) }

    /**
     * Both stay 0 until a plan arrives from the fee request or is tapped. The buy button passes
     * whatever values they hold at click time.
     */
    private var memberId: Long = 0
    /**
     * The plan's current price in fen, which is also what the list formats for display.
     */
    private var nowMoneyFen = 0

    /**
     * 支付渠道 1=支付宝 2=微信
     */
    private var payChannel = 2

    /**
     * @param showOnlyAli 是否显示仅支持支付宝支付
     */
    private fun setPayChannel(showOnlyAli: Boolean) {
        // Runs after bindPayOptions, so this decides the final channel. When both tiles are shown
        // it resets to 2, matching the WeChat highlight that bindPayOptions just drew, even if
        // Alipay had been picked earlier.
        payChannel = if (showOnlyAli) 1 else 2
    }

    /**
     * Picks one of three tile layouts from the plan's flags: both channels, Alipay only, or WeChat
     * only as the fallback. Hidden tiles use isInvisible, so they keep their space and the visible
     * tile does not shift.
     */
    private fun bindPayOptions(bean: MemberListBean) {
        when {
            bean.isShowAllPay() -> {
                binding.flAlipay.isVisible = true
                binding.flWechatpay.isVisible = true

                binding.flAlipay.background = AppUtils.getDrawable(R.drawable.fund_no_border_24252c)
                binding.flWechatpay.background = AppUtils.getDrawable(R.drawable.fund_border_f03d92)

                binding.ivPaySelectedAliipay.isInvisible = true
                binding.ivPaySelectedWechat.isVisible = true

                // These listeners let the user switch channel, but only in the both-channels
                // layout. Each tap swaps the border drawable and the check mark between the two
                // tiles.
                binding.flAlipay.setOnClickListener {
                    payChannel = 1

                    binding.flAlipay.background = AppUtils.getDrawable(R.drawable.fund_border_f03d92)
                    binding.flWechatpay.background = AppUtils.getDrawable(R.drawable.fund_no_border_24252c)
                    binding.ivPaySelectedAliipay.isVisible = true
                    binding.ivPaySelectedWechat.isInvisible = true
                }
                binding.flWechatpay.setOnClickListener {
                    payChannel = 2

                    binding.flAlipay.background = AppUtils.getDrawable(R.drawable.fund_no_border_24252c)
                    binding.flWechatpay.background = AppUtils.getDrawable(R.drawable.fund_border_f03d92)
                    binding.ivPaySelectedAliipay.isInvisible = true
                    binding.ivPaySelectedWechat.isVisible = true
                }
            }
            bean.isShowOnlyAli() -> {
                binding.flAlipay.isVisible = true
                binding.flWechatpay.isInvisible = true

                payChannel = 1
                binding.flAlipay.background = AppUtils.getDrawable(R.drawable.fund_border_f03d92)

                binding.ivPaySelectedAliipay.isVisible = true
            }
            else -> {
                binding.flAlipay.isInvisible = true
                binding.flWechatpay.isVisible = true

                payChannel = 2
                binding.flWechatpay.background = AppUtils.getDrawable(R.drawable.fund_border_f03d92)

                binding.ivPaySelectedWechat.isVisible = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        registerDelegate(NavigationHelper.DEFAULT) { _, _ ->
            finish()
        }
        setStatusBarColorWithTheme(AppUtils.getColor(com.obvavex.base.R.color.main_0c0b), true)

        // Each call is null-safe, so if no request manager is returned the avatar is simply not
        // loaded.
        obtainRequestManager()
            ?.load(UserManager.userInfo.headerImage)
            ?.placeholder(R.mipmap.user_ic_default)
            ?.error(R.mipmap.user_ic_default)
            ?.into(binding.ivHead)

        binding.tvId.text = "ID:${UserManager.userId}"

        // Lifetime is checked first, so a lifetime member never gets an expiry text even if the
        // other VIP checks also pass.
        if (UserManager.member.isLongVip()) {
            binding.tvTip.text = "终身会员"
        } else if (UserManager.member.isVIP() || UserManager.member.isContinueVIP()) {
            // The expiry timestamp is formatted by DateUtil and shown in front of the "expires"
            // label.
            val expirationTime = DateUtil.longToDateStr(UserManager.member.getExpirationTime())
            binding.tvTip.text = "${expirationTime}会员到期"
        } else {
            binding.tvTip.text = "暂未开通会员"
        }

        setupViews()

        AnalyticsEvent.MembershipPage.trackEvent()
        TrackingEvent.MembershipPageEvent.collect()
    }

    private var memberAdapter: BaseRecyclerAdapter<MemberListBean, BaseViewHolder>? = null

    fun setupViews() {
        // Toggles the agreement state and brightens the text when it is ticked.
        binding.checkbox.setOnClickListener {
            binding.checkbox.isSelected = !binding.checkbox.isSelected
            val color = if (binding.checkbox.isSelected) R.color.d3d3d3 else R.color.gray_a0a0a0
            binding.tvAgreeContent.setTextColor(AppUtils.getColor(color))
        }

        // The link colour is fixed here from the initial checkbox state and is not updated by
        // later toggles.
        val color = if (binding.checkbox.isSelected) R.color.d3d3d3 else R.color.gray_a0a0a0
        val simpleColor = AppUtils.getColor(color)
        SpanUtils.with(binding.tvAgreeContent)
            .append("我已阅读并同意")
            .append("《用户服务协议》").setClickSpan(simpleColor, true) {
                WebViewActivity.start(this, AppConfig.userPortUrl)
            }
            .append("和").append("《支付协议》").setClickSpan(simpleColor, true) {
                WebViewActivity.start(this, AppConfig.memberServiceUrl)
            }.create()

        // Only the first plan in the result becomes the default selection. An empty result leaves
        // the list empty and the shared fields at 0.
        PayApi.getMembershipFeeSetting(object : BaseResultObserver<PageResult<MemberListBean>>() {
            override fun onSuccess2(result: PageResult<MemberListBean>) {
                stopLoading()
                if (result.notEmpty) {
                    val bean = result.body!![0]

                    memberId = bean.id
                    nowMoneyFen = bean.nowMoneyFen

                    // For example, an Alipay-only plan makes Alipay visible and WeChat gone.
                    // bindPayOptions then switches WeChat to invisible.
                    binding.flAlipay.isVisible = bean.isShowAllPay() || bean.isShowOnlyAli()
                    binding.flWechatpay.isVisible = bean.isShowAllPay() || !bean.isShowOnlyAli()
                    binding.tvIntroduce.text = bean.introduce

                    bindPayOptions(bean)
                    setPayChannel(bean.isShowOnlyAli())

                    // Marks the first plan so that convert draws it in the selected style.
                    result.body!![0].isSelected = true
                    memberAdapter?.setNewData(result.body)
                }
            }
        })

        // Draws each plan. The selected plan is 135dp wide with a filled background and white
        // text, and the others are 110dp wide with grey text.
        memberAdapter = object : BaseRecyclerAdapter<MemberListBean, BaseViewHolder>(binding.rvMember, R.layout.fund_recharge_item, null) {

            override fun convert(
                viewHolder: BaseViewHolder?,
                bean: MemberListBean?,
                position: Int,
                isScrolling: Boolean,
            ) {
                // Rows with no holder or bean are skipped.
                if (viewHolder == null || bean == null) return

                if (bean.isSelected) {
                    val layoutParams = FrameLayout.LayoutParams(
                        SizeUtils.dp2px(135f),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.topMargin = SizeUtils.dp2px(5f)
                    viewHolder.getView<View>(R.id.ll_bg_member).layoutParams =
                        layoutParams

                    viewHolder.getView<View>(R.id.ll_bg_member).setBackgroundResource(
                        R.drawable.fund_recharge_item_bg
                    )
                    viewHolder.setTextColor(R.id.member_title, AppUtils.getColor(R.color.white))
                    viewHolder.setTextColor(R.id.tv_now_money, AppUtils.getColor(R.color.white))
                    viewHolder.setTextColor(R.id.tv_before_money, AppUtils.getColor(R.color.white))
                } else {
                    val layoutParams = FrameLayout.LayoutParams(
                        SizeUtils.dp2px(110f),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.topMargin = SizeUtils.dp2px(5f)
                    viewHolder.getView<View>(R.id.ll_bg_member).layoutParams =
                        layoutParams

                    viewHolder.getView<View>(R.id.ll_bg_member).setBackgroundResource(
                        R.drawable.fund_recharge_item_bg_unselect
                    )
                    viewHolder.setTextColor(
                        R.id.member_title,
                        AppUtils.getColor(R.color.d3d3d3)
                    )
                    viewHolder.setTextColor(
                        R.id.tv_now_money,
                        AppUtils.getColor(R.color.d3d3d3)
                    )
                    viewHolder.setTextColor(
                        R.id.tv_before_money,
                        AppUtils.getColor(R.color.d3d3d3)
                    )
                }

                // Shows the tag only when the plan reports a label.
                viewHolder.setVisible(R.id.tv_tag_new, bean.isLabel())
                viewHolder.setText(R.id.tv_tag_new, bean.labelTip)

                val tvBeforeMoney = viewHolder.getView<TextView>(R.id.tv_before_money)
                // The original price is hidden when it equals the current price, for example 1990
                // fen against 1990 fen.
                tvBeforeMoney.visibility =
                    if (bean.nowMoneyFen == bean.moneyFen) View.GONE else View.VISIBLE
                tvBeforeMoney.paint.isAntiAlias = true
                // Assigning flags replaces the whole set, leaving only strike-through and
                // anti-aliasing.
                tvBeforeMoney.paint.flags =
                    TextPaint.STRIKE_THRU_TEXT_FLAG or TextPaint.ANTI_ALIAS_FLAG;
                tvBeforeMoney.text = "￥${CommUtil.formatCents(bean.moneyFen)}"

                // The currency sign is drawn at 23dp and the amount at 30dp.
                SpanUtils.with(viewHolder.getView(R.id.tv_now_money))
                    .append("￥").setFontSize(23, true)
                    .append(CommUtil.formatCents(bean.nowMoneyFen))
                    .setFontSize(30, true)
                    .create()

                viewHolder.setText(R.id.member_title, bean.name)

                // Tapping a plan redraws the pay tiles, moves the selection to this plan and
                // copies its id and price into the shared fields. The loop variable shadows the
                // tapped bean only inside the loop, so the assignment after it marks the tapped
                // plan.
                viewHolder.itemView.setOnClickListener {
                    bindPayOptions(bean)

                    for (bean in getData()) {
                        bean.isSelected = false
                    }
                    bean.isSelected = true

                    memberId = bean.id
                    nowMoneyFen = bean.nowMoneyFen

                    setPayChannel(bean.isShowOnlyAli())
                    binding.tvIntroduce.text = bean.introduce

                    // Redraws every row, because the previously selected row also has to lose its
                    // wide style.
                    notifyDataSetChanged()
                    // Centres plans that are neither first nor last. With a 1080px list and a
                    // 300px item, the offset is (1080 − 300) / 2 = 390.
                    if (position != 0 && position != getData().size - 1) {
                        val offset =
                            (binding.rvMember.width - viewHolder.itemView.width) / 2
                        (binding.rvMember.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                            position,
                            offset
                        )
                    }
                }
            }
        }
        binding.rvMember.adapter = memberAdapter
        // A horizontal, non-reversed layout is what the centring offset above assumes.
        binding.rvMember.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        binding.btnOpen.setOnClickListener {
            TrackingEvent.BuyButtonClickEvent.collect()
            AnalyticsEvent.BuyButtonClick.trackEvent()

            // An unticked agreement box is ticked and recoloured here, and payment then starts in
            // either case.
            if (!binding.checkbox.isSelected) {
                binding.checkbox.isSelected = !binding.checkbox.isSelected
                val color = if (binding.checkbox.isSelected) R.color.d3d3d3 else R.color.gray_a0a0a0
                binding.tvAgreeContent.setTextColor(AppUtils.getColor(color))
            }

            // Payment is started with the plan and channel last set by the fee callback or a plan
            // tap.
            PayLauncher.startPay(
                this,
                memberId,
                nowMoneyFen,
                payChannel,
                PayUse.FOR_MEMBERSHIP
            )
        }
    }

    companion object {
        /**
         * No extras are passed, because the screen loads everything it needs on its own.
         */
        fun start(context: Context) {
            val intent = Intent(context, OpenMemberActivity::class.java)
            context.startActivity(intent)
        }
    }
}
