/*
 * Shows a K-coin recharge screen: the user's avatar, ID and cached balance, a two-column grid of
 * recharge templates fetched from FundApi, and two payment options whose check views and payType
 * stay in step through selectPayType. On the first onResume, setupViews wires the views and the
 * adapter, then loadRechargeConfig fills the grid and preselects the first template. Tapping a
 * grid item updates selectedId, selectedMoney, which payment rows are visible, and payType. The go
 * button hands these three values to PayLauncher.
 */
package com.obvavex.fund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.obvavex.base.view.recyclerview.adapter.BaseRecyclerAdapter
import api.FundApi
import app.pay.PayLauncher
import app.tracking.AnalyticsEvent
import app.tracking.TrackingEvent
import com.blankj.utilcode.util.SpanUtils
import com.obvavex.base.activity.WebViewActivity
import com.obvavex.base.app.BaseFragment
import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.UserManager
import com.obvavex.base.model.entity.PageResult
import com.obvavex.base.pay.PayUse
import com.obvavex.base.util.CommUtil
import com.obvavex.base.view.recyclerview.holder.BaseViewHolder
import com.obvavex.fund.model.RechargeConfigEntity
import fund.binding.RechargeBinding

class KCoinRechargeFragment : BaseFragment() {
    /**
     * Inflated lazily once, so onCreateView returns the same root each time it is called.
     */
    private val binding: RechargeBinding by lazy { RechargeBinding.inflate(layoutInflater) }
    private var loaded: Boolean = false
    /**
     * Stays 0 until a template is chosen, either the first loaded one or a tapped one.
     */
    private var selectedId: Long = 0L
    private var selectedMoney: Int = 0

    // 1 when the "bao" option is selected, 2 for "wei"
    private var payType: Int = 2

    private var adapter: BaseRecyclerAdapter<RechargeConfigEntity, BaseViewHolder>? = null

    private fun setupViews() {
        AnalyticsEvent.MemberKShow.trackEvent()
        TrackingEvent.MemberKShowEvent.collect()

        // The avatar is loaded only when navigator is non-null; the default image covers both the
        // placeholder and error cases.
        navigator?.apply {
            val detailUser = UserManager.userInfo
            load(detailUser.headerImage)
                ?.placeholder(R.mipmap.user_ic_default)
                ?.error(R.mipmap.user_ic_default)
                ?.into(binding.avatarImage)
        }
        binding.idText.text = "账户ID:" + UserManager.userId
        UserManager.getCachedModeAsync(true) { mode ->
            binding.totalText.text = "K币余额:" + mode
        }

        // Matches the default payType of 2 until a template overrides it.
        binding.weiCheck.isSelected = true
        // Each click listener acts only when its option is not already selected, so repeated taps
        // do nothing.
        binding.baoLayout.setOnClickListener {
            if (!binding.baoCheck.isSelected) {
                selectPayType(true)
            }
        }
        binding.weiLayout.setOnClickListener {
            if (!binding.weiCheck.isSelected) {
                selectPayType(false)
            }
        }

        SpanUtils.with(binding.agreeText)
            .append("5、点击充值即表示您已阅读并同意")
            .append("《用户服务协议》").setClickSpan(
                AppUtils.getColor(R.color.gray_b5b7bf), true
            ) {
                WebViewActivity.start(baseActivity!!, AppConfig.userPortUrl)
            }
            .append("和").append("《隐私协议》").setClickSpan(
                AppUtils.getColor(R.color.gray_b5b7bf), true
            ) {
                WebViewActivity.start(baseActivity!!, AppConfig.agreementUrl)
            }
            .create()

        // Both the ID and balance text above are set once here and are not refreshed on later
        // resumes.
        binding.recyclerView.layoutManager = GridLayoutManager(baseActivity, 2)
        adapter = object : BaseRecyclerAdapter<RechargeConfigEntity, BaseViewHolder>(
            binding.recyclerView, R.layout.fund_item_recharge, null
        ) {
            override fun convert(holder: BaseViewHolder?, entity: RechargeConfigEntity?, position: Int, isScrolling: Boolean) {
                // Null holders or entities leave the row unbound.
                if (holder == null || entity == null) return
                holder.setVisible(R.id.tvState, entity.isLabel())
                holder.itemView.setOnClickListener {
                    selectedId = entity.id
                    selectedMoney = entity.moneyFen
                    // The "bao" row shows when isShowAllPay or isShowOnlyAli is true. For example,
                    // isShowAllPay false and isShowOnlyAli true shows "bao", hides "wei" and
                    // selects payType 1. If both are false, only "wei" shows and payType is 2.
                    binding.baoLayout.visibility = if (entity.isShowAllPay() || entity.isShowOnlyAli()) View.VISIBLE else View.GONE
                    binding.weiLayout.visibility = if (!entity.isShowAllPay() && entity.isShowOnlyAli()) View.GONE else View.VISIBLE
                    selectPayType(entity.isShowOnlyAli())
                    // Rebinds every row so the ivSelect marker moves to the new selectedId.
                    notifyDataSetChanged()
                }
                holder.setText(R.id.tvMoney, CommUtil.formatCents(entity.moneyFen) + "元")
                holder.setText(
                    R.id.tvAmount,
                    if (entity.getExtra() > 0) {
                        // The K-coin count is the raw moneyFen value, while tvMoney shows it
                        // formatted as cents.
                        entity.moneyFen.toString() + "K币" + " 送" + entity.getExtra() + "K币"
                    } else {
                        entity.moneyFen.toString() + "K币"
                    }
                )
                holder.setVisible(R.id.ivSelect, entity.id == selectedId)
            }
        }
        binding.recyclerView.adapter = adapter

        binding.goImage.setOnClickListener {
            // Passes whatever selection is current, including the initial 0 values if nothing has
            // loaded.
            PayLauncher.startPay(baseActivity!!, selectedId, selectedMoney, payType, PayUse.FOR_BALANCE)
        }
    }

    private fun loadRechargeConfig() {
        startLoading()
        FundApi.getRechargeTemplateList(object : BaseResultObserver<PageResult<RechargeConfigEntity>>() {
            override fun onSuccess2(data: PageResult<RechargeConfigEntity>) {
                stopLoading()
                // An empty result leaves the grid, selection and payment rows unchanged.
                if (data.notEmpty) {
                    val entity = data.body!![0]
                    selectedId = entity.id
                    selectedMoney = entity.moneyFen
                    binding.baoLayout.visibility = if (entity.isShowAllPay() || entity.isShowOnlyAli()) View.VISIBLE else View.GONE
                    binding.weiLayout.visibility = if (!entity.isShowAllPay() && entity.isShowOnlyAli()) View.GONE else View.VISIBLE
                    selectPayType(entity.isShowOnlyAli())
                    // setNewData runs after selectedId is set, so the first template is bound with
                    // its marker shown.
                    adapter?.setNewData(data.body)
                }
            }
        })
    }

    /**
     * alipay true selects "bao" (payType 1); false selects "wei" (payType 2). The two check views
     * are always set opposite to each other.
     */
    private fun selectPayType(alipay: Boolean) {
        binding.weiCheck.isSelected = !alipay
        binding.baoCheck.isSelected = alipay
        payType = if (alipay) 1 else 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The flag makes setup and loading run only on the first resume, so listeners are not
        // added twice and the list is not fetched again.
        if (!loaded) {
            loaded = true
            setupViews()
            loadRechargeConfig()
        }
    }

    companion object {
        fun newInstance(): KCoinRechargeFragment {
            return KCoinRechargeFragment()
        }
    }
}
