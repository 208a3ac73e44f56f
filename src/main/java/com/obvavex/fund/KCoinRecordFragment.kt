/*
 * Shows one of three paged money histories in a single RecyclerView: VIP purchases, K-coin
 * acquisitions or K-coin purchases. onCreate reads the "position" argument into recordType. The
 * first onResume builds only the adapter for that type and then requests the first page. Each
 * load-more callback calls loadData again, which passes lastId as a cursor and appends the
 * returned page. Rows are grouped by calendar month: each bind compares its own yyyy-MM with the
 * rows before and after it to choose the month header and the rounded or flat backgrounds, and
 * loadData corrects the seam when a new page continues the month of the last shown row.
 */
package com.obvavex.fund

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.tracking.AnalyticsEvent
import app.tracking.TrackingEvent
import com.obvavex.base.app.BaseFragment
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.entity.PageResult
import com.obvavex.base.util.CommUtil
import com.obvavex.base.util.DateUtil
import com.obvavex.base.view.recyclerview.holder.BaseViewHolder
import com.obvavex.fund.model.KCoinUseEntity
import com.obvavex.fund.model.RechargeHistoryEntity
import com.obvavex.fund.model.VipRechargeHistoryEntity
import fund.binding.KcoinRecordBinding
import java.text.SimpleDateFormat
import java.util.Date
import api.FundApi
import com.obvavex.base.view.recyclerview.adapter.BaseRecyclerAdapter

class KCoinRecordFragment : BaseFragment() {
    /**
     * Lazy, so the binding is inflated from the fragment's own layoutInflater on first access, and
     * onCreateView hands back that same root every time it is called.
     */
    private val binding by lazy { KcoinRecordBinding.inflate(layoutInflater) }
    /**
     * Selects the list: 0 is VIP purchases, 1 is K-coin acquisitions and 2 is K-coin purchases. It
     * is fixed in onCreate and read by both initViews and loadData.
     */
    private var recordType = 0
    /**
     * Paging cursor sent with every request; 0 means nothing has been loaded yet. After each
     * non-empty page it holds the id of that page's last item, and the empty-state check in
     * loadData relies on it still being 0.
     */
    private var lastId = 0L// 最后一条记录id

    /**
     * Backing lists handed to the adapters; convert reads neighbouring entries from them directly
     * to compare months.
     */
    private val rechargeList = ArrayList<RechargeHistoryEntity?>() // 充值记录
    private val useList = ArrayList<KCoinUseEntity?>()// 购买记录
    private val vipList = ArrayList<VipRechargeHistoryEntity?>()// VIP充值记录
    private var adapterRecharge: BaseRecyclerAdapter<RechargeHistoryEntity, BaseViewHolder>? = null
    private var adapterUse: BaseRecyclerAdapter<KCoinUseEntity, BaseViewHolder>? = null
    private var adapterVip: BaseRecyclerAdapter<VipRechargeHistoryEntity, BaseViewHolder>? = null
    /**
     * Guards the one-time setup in onResume, so returning to this fragment neither rebuilds the
     * adapter nor reloads the first page.
     */
    private var loaded = false

    companion object {
        /**
         * Stores the record type under "position", the key onCreate reads back.
         */
        fun newInstance(position: Int): KCoinRecordFragment {
            val bundle = Bundle()
            bundle.putInt("position", position)
            val fragment = KCoinRecordFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, or without the key, recordType stays 0, which selects the VIP list.
        arguments?.also {
            recordType = it.getInt("position")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Setup waits for the first resume rather than view creation, and the flag lets it run
        // only once per fragment instance.
        if (!loaded) {
            loaded = true
            initViews()
            loadData()
        }
    }

    private fun initViews() {
        // The back text closes the whole host activity, not just this fragment.
        binding.backText.setOnClickListener { baseActivity?.finish() }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(baseActivity)
        }
        // Each branch logs its show events and creates one adapter; the other two stay null, so
        // the later null-safe load-more registrations attach only to the one in use.
        when (recordType) {
            0 -> {//vip购买记录
                AnalyticsEvent.MemberPurchaseHistoryShow.trackEvent()
                TrackingEvent.MemberPurchaseHistoryShowEvent.collect()

                adapterVip = object :
                    BaseRecyclerAdapter<VipRechargeHistoryEntity, BaseViewHolder>(
                        binding.recyclerView,
                        R.layout.fund_item_kcoin_record_recharge_new, vipList
                    ) {
                    @SuppressLint("SuspiciousIndentation")
                    override fun convert(holder: BaseViewHolder?, entity: VipRechargeHistoryEntity?, position: Int, isScrolling: Boolean) {
                        // A null holder or entity leaves the row untouched.
                        if (holder != null && entity != null) {
                            // The amount is stored in fen and formatted by CommUtil.formatCents
                            // before the yuan suffix is added.
                            holder.setText(R.id.tvAmount, CommUtil.formatCents(entity.moneyFen) + "元")
                            holder.setText(R.id.tvTime, DateUtil.format(Date(entity.orderTime), "yyyy-MM-dd HH:mm:ss"))
                            holder.setText(R.id.tvTitle, entity.orderName)
                            holder.setText(R.id.tvOrderNumber, "订单号：${entity.id}")
                            holder.setVisible(R.id.vState, entity.isRefund())
                            holder.setVisible(R.id.tvState, entity.isRefund())
                            // The first row always opens a month group, with a visible header and
                            // a top-rounded card. Later rows open a new group only when their
                            // month differs from the previous row. For months A, A, B: row 0 gets
                            // a header, row 1 is flat with no header, and row 2 gets a header
                            // again.
                            if (position == 0) {
                                holder.setVisible(R.id.tv_time_str, true)
                                holder.setBackgroundRes(R.id.cl_item_bg, R.drawable.fund_round_white_top_corner)
                                holder.setText(
                                    R.id.tv_time_str,
                                    SimpleDateFormat("yyyy-MM").format(Date(entity.orderTime))
                                )
                            } else {
                                val str1 = SimpleDateFormat("yyyy-MM").format(Date(entity.orderTime))
                                // The previous entry is dereferenced with !!, so a null entry at
                                // position - 1 throws here.
                                val str2 = SimpleDateFormat("yyyy-MM").format(Date(vipList[position - 1]?.orderTime!!))

                                if (str1 != str2) {
                                    holder.setVisible(R.id.tv_time_str, true)
                                    holder.setBackgroundRes(R.id.cl_item_bg, R.drawable.fund_round_white_top_corner)
                                    holder.setText(R.id.tv_time_str, SimpleDateFormat("yyyy-MM").format(Date(entity.orderTime)))
                                } else {
                                    holder.setVisible(R.id.tv_time_str, false)
                                    holder.setBackgroundRes(R.id.cl_item_bg, R.drawable.fund_round_white_no_corner)
                                }
                            }
                            // The bottom strip is rounded when this row ends its month group. That
                            // is true for the list's last row, or for a row whose next row falls
                            // in another month; otherwise the strip is flat so the card continues.
                            if (position == vipList.size - 1) {
                                holder.setBackgroundRes(R.id.vBottom, R.drawable.fund_round_white_bottom_corner)
                            } else {
                                val str1 = SimpleDateFormat("yyyy-MM").format(Date(entity.orderTime))
                                // getOrNull can give null only at the end of the list, and that
                                // case is already taken by the branch above.
                                val str2 = SimpleDateFormat("yyyy-MM").format(vipList.getOrNull(position + 1)?.let { Date(it.orderTime) })

                                if (str1 == str2) {
                                    holder.setBackgroundRes(R.id.vBottom, R.drawable.fund_round_white_no_corner)
                                } else {
                                    holder.setBackgroundRes(R.id.vBottom, R.drawable.fund_round_white_bottom_corner)
                                }
                            }
                        }
                    }
                }
            }

            1 -> {
                AnalyticsEvent.KcoinAcquisitionShow.trackEvent()
                TrackingEvent.KcoinAcquisitionShowEvent.collect()

                adapterRecharge = object :
                    BaseRecyclerAdapter<RechargeHistoryEntity, BaseViewHolder>(
                        binding.recyclerView,
                        R.layout.fund_item_kcoin_record_recharge_new, rechargeList
                    ) {
                    @SuppressLint("SuspiciousIndentation")
                    override fun convert(holder: BaseViewHolder?, entity: RechargeHistoryEntity?, position: Int, isScrolling: Boolean) {
                        if (holder != null && entity != null) {
                            // Acquisitions show payViewStr as the amount as given, with no cents
                            // formatting or currency suffix added.
                            holder.setText(R.id.tvAmount, entity.payViewStr.toString())
                            holder.setText(R.id.tvTime, DateUtil.format(Date(entity.createTime), "yyyy-MM-dd HH:mm:ss"))
                            holder.setText(R.id.tvTitle, entity.payUse)
                            holder.setText(R.id.tvOrderNumber, "订单号：${entity.id}")
                            // Unlike the other two adapters, the month text is always written
                            // here, and only its visibility depends on the comparison below.
                            holder.setText(
                                R.id.tv_time_str,
                                SimpleDateFormat("yyyy-MM").format(Date(entity.createTime))
                            )

                            // Same month grouping as the VIP list, compared on createTime instead
                            // of orderTime.
                            if (position == 0) {
                                holder.setVisible(R.id.tv_time_str, true)
                                holder.setBackgroundRes(R.id.cl_item_bg, R.drawable.fund_round_white_top_corner)
                            } else {
                                val str1 = SimpleDateFormat("yyyy-MM").format(Date(entity.createTime))
                                val str2 = SimpleDateFormat("yyyy-MM").format(Date(rechargeList[position - 1]?.createTime!!))

                                if (str1 != str2) {
                                    holder.setVisible(R.id.tv_time_str, true)
                                    holder.setBackgroundRes(R.id.cl_item_bg, R.drawable.fund_round_white_top_corner)
                                } else {
                                    holder.setVisible(R.id.tv_time_str, false)
                                    holder.setBackgroundRes(R.id.cl_item_bg, R.drawable.fund_round_white_no_corner)
                                }
                            }
                            // Bottom strip rule as in the VIP list, using rechargeList and
                            // createTime.
                            if (position == rechargeList.size - 1) {
                                holder.setBackgroundRes(R.id.vBottom, R.drawable.fund_round_white_bottom_corner)
                            } else {
                                val str1 = SimpleDateFormat("yyyy-MM").format(Date(entity.createTime))
                                val str2 = SimpleDateFormat("yyyy-MM").format(rechargeList.getOrNull(position + 1)?.let { Date(it.createTime) })

                                if (str1 == str2) {
                                    holder.setBackgroundRes(R.id.vBottom, R.drawable.fund_round_white_no_corner)
                                } else {
                                    holder.setBackgroundRes(R.id.vBottom, R.drawable.fund_round_white_bottom_corner)
                                }
                            }
                        }
                    }
                }
            }

            2 -> {//购买记录
                AnalyticsEvent.KcoinConsumptionShow.trackEvent(HashMap())
                TrackingEvent.KcoinConsumptionShowEvent.collect()

                adapterUse = object : BaseRecyclerAdapter<KCoinUseEntity, BaseViewHolder>(
                    binding.recyclerView,
                    R.layout.fund_item_kcoin_record_use_new, useList
                ) {
                    // Purchase rows use their own layout and show only the first entry of
                    // goodsList.
                    override fun convert(holder: BaseViewHolder?, entity: KCoinUseEntity?, position: Int, isScrolling: Boolean) {
                        if (holder != null && entity != null) {
                            // A row whose goodsList is empty gets no text or backgrounds set in
                            // this method.
                            if (entity.goodsList.isNotEmpty()) {
                                // This amount is the raw moneyFen value with a K-coin suffix, not
                                // passed through formatCents.
                                holder.setText(R.id.tvAmount, "${entity.goodsList[0].moneyFen}K币")
                                holder.setText(R.id.tvTime, DateUtil.format(Date(entity.createTime), "yyyy-MM-dd HH:mm:ss"))
                                holder.setText(R.id.tvTitle, entity.goodsList[0].goodsDesc)
                                if (position == 0) {
                                    holder.setVisible(R.id.tv_time_str,true)
                                    holder.setBackgroundRes(R.id.cl_item_bg, R.drawable.fund_round_white_top_corner)
                                    holder.setText(
                                        R.id.tv_time_str,
                                        SimpleDateFormat("yyyy-MM").format(Date(entity.createTime))
                                    )
                                } else {
                                    val str1 = SimpleDateFormat("yyyy-MM").format(Date(entity.createTime))
                                    // As in the other lists, a null previous entry makes !! throw.
                                    val str2 = SimpleDateFormat("yyyy-MM").format(Date(useList[position - 1]?.createTime!!))

                                    if (str1 != str2) {
                                        holder.setVisible(R.id.tv_time_str,true)
                                        holder.setBackgroundRes(R.id.cl_item_bg, R.drawable.fund_round_white_top_corner)
                                        holder.setText(
                                            R.id.tv_time_str,
                                            SimpleDateFormat("yyyy-MM").format(Date(entity.createTime))
                                        )
                                    } else {
                                        holder.setVisible(R.id.tv_time_str,false)
                                        holder.setBackgroundRes(R.id.cl_item_bg, R.drawable.fund_round_white_no_corner)
                                    }
                                }
                                // Last row, or last row of its month, gets the rounded bottom
                                // strip; otherwise it stays flat.
                                if (position == useList.size - 1) {
                                    holder.setBackgroundRes(R.id.vBottom, R.drawable.fund_round_white_bottom_corner)
                                } else {
                                    val str1 = SimpleDateFormat("yyyy-MM").format(Date(entity.createTime))
                                    val str2 = SimpleDateFormat("yyyy-MM").format(useList.getOrNull(position + 1)?.let { Date(it.createTime) })

                                    if (str1 == str2) {
                                        holder.setBackgroundRes(R.id.vBottom, R.drawable.fund_round_white_no_corner)
                                    } else {
                                        holder.setBackgroundRes(R.id.vBottom, R.drawable.fund_round_white_bottom_corner)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the adapter built above is attached; any type other than 0 or 1 falls to the
        // purchase adapter.
        binding.recyclerView.adapter = when (recordType) {
            0 -> adapterVip
            1 -> adapterRecharge
            else -> adapterUse
        }
        // Each load-more request calls loadData, which continues from the current lastId.
        adapterRecharge?.setOnLoadMoreListener {
            // 加载更多
            loadData()
        }
        adapterUse?.setOnLoadMoreListener {
            // 加载更多
            loadData()
        }
        adapterVip?.setOnLoadMoreListener {
            // 加载更多
            loadData()
        }
    }

    /**
     * Sends one paged request for the current recordType. Every callback clears the load-more
     * state, handles an empty page or moves the cursor, fixes the month seam and appends the page.
     */
    private fun loadData() {
        when (recordType) {
            // vip购买记录
            0 -> {
                // The VIP history is fetched after lastId; on the first call that is 0.
                FundApi.getVipRechargeHistory(lastId, object: BaseResultObserver<PageResult<VipRechargeHistoryEntity>>() {
                    override fun onSuccess2(result: PageResult<VipRechargeHistoryEntity>) {
                        // The first load is not a load-more, so loadMoreComplete is called only
                        // while a load-more is in progress.
                        if (adapterVip!!.isLoading()) {
                            adapterVip!!.loadMoreComplete()
                        }
                        // A null or empty page ends paging through loadMoreEnd(true). The list is
                        // swapped for the empty layout only when nothing was loaded before,
                        // meaning lastId is still 0, so an empty later page keeps the rows already
                        // shown.
                        if (result.body.isNullOrEmpty()) {
                            if (lastId == 0L) {
                                binding.recyclerView.visibility = View.GONE
                                binding.emptyLayout.visibility = View.VISIBLE
                            }
                            adapterVip!!.loadMoreEnd(true)
                        } else {
                            // 更新最后一条消息ID
                            lastId = result.body!![result.body!!.size - 1].id
                            //创造当前的数据与之前的数据进行比对
                            if (adapterVip!!.data.isNotEmpty()) {
                                // Month seam between pages: the old last row was bound as the end
                                // of its group, so its bottom strip is rounded. If the new page's
                                // first item is in the same month, the group now carries on across
                                // the seam. For example, old last row in month M and new first row
                                // in month M means the strip must turn flat.
                                val str1 = SimpleDateFormat("yyyy-MM").format(Date(result.body!![0].orderTime))
                                val str2 = SimpleDateFormat("yyyy-MM").format(Date(adapterVip!!.data[adapterVip!!.data.size - 1].orderTime))
                                if (str1 == str2) {
                                    val viewHolderForLayoutPosition =
                                        binding.recyclerView.findViewHolderForAdapterPosition(adapterVip!!.data.size - 1)
                                    val vView = viewHolderForLayoutPosition?.itemView?.findViewById<View?>(R.id.vBottom)
                                    // The drawable is set on the existing view directly instead of
                                    // rebinding the row.
                                    vView?.background = context?.getDrawable(R.drawable.fund_round_white_no_corner)
                                }
                            }
                            // The page is appended after the seam check, so data.size - 1 above
                            // still points at the old last row.
                            adapterVip!!.addData(result.body!!)
                        }
                    }
                })
            }
            // 充值记录
            1 -> {
                // Acquisition history uses the same cursor and callback steps as the VIP branch.
                FundApi.getRechargeHistory(lastId, object : BaseResultObserver<PageResult<RechargeHistoryEntity>>() {
                    override fun onSuccess2(result: PageResult<RechargeHistoryEntity>) {
                        if (adapterRecharge!!.isLoading()) {
                            adapterRecharge!!.loadMoreComplete()
                        }
                        // Empty page: paging ends, and the empty layout appears only if this was
                        // the first request.
                        if (result.body.isNullOrEmpty()) {
                            if (lastId == 0L) {
                                binding.recyclerView.visibility = View.GONE
                                binding.emptyLayout.visibility = View.VISIBLE
                            }
                            adapterRecharge!!.loadMoreEnd(true)
                        } else {
                            // 更新最后一条消息ID
                            lastId = result.body!![result.body!!.size - 1].id
                            //创造当前的数据与之前的数据进行比对
                            if (adapterRecharge!!.data.isNotEmpty()) {
                                // Seam check on createTime: if the new first item shares the old
                                // last row's month, that row's bottom strip is set flat.
                                val str1 = SimpleDateFormat("yyyy-MM").format(Date(result.body!![0].createTime))
                                val str2 = SimpleDateFormat("yyyy-MM").format(Date(adapterRecharge!!.data[adapterRecharge!!.data.size - 1].createTime))
                                if (str1 == str2) {
                                    val viewHolderForLayoutPosition =
                                        binding.recyclerView.findViewHolderForAdapterPosition(adapterRecharge!!.data.size - 1)
                                    val vView = viewHolderForLayoutPosition?.itemView?.findViewById<View?>(R.id.vBottom)
                                    vView?.background = context?.getDrawable(R.drawable.fund_round_white_no_corner)
                                }
                            }
                            // Appended only after the seam check has read the old last index.
                            adapterRecharge!!.addData(result.body!!)
                        }
                    }
                })
            }

            2 -> {
                // Purchase history uses the same cursor and callback flow.
                FundApi.getKCoinUseHistory(lastId, object : BaseResultObserver<PageResult<KCoinUseEntity>>() {
                    override fun onSuccess2(result: PageResult<KCoinUseEntity>) {
                        if (adapterUse!!.isLoading()) {
                            adapterUse!!.loadMoreComplete()
                        }
                        // Empty page ends paging; the empty layout is shown only if nothing has
                        // been loaded yet.
                        if (result.body.isNullOrEmpty()) {
                            if (lastId == 0L) {
                                binding.recyclerView.visibility = View.GONE
                                binding.emptyLayout.visibility = View.VISIBLE
                            }
                            adapterUse!!.loadMoreEnd(true)
                        } else {
                            // 更新最后一条消息ID
                            lastId = result.body!![result.body!!.size - 1].id
                            //创造当前的数据与之前的数据进行比对
                            if (adapterUse!!.data.isNotEmpty()) {
                                // The seam is compared on the record's createTime, not on
                                // goodsList, so the header logic in convert and this check use the
                                // same month source.
                                val str1 = SimpleDateFormat("yyyy-MM").format(Date(result.body!![0].createTime))
                                val str2 = SimpleDateFormat("yyyy-MM").format(Date(adapterUse!!.data[adapterUse!!.data.size - 1].createTime))
                                if (str1 == str2) {
                                    val viewHolderForLayoutPosition =
                                        binding.recyclerView.findViewHolderForAdapterPosition(adapterUse!!.data.size - 1)
                                    val vView = viewHolderForLayoutPosition?.itemView?.findViewById<View?>(R.id.vBottom)
                                    vView?.background = context?.getDrawable(R.drawable.fund_round_white_no_corner)
                                }
                            }
                            // Appends the page after the old last row's strip has been adjusted.
                            adapterUse!!.addData(result.body!!)
                        }
                    }
                })
            }
        }
    }
}
