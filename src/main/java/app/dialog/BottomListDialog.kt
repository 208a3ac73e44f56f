/*
 * Shows a list of T items in a Material bottom sheet with a title and a cancel button, while
 * subclasses supply the row layout and bind each row. Views are inflated and wired once in the
 * constructor. The first show sets up the RecyclerView and attaches an ItemAdapter, and later
 * calls only hand new data to that adapter. ItemAdapter calls back into bindItem for each non-null
 * row, so subclasses never deal with the adapter.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obvavex.base.R
import com.obvavex.base.library.AppUtils
import com.obvavex.base.view.recyclerview.holder.BaseViewHolder

import com.obvavex.base.view.recyclerview.adapter.BaseRecyclerAdapter

/**
 * 底部列表弹窗
 */
abstract class BottomListDialog<T>(val context: Context) {

    private val dialog: BottomSheetDialog = BottomSheetDialog(context)
    private val rootView: View = View.inflate(context, R.layout.dialog_bottom_sheet_list, null)

    private var layoutManager: RecyclerView.LayoutManager? = null
    private var adapter: BaseRecyclerAdapter<T, BaseViewHolder>? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * These appearance settings use -1 for unset and are read only while the first show builds the
     * list; once an adapter is attached they no longer take effect.
     */
    private var topBackgroundRes: Int = -1
    private var leftMargin: Int = -1
    private var rightMargin: Int = -1

    private val recyclerView: RecyclerView =
        rootView.findViewById<RecyclerView>(R.id.rvDialogList)
    private val titleView: TextView = rootView.findViewById(R.id.tvDialogTitle)
    private val cancelView: TextView = rootView.findViewById(R.id.tvDialogCancel)
    private val dividerView: View = rootView.findViewById(R.id.vLine)

    init {
        dialog.setContentView(rootView)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        // Gives the sheet container a rounded white top; a positive topBackgroundRes replaces it
        // on the first show.
        val bottomSheet = dialog.window?.findViewById<View?>(R.id.design_bottom_sheet)
        bottomSheet?.background =
            AppUtils.getDrawable(R.drawable.round_white_top_15dp)

        // 取消
        rootView.findViewById<View>(R.id.tvDialogCancel)
            .setOnClickListener { dismiss() }
    }

    fun dismiss() {
        dialog.dismiss()
    }

    /**
     * 显示弹窗
     *
     * @param title 标题
     * @param data  列表数据
     */
    fun show(title: String, data: List<T>?) {
        if (!AppUtils.isActivityUsable(dialog.context)) {
            return
        }
        // A null or empty list returns without showing anything, and an existing adapter keeps the
        // data it held before.
        if (data.isNullOrEmpty()) {
            return
        }
        // An adapter attached by an earlier show selects the refresh branch below instead of
        // first-time setup.
        @Suppress("UNCHECKED_CAST")
        adapter = recyclerView.adapter as? BaseRecyclerAdapter<T, BaseViewHolder>
        if (adapter == null) {
            if (topBackgroundRes > 0) {
                dialog.window?.let {
                    val bottomSheet = it.findViewById<View?>(R.id.design_bottom_sheet)
                    bottomSheet?.setBackgroundResource(topBackgroundRes)
                }
                // Clears the content's own background so only the custom sheet background is seen.
                rootView.setBackgroundResource(0)
            }
            recyclerView.layoutManager = layoutManager ?: LinearLayoutManager(context)
            itemDecoration?.let {
                recyclerView.addItemDecoration(it)
            }
            adapter = ItemAdapter(data, this, recyclerView, getItemLayoutRes())
            // A margin of zero or more enters this block, but only a positive value is written:
            // with leftMargin 0 and rightMargin 24, only the right margin becomes 24.
            if (leftMargin >= 0 || rightMargin >= 0) {
                val params = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
                if (leftMargin > 0) {
                    params.leftMargin = leftMargin
                }
                if (rightMargin > 0) {
                    params.rightMargin = rightMargin
                }
                recyclerView.layoutParams = params
            }
            recyclerView.adapter = adapter
        } else {
            adapter?.setNewData(data)
        }

        // The title is set on every show, including refreshes that reuse the adapter.
        titleView.setText(title)
        dialog.show()
    }

    /**
     * 列表项布局
     *
     * @return 布局id
     */
    abstract fun getItemLayoutRes(): Int

    /**
     * 列表绑定
     */
    abstract fun bindItem(itemView: View, data: T, position: Int)

    private class ItemAdapter<T>(
        data: List<T>,
        private val owner: BottomListDialog<T>,
        recyclerView: RecyclerView?,
        layoutRes: Int,
    ) :
        BaseRecyclerAdapter<T, BaseViewHolder>(recyclerView, layoutRes, data) {

        override fun convert(
            holder: BaseViewHolder?, item: T?, position: Int, isScrolling: Boolean,
        ) {
            // Null holders or items are skipped, so bindItem always receives a non-null item.
            if (holder == null || item == null) {
                return
            }
            val itemView = holder.itemView
            owner.bindItem(itemView, item, position)
        }
    }
}
