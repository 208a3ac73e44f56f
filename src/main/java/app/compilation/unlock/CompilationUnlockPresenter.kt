/*
 * Decides whether an episode of the current compilation is locked and, when it is, shows a lock
 * overlay with membership plans and payment methods that leads to a payment. checkEpisodeLock
 * records the position in activity.currentIndex and currentEpisode, and checkUnlockState then
 * finds lock data for that episode: cached goodsLocks, the shared episodicDramas list once
 * useUnlockList is set, or a fetch of the 30-episode page holding the index. Fetched lock fields
 * are written back into VideoActions.compilation.episodicDramas, which later checks read.
 * loadAllPages requests every page, and the page holding currentIndex sets useUnlockList.
 * setupView loads plans and wires the overlay; selectedMemberId, selectedPriceFen and
 * selectedPayType carry the user's choice into PayLauncher.startPay.
 */
package app.compilation.unlock

import android.graphics.Paint
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CompilationBinding
import app.pay.PayApi
import app.pay.PayLauncher
import app.tracking.AnalyticsEvent
import app.tracking.TrackingEvent
import app.tracking.VideoEvent
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.obvavex.base.activity.WebViewActivity
import com.obvavex.base.library.AppUtils
import com.obvavex.base.library.ResultCallback
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.entity.PageResult
import com.obvavex.base.pay.MemberListBean
import com.obvavex.base.pay.PayUse
import com.obvavex.base.util.CommUtil
import com.obvavex.base.view.recyclerview.holder.BaseViewHolder
import com.obvavex.main.CompilationActivity
import com.obvavex.main.R
import com.obvavex.main.model.entity.Episode
import com.obvavex.base.view.recyclerview.adapter.BaseRecyclerAdapter as MemberAdapter
import api.MainApi
import video.interaction.VideoActions

/**
 * 解锁弹窗的表现层处理。统一管理锁定检查与会员信息加载。
 */
internal class CompilationUnlockPresenter(
    private val activity: CompilationActivity,
    private val binding: CompilationBinding
) {
    private var unlockPending = false
    /**
     * Episode being checked, set by checkEpisodeLock; checkUnlockState may replace it with the
     * shared list's entry, and a locked check may replace it with the first element of
     * getUnlocks().
     */
    private var currentEpisode: Episode? = null
    /**
     * Set only by PageLoadCallback.notifyLoaded; while true, checkUnlockState reads the shared
     * list instead of fetching, and loadAllPages(forceReload = false) returns at once.
     */
    private var useUnlockList = false
    /**
     * Plan id and price handed to PayLauncher.startPay; both stay 0 until the plan list loads or a
     * plan card is tapped. The price is the value formatCents formats for display.
     */
    private var selectedMemberId = 0L
    private var selectedPriceFen = 0
    /**
     * Created in setupView right after the plan request is issued; the request's success handler
     * fills it only if it is non-null by then.
     */
    private var memberAdapter: MemberAdapter<MemberListBean, BaseViewHolder>? = null
    private var isFirstLoad = true
    // 支付方式：1 = 支付宝，2 = 微信
    private var selectedPayType = 2

    /**
     * Reports through callback: true when there is no compilation, when the position is out of
     * range, or when the episode is locked and the overlay was already visible; false when the
     * episode is not locked. For a locked episode whose overlay was hidden, the callback is not
     * invoked.
     */
    fun checkEpisodeLock(position: Int, callback: ResultCallback<Boolean>) {
        if (VideoActions.compilation == null) {
            binding.lockFrame.visibility = View.GONE
            callback.onResult(true)
            return
        }
        // Must be set before checkUnlockState, which derives the page number to fetch from
        // currentIndex.
        activity.currentIndex = position
        // getOrNull turns an out-of-range position into null instead of throwing, so the episode
        // is treated as unlocked.
        currentEpisode = VideoActions.compilation?.episodicDramas?.getOrNull(position)
        if (currentEpisode == null) {
            binding.lockFrame.visibility = View.GONE
            callback.onResult(true)
            return
        }
        // The lambda runs only once lock data is known; if the page fetch comes back empty it
        // never runs and the callback is never reached.
        checkUnlockState {
            if (currentEpisode!!.needUnLock) {
                TrackingEvent.PurchasePopupShowEvent.collect()
                AnalyticsEvent.PurchasePopupShowAgain.trackEvent()
                unlockPending = false
                // Once the full list has loaded, the overlay targets the first entry of
                // getUnlocks() rather than the requested episode.
                currentEpisode = if (useUnlockList) {
                    VideoActions.compilation!!.getUnlocks()[0]
                } else {
                    currentEpisode
                }
                // sequence is zero-based, so the pager index equals sequence while the displayed
                // episode number adds 1.
                binding.viewPager.currentItem = currentEpisode!!.sequence
                activity.currentIndex = currentEpisode!!.sequence
                // Checked before showLockView below, so true is reported only when an earlier
                // check had already shown the overlay.
                if (binding.lockFrame.visibility == View.VISIBLE) {
                    binding.viewPager.currentItem = currentEpisode!!.sequence
                    callback.onResult(true)
                }
                showLockView()
                var title = VideoActions.compilation?.title
                // For example, sequence 4 gives episode number 5 in the name and in both event
                // payloads.
                val name = "《$title》第${currentEpisode!!.sequence + 1}集"
                VideoEvent.PurchasePopupShow.collect(
                    name,
                    currentEpisode!!.compilationsId,
                    currentEpisode!!.sequence + 1,
                    2
                )
                AnalyticsEvent.PurchasePopupShow.trackEvent(
                    mapOf(
                        "videoName" to name,
                        "videoID" to currentEpisode!!.compilationsId,
                        "videoNumber" to currentEpisode!!.sequence + 1,
                        "type" to 2
                    )
                )
                // Runs on every locked check, so listeners, the plan request and the adapter are
                // all rebuilt each time the overlay is shown.
                setupView()
            } else {
                binding.lockFrame.visibility = View.GONE
                callback.onResult(false)
            }
        }
    }

    /**
     * Picks the first available source of lock data: cached goodsLocks, then the shared list, then
     * a network fetch; the callback receives null and only signals that the data is ready.
     */
    private fun checkUnlockState(callback: ResultCallback<Void>) {
        // Non-empty goodsLocks is taken as proof that lock fields are already filled, so
        // needUnLock is used without refetching.
        if (currentEpisode!!.goodsLocks != null && !currentEpisode!!.goodsLocks.isNullOrEmpty()) {
            callback.onResult(null)
            return
        }
        // Assumes the shared list is indexed by sequence; the entry found there replaces
        // currentEpisode so later reads see its loaded fields.
        if (useUnlockList && VideoActions.compilation!!.episodicDramas.getOrNull(currentEpisode!!.sequence) != null) {
            currentEpisode = VideoActions.compilation!!.episodicDramas[currentEpisode!!.sequence]
            callback.onResult(null)
            return
        }
        // Page number is currentIndex / 30 + 1; for example index 65 asks for page 3, which covers
        // indices 60 to 89.
        MainApi.getEpisodeLocks(
            VideoActions.compilation!!.fakeId,
            (activity.currentIndex / 30) + 1,
            object : BaseResultObserver<PageResult<Episode>>() {
                override fun onSuccess2(result: PageResult<Episode>) {
                    if (result.notEmpty) {
                        val list: List<Episode> = result.body!!
                        // Lock fields are copied from the first returned item with the same
                        // videoId as currentEpisode.
                        val matchingRecord =
                            list.isNotEmpty() && list.any { it.videoId == currentEpisode!!.videoId }
                        if (matchingRecord) {
                            currentEpisode!!.goodsLocks =
                                list.filter { it.videoId == currentEpisode!!.videoId }[0].goodsLocks
                            currentEpisode!!.needUnLock =
                                list.filter { it.videoId == currentEpisode!!.videoId }[0].needUnLock
                            currentEpisode!!.lockStrategy =
                                list.filter { it.videoId == currentEpisode!!.videoId }[0].lockStrategy
                        }
                        // Each returned item at position i maps to episodicDramas[start * 30 + i];
                        // with index 65, start is 2 and item 5 lands on index 65. getOrNull skips
                        // positions past the end of the list.
                        val start: Int = (activity.currentIndex / 30)
                        list.forEachIndexed { index, episode ->
                            if (VideoActions.compilation?.episodicDramas?.getOrNull(start * 30 + index) != null) {
                                VideoActions.compilation!!.episodicDramas[start * 30 + index].needUnLock =
                                    episode.needUnLock
                            }
                            if (VideoActions.compilation?.episodicDramas?.getOrNull(start * 30 + index) != null) {
                                VideoActions.compilation!!.episodicDramas[start * 30 + index].goodsLocks =
                                    episode.goodsLocks
                            }
                            if (VideoActions.compilation?.episodicDramas?.getOrNull(start * 30 + index) != null) {
                                VideoActions.compilation!!.episodicDramas[start * 30 + index].lockStrategy =
                                    episode.lockStrategy
                            }
                        }
                        // Called only when the page had data; an empty page leaves the caller
                        // waiting.
                        callback.onResult(null)
                    }
                }
            })
    }

    /**
     * Fires one request per page without waiting between them; only the PageLoadCallback whose
     * page contains currentIndex invokes the callback.
     */
    fun loadAllPages(forceReload: Boolean = true, callback: ResultCallback<Void>? = null) {
        if (!forceReload && useUnlockList) {
            callback?.onResult(null)
            return
        }
        // size / 30 + 1 pages: 59 episodes give 2 pages, 60 give 3, the last of which may return
        // nothing.
        val totalPages = VideoActions.compilation!!.episodicDramas.size / 30 + 1
        for (page in 1..totalPages) {
            MainApi.getEpisodeLocks(
                VideoActions.compilation!!.fakeId,
                page,
                PageLoadCallback(page, this, callback)
            )
        }
    }

    private fun showLockView() {
        binding.lockFrame.visibility = View.VISIBLE
    }

    private fun setupView() {
        // Alias for the presenter, because inside the anonymous observer and adapter below `this`
        // refers to those objects.
        val callback = this
        // Toggles the agreement checkbox and recolors the agreement text to match.
        binding.openVipLayout.agreeCheck.setOnClickListener {
            binding.openVipLayout.agreeCheck.isSelected =
                !binding.openVipLayout.agreeCheck.isSelected
            val color =
                if (binding.openVipLayout.agreeCheck.isSelected) R.color.d3d3d3 else R.color.gray_a0a0a0
            binding.openVipLayout.agreeText.setTextColor(AppUtils.getColor(color))
        }
        // Computed once from the current check state when the spans are built.
        val agreementTextColor =
            AppUtils.getColor(if (binding.openVipLayout.agreeCheck.isSelected) R.color.d3d3d3 else R.color.gray_a0a0a0)
        SpanUtils.with(binding.openVipLayout.agreeText)
            .append("我已阅读并同意")
            .append("《用户服务协议》").setClickSpan(agreementTextColor, true) {
                WebViewActivity.start(activity, AppConfig.userPortUrl)
            }
            .append("和").append("《支付协议》").setClickSpan(agreementTextColor, true) {
                WebViewActivity.start(activity, AppConfig.memberServiceUrl)
            }
            .create()
        // On success the first plan is preselected: its id and price are stored, pay frames are
        // shown or hidden, the tip is set, updatePayOptions runs, and setPayTypeByFlag then sets
        // the type from the only-Alipay flag.
        PayApi.getMembershipFeeSetting(object :
            BaseResultObserver<PageResult<MemberListBean>>() {
            override fun onSuccess2(result: PageResult<MemberListBean>) {
                AppUtils.hideLoading()
                if (result.notEmpty) {
                    result.body[0].apply {
                        selectedMemberId = id
                        selectedPriceFen = nowMoneyFen
                        // Alipay is shown for all-pay or only-Alipay plans; WeChat for all-pay or
                        // any plan not marked only-Alipay.
                        binding.openVipLayout.alipayFrame.setVisibility(
                            if (isShowAllPay() || isShowOnlyAli()) View.VISIBLE else View.GONE
                        )
                        binding.openVipLayout.wechatpayFrame.setVisibility(
                            if (isShowAllPay() || !isShowOnlyAli()) View.VISIBLE else View.GONE
                        )
                        binding.openVipLayout.itemTip.text = this.introduce
                        callback.updatePayOptions(this)
                        setPayTypeByFlag(isShowOnlyAli())

                    }

                    // Marks the first plan so the adapter draws it with the selected style.
                    result.body[0].isSelected = true
                    if (memberAdapter != null) {
                        memberAdapter!!.setItems(result.body)
                    }
                }
            }
        })
        // Bound to vipList with the fund_recharge_item layout and no initial data; items arrive
        // from the plan request.
        memberAdapter = object : MemberAdapter<MemberListBean, BaseViewHolder>(
            binding.openVipLayout.vipList,
            R.layout.fund_recharge_item,
            null
        ) {
            override fun convert(
                holder: BaseViewHolder?,
                item: MemberListBean?,
                position: Int,
                selected: Boolean
            ) {
                if (holder != null && item != null) {
                    // Selected cards are 135dp wide with white text; unselected ones are 110dp
                    // with gray text; both get a 5dp top margin.
                    if (item.isSelected) {
                        val layoutParams =
                            FrameLayout.LayoutParams(SizeUtils.dp2px(135f), FrameLayout.LayoutParams.WRAP_CONTENT)
                        layoutParams.topMargin = SizeUtils.dp2px(5f)
                        (holder.getView(R.id.ll_bg_member) as LinearLayout).layoutParams =
                            layoutParams
                        (holder.getView(R.id.ll_bg_member) as LinearLayout).setBackgroundResource(R.drawable.fund_recharge_item_bg)
                        holder.setTextColor(
                            R.id.member_title,
                            AppUtils.getColor(R.color.white)
                        )
                        holder.setTextColor(
                            R.id.tv_now_money,
                            AppUtils.getColor(R.color.white)
                        )
                        holder.setTextColor(
                            R.id.tv_before_money,
                            AppUtils.getColor(R.color.white)
                        )
                    } else {
                        val layoutParams =
                            FrameLayout.LayoutParams(SizeUtils.dp2px(110f), FrameLayout.LayoutParams.WRAP_CONTENT)
                        layoutParams.topMargin = SizeUtils.dp2px(5f)
                        (holder.getView(R.id.ll_bg_member) as LinearLayout).layoutParams =
                            layoutParams
                        (holder.getView(R.id.ll_bg_member) as LinearLayout).setBackgroundResource(R.drawable.fund_recharge_item_bg_unselect)
                        holder.setTextColor(R.id.member_title, AppUtils.getColor(R.color.d3d3d3))
                        holder.setTextColor(R.id.tv_now_money, AppUtils.getColor(R.color.d3d3d3))
                        holder.setTextColor(
                            R.id.tv_before_money,
                            AppUtils.getColor(R.color.d3d3d3)
                        )
                    }

                    holder.setVisible(R.id.tv_tag_new, item.isLabel())
                    holder.setText(R.id.tv_tag_new, item.labelTip)

                    (holder.getView(R.id.tv_before_money) as TextView).setVisibility(
                        if (item.nowMoneyFen == item.moneyFen) View.GONE else View.VISIBLE
                    )
                    (holder.getView(R.id.tv_before_money) as TextView).getPaint().setAntiAlias(true)
                    (holder.getView(R.id.tv_before_money) as TextView).getPaint()
                        .setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
                    CommUtil.instance.also {
                        (holder.getView(R.id.tv_before_money) as TextView).setText("￥" + it.formatCents(
                            item.moneyFen
                        ))
                    }
                    (holder.getView<TextView>(R.id.tv_now_money)).let {
                        CommUtil.instance.let { util ->

                            SpanUtils.with(it as TextView)
                                .append("￥").setFontSize(23, true)  // 设置前缀字号为 23sp
                                .append(item.nowMoneyFen.let { util.formatCents(it) })
                                .setFontSize(30, true)  // 设置金额字号为 30sp
                                .create()
                        }
                    }

                    holder.setText(R.id.member_title, item.name)
                    // Clears the selection flag on every item, marks this one, stores its id and
                    // price, updates pay options and tip, then redraws the list.
                    holder.itemView.setOnClickListener {
                        callback.updatePayOptions(item)
                        for (bean in this.getData()) {
                            bean.isSelected = false
                        }
                        item.isSelected = true
                        selectedMemberId = item.id
                        selectedPriceFen = item.nowMoneyFen
                        setPayTypeByFlag(item.isShowOnlyAli())
                        binding.openVipLayout.itemTip.text = item.introduce
                        this.notifyDataSetChanged()
                        if (position != 0 || position != this.getData().size - 1) {
                            // Offset that centers the tapped card; with a list 1080px wide and a
                            // card 330px wide the card starts 375px from the left edge.
                            val distance = (binding.openVipLayout.vipList.width - holder.itemView.width) / 2
                            (binding.openVipLayout.vipList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, distance)
                        }
                    }
                }
            }
        }
        // The click handler above casts layoutManager to LinearLayoutManager, which relies on the
        // assignment that follows.
        binding.openVipLayout.vipList.adapter = memberAdapter
        binding.openVipLayout.vipList.layoutManager = LinearLayoutManager(
            activity, LinearLayoutManager.HORIZONTAL, false
        )
        // Marks the agreement as accepted, then pays with whatever plan, price and pay type are
        // stored at tap time.
        binding.openVipLayout.payNowButton.setOnClickListener {
            AnalyticsEvent.PurchasePopupClick.trackEvent()
            TrackingEvent.PurchasePopupClickEvent.collect()
            binding.openVipLayout.agreeCheck.isSelected = true
            binding.openVipLayout.agreeText.setTextColor(AppUtils.getColor(R.color.gray_413b30))

            PayLauncher.startPay(
                activity,
                selectedMemberId,
                selectedPriceFen,
                selectedPayType,
                PayUse.FOR_MEMBERSHIP
            )
        }

    }

    /**
     * Three cases by plan flags: both methods with WeChat highlighted and click listeners to
     * switch; Alipay only with type 1; otherwise WeChat only with type 2. Hidden frames use
     * INVISIBLE, so they still take layout space.
     */
    private fun updatePayOptions(selected: MemberListBean) {
        if (selected.isShowAllPay()) {
            binding.openVipLayout.alipayFrame.setVisibility(View.VISIBLE)
            binding.openVipLayout.wechatpayFrame.setVisibility(View.VISIBLE)
            binding.openVipLayout.alipayFrame.setBackground(
                AppUtils.getDrawable(
                    R.drawable.fund_no_border_24252c
                )
            )
            binding.openVipLayout.wechatpayFrame.setBackground(
                AppUtils.getDrawable(
                    R.drawable.fund_border_f03d92
                )
            )
            binding.openVipLayout.alipaySelected.setVisibility(View.INVISIBLE)
            binding.openVipLayout.wechatSelected.setVisibility(View.VISIBLE)
            // Tapping Alipay sets type 1 and moves the highlight border and check mark to it; the
            // WeChat listener below does the reverse with type 2.
            binding.openVipLayout.alipayFrame.setOnClickListener { v: View? ->
                selectedPayType = 1
                binding.openVipLayout.alipayFrame.setBackground(
                    AppUtils.getDrawable(
                        R.drawable.fund_border_f03d92
                    )
                )
                binding.openVipLayout.wechatpayFrame.setBackground(
                    AppUtils.getDrawable(
                        R.drawable.fund_no_border_24252c
                    )
                )
                binding.openVipLayout.alipaySelected.setVisibility(View.VISIBLE)
                binding.openVipLayout.wechatSelected.setVisibility(View.INVISIBLE)
            }
            binding.openVipLayout.wechatpayFrame.setOnClickListener { v: View? ->
                selectedPayType = 2
                binding.openVipLayout.alipayFrame.setBackground(
                    AppUtils.getDrawable(
                        R.drawable.fund_no_border_24252c
                    )
                )
                binding.openVipLayout.wechatpayFrame.setBackground(
                    AppUtils.getDrawable(
                        R.drawable.fund_border_f03d92
                    )
                )
                binding.openVipLayout.alipaySelected.setVisibility(View.INVISIBLE)
                binding.openVipLayout.wechatSelected.setVisibility(View.VISIBLE)
            }
        } else if (selected.isShowOnlyAli()) {
            binding.openVipLayout.alipayFrame.setVisibility(View.VISIBLE)
            binding.openVipLayout.wechatpayFrame.setVisibility(View.INVISIBLE)
            selectedPayType = 1
            binding.openVipLayout.alipayFrame.setBackground(
                AppUtils.getDrawable(
                    R.drawable.fund_border_f03d92
                )
            )
            binding.openVipLayout.alipaySelected.setVisibility(View.VISIBLE)
        } else {
            binding.openVipLayout.alipayFrame.setVisibility(View.INVISIBLE)
            binding.openVipLayout.wechatpayFrame.setVisibility(View.VISIBLE)
            selectedPayType = 2
            binding.openVipLayout.wechatpayFrame.setBackground(
                AppUtils.getDrawable(
                    R.drawable.fund_border_f03d92
                )
            )
            binding.openVipLayout.wechatSelected.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Maps the only-Alipay flag to a pay type: true gives 1, false gives 2.
     */
    private fun setPayTypeByFlag(showOnlyAlipay: Boolean) {
        selectedPayType = if (showOnlyAlipay) 1 else 2
    }

    /**
     * One instance per page request from loadAllPages; writes fetched lock fields into the shared
     * list at (pageNumber - 1) * 30 + index, so page 2's first item lands on index 30.
     */
    private class PageLoadCallback(
        private val pageNumber: Int,
        private val presenter: CompilationUnlockPresenter,
        private val pageCallback: ResultCallback<Void>?
    ) : BaseResultObserver<PageResult<Episode>>() {

        override fun onSuccess2(result: PageResult<Episode>) {
            if (result.notEmpty) {
                result.body.forEachIndexed{ index, episode ->
                    if (VideoActions.compilation?.episodicDramas?.getOrNull((pageNumber - 1) * 30 + index) != null) {
                        VideoActions.compilation!!.episodicDramas[(pageNumber - 1) * 30 + index].needUnLock =
                           episode.needUnLock
                    }
                    if (VideoActions.compilation?.episodicDramas?.getOrNull((pageNumber - 1) * 30 + index) != null) {

                        VideoActions.compilation!!.episodicDramas[(pageNumber - 1) * 30 + index].goodsLocks =
                            episode.goodsLocks
                    }
                    if (VideoActions.compilation?.episodicDramas?.getOrNull((pageNumber - 1) * 30 + index) != null) {

                        VideoActions.compilation!!.episodicDramas[(pageNumber - 1) * 30 + index].lockStrategy =
                            episode.lockStrategy
                    }
                }
            }
            // currentIndex is read when the response arrives, and this runs even if the page was
            // empty, so the page holding the current index always triggers notifyLoaded, 200ms
            // later on the main thread.
            if (pageNumber == presenter.activity.currentIndex / 30 + 1) {
                CommUtil.instance.runOnMainThread(200) { notifyLoaded(presenter, pageCallback) }
            }
        }

        /**
         * Setting useUnlockList here makes later checks read the shared list and lets
         * loadAllPages(false) return immediately.
         */
        private fun notifyLoaded(presenter: CompilationUnlockPresenter, callback: ResultCallback<Void>?) {
            presenter.useUnlockList = true
            callback?.onResult(null)
        }
    }
}
