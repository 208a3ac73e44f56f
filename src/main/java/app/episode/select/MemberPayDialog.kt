/*
 * Shows a single membership offer in a dialog and starts payment for it. The dialog is filled and
 * shown only by loadMembers, which fires tracking events and requests the fee list. It then fills
 * the buy button, the optional channel picker and the tip from the first entry, and wires the
 * close and channel buttons before calling show. The chosen channel is kept in payChannel;
 * refreshChannel updates it, and the buy button reads it only when clicked.
 */
package app.episode.select

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.binding.VipKeepDialogBinding
import app.dialog.BaseDialog
import app.pay.PayApi
import app.pay.PayLauncher
import app.tracking.AnalyticsEvent
import app.tracking.TrackingEvent
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.library.AppUtils
import com.obvavex.base.library.ResultCallback
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.entity.PageResult
import com.obvavex.base.pay.MemberListBean
import com.obvavex.base.pay.PayUse
import com.obvavex.base.util.CommUtil
import com.obvavex.main.R

class MemberPayDialog(val activity: BaseActivity) : BaseDialog(activity) {
    /**
     * Assigned only in createView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: VipKeepDialogBinding
    // 1 = Alipay, 2 = WeChat
    private var payChannel = 1

    override fun createView(context: Context): View {
        binding = VipKeepDialogBinding.inflate(LayoutInflater.from(context))
        return binding.getRoot()
    }
    override fun initView(view: View) {
    }
    override fun isFullScreen(): Boolean = false
    override fun isCancelableOnTouchOutside(): Boolean = false

    /**
     * Keeps the check marks, borders and payChannel in step. refreshChannel(true) shows the Alipay
     * check, gives Alipay the red border, turns the WeChat border white and sets payChannel to 1;
     * false does the reverse and sets 2.
     */
    private fun refreshChannel(isAli: Boolean) {
        binding.ivAliChoose.setVisibility(if (isAli) View.VISIBLE else View.GONE)
        binding.ivWeChatChoose.setVisibility(if (isAli) View.GONE else View.VISIBLE)
        binding.flWechatPay.setBorderColor(AppUtils.getColor(if (isAli) R.color.white else R.color.red_f03d92))
        binding.flAlipay.setBorderColor(AppUtils.getColor(if (isAli) R.color.red_f03d92 else R.color.white))
        payChannel = if (isAli) 1 else 2
    }

    fun loadMembers(callback: ResultCallback<Void?>) {
        super.refresh()
        TrackingEvent.ExitRetentionPopupShowEvent.collect()
        AnalyticsEvent.ExitRetentionPopupShow.trackEvent()

        PayApi.getMembershipFeeSetting(object : BaseResultObserver<PageResult<MemberListBean>>() {
            override fun onSuccess2(result: PageResult<MemberListBean>) {
                // Only the first entry of a non-empty page is used; an empty result leaves the buy
                // button without a click listener.
                if (result.notEmpty) {
                    val bean = result.body!![0]
                    binding.tvGo.text =
                        CommUtil.formatCents(bean.nowMoneyFen) + "元购买" + bean.name
                    // When both channels are offered, WeChat is preselected (payChannel 2);
                    // otherwise payChannel keeps its default of 1.
                    if (bean.isShowAllPay()) {
                        binding.llPay.visibility = View.VISIBLE
                        refreshChannel(false)
                    }
                    if (!bean.introduce.isNullOrBlank()) {
                        binding.tvTip.visibility = View.VISIBLE
                        binding.tvTip.setText(bean.introduce)
                    }

                    // The channel is read at click time, so a switch made after loading still
                    // applies. Paying dismisses the dialog without invoking the callback.
                    binding.tvGo.setOnClickListener {
                        AnalyticsEvent.ExitCounterofferClick.trackEvent()
                        TrackingEvent.ExitCounterofferClickEvent.collect()
                        dismiss()
                        PayLauncher.startPay(
                            activity, bean.id,
                            bean.nowMoneyFen, payChannel, PayUse.FOR_MEMBERSHIP
                        )
                    }
                }
            }
        })

        binding.ivClose.setOnClickListener {
            dismiss()
            // The callback fires only on this close path, always with null as the result.
            callback.onResult(null)
        }
        binding.flWechatPay.setOnClickListener {
            refreshChannel(false)
        }
        binding.flAlipay.setOnClickListener {
            refreshChannel(true)
        }
        show()
    }
}
