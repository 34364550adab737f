package com.garronex.mall.ui.mine

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.ui.mine.adapter.SystemNoticeListAdapter

@Route(path = "/app/notice_system")
class SystemNoticeListActivity : BaseNoticeListActivity() {
    override fun getAdapter(): BaseQuickAdapter<NoticeListModel, BaseViewHolder> {
        return SystemNoticeListAdapter()
    }

    override fun getType(): Int {
        return 5
    }

    override fun myTitle(): String {
        return "系统通知"
    }
}
