package com.garronex.mall.ui.mine

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.ui.mine.adapter.NewNoticeListAdapter

@Route(path = "/app/notice_new")
class NewNoticeListActivity : BaseNoticeListActivity() {
    override fun getAdapter(): BaseQuickAdapter<NoticeListModel, BaseViewHolder> {
        return NewNoticeListAdapter()
    }

    override fun getType(): Int {
        return 4
    }

    override fun myTitle(): String {
        return "上新通知"
    }
}
