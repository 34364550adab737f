/*
 * Like-notice screen, opened at /app/notice_like. It reuses BaseNoticeListActivity with notice
 * type 2 and LikeNoticeListAdapter.
 */
package com.garronex.mall.ui.mine

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.ui.mine.adapter.LikeNoticeListAdapter

/**
 * 点赞
 */
@Route(path = "/app/notice_like")
class LikeNoticeListActivity : BaseNoticeListActivity() {
    override fun myTitle(): String {
        return "点赞通知"
    }

    override fun getType(): Int {
        // This value is sent as the type argument of noticeList.
        return 2
    }

    override fun getAdapter(): BaseQuickAdapter<NoticeListModel, BaseViewHolder> {
        return LikeNoticeListAdapter()
    }
}
