/*
 * Shows the user's messages as a paged list. Pages are fetched one at a time from the server,
 * starting at page 1, with the adapter's load-more hook requesting the next page after each one is
 * appended. Tapping an unread row tells the server it was read and updates the row at once,
 * dimming its text and hiding the unread marker.
 */
package com.obvavex.user

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.obvavex.base.app.BaseActivity
import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.entity.BaseResult
import com.obvavex.base.model.entity.PageResult
import com.obvavex.base.util.DateUtil
import com.obvavex.base.view.recyclerview.holder.BaseViewHolder
import com.obvavex.user.model.entity.MessageEntity

import binding.MessageActivityBinding

import com.obvavex.base.view.recyclerview.adapter.BaseRecyclerAdapter

import network.UserApi

class MessageActivity : BaseActivity() {
    companion object

    private lateinit var binding: MessageActivityBinding
    private var adapter: BaseRecyclerAdapter<MessageEntity, BaseViewHolder>? = null
    /**
     * Next page to request; it grows by one after every successful reply, including the empty one
     * that ends paging.
     */
    private var pageIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MessageActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColorOnly(Color.WHITE)

        binding.backButton.setOnClickListener { this.finish() }

        adapter = object : BaseRecyclerAdapter<MessageEntity, BaseViewHolder>(
            binding.rcList, R.layout.user_item_message, null
        ) {
            override fun convert(
                holder: BaseViewHolder?,
                entity: MessageEntity?,
                position: Int,
                isScrolling: Boolean
            ) {
                // Rows without a holder or entity are left unbound.
                if (holder == null || entity == null) {
                    return
                }

                // The listener captures this row's entity and position at bind time, so the
                // position refreshed is the one from the last bind.
                holder.itemView.setOnClickListener { v: View? ->
                    if (!entity.isSee()) {
                        markMessageRead(entity.id)
                        // Marks the row seen locally without waiting for the server reply, so the
                        // redraw hides the unread marker immediately.
                        entity.seen = 1
                        notifyItemChanged(position)
                    }
                }

                holder.setVisible(R.id.ivRead, !entity.isSee())
                holder.setText(R.id.tvTitle, entity.title)
                holder.setText(R.id.tvContent, entity.content)
                holder.setText(
                    R.id.tvTime,
                    DateUtil.formatTime(entity.createTimeStamp * 1000)
                )
                // Seen and unseen messages differ only by these two text colors plus the unread
                // marker.
                holder.setTextColor(
                    R.id.tvTitle,
                    AppUtils.getColor(if (entity.isSee()) R.color.gray_959298 else R.color.gray_3f3d3b)
                )
                holder.setTextColor(
                    R.id.tvContent,
                    AppUtils.getColor(if (entity.isSee()) R.color.gray_959298 else R.color.gray_3f3d3b)
                )
            }
        }
        binding.rcList.layoutManager = LinearLayoutManager(this)
        binding.rcList.adapter = adapter
        // Each load-more request calls loadMessages with the current pageIndex.
        adapter?.setOnLoadMoreListener({ this.loadMessages() })

        loadMessages()
    }

    private fun loadMessages() {
        UserApi.api()
            .fetchMessages(pageIndex, object : BaseResultObserver<PageResult<MessageEntity>>() {
                public override fun onSuccess2(result: PageResult<MessageEntity>) {
                    if (result.notEmpty) {
                        adapter?.addData(result.body)
                        adapter?.loadMoreComplete()
                    } else {
                        // The empty placeholder replaces the list only when the very first page is
                        // empty; a later empty page just ends load-more.
                        if (pageIndex == 1) {
                            binding.rcList.visibility = View.GONE
                            binding.llEmpty.visibility = View.VISIBLE
                        }
                        adapter?.loadMoreEnd(true)
                    }
                    pageIndex++
                }
            })
    }

    private fun markMessageRead(id: Long) {
        UserApi.api()
            .readMessage(id, object : BaseResultObserver<BaseResult>() {
                public override fun onSuccess2(result: BaseResult) {
                    showToast("此消息已读")
                }
            })
    }
}
