/*
 * Comment-notice screen, opened at /app/notice_comment. It reuses BaseNoticeListActivity with
 * notice type 3 and CommentNoticeListAdapter.
 */
package com.garronex.mall.ui.mine

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.ui.mine.adapter.CommentNoticeListAdapter

/**
 * 评论
 */
@Route(path = "/app/notice_comment")
class CommentNoticeListActivity : BaseNoticeListActivity() {
    override fun myTitle(): String {
        return "评论通知"
    }

    override fun getType(): Int {
        // This value is sent as the type argument of noticeList.
        return 3
    }

    override fun getAdapter(): BaseQuickAdapter<NoticeListModel, BaseViewHolder> {
        return CommentNoticeListAdapter()
    }


}
