/*
 * Binds each system notice to a row with a title, a time, content text and a cover image. All
 * values are read straight from the item, not from a nested member or video.
 */
package com.garronex.mall.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.ui.mine.NoticeListModel
import com.garronex.mall.utils.ImageUtil

class SystemNoticeListAdapter : BaseQuickAdapter<NoticeListModel, BaseViewHolder>(R.layout.item_system_notice_list) {


    override fun convert(helper: BaseViewHolder?, item: NoticeListModel?) {
        // Inside apply, item.title and the bare content both refer to the same non-null item. A
        // null item binds nothing.
        item?.apply {
            helper?.setText(R.id.tv_title, item.title)
            helper?.setText(R.id.tv_time, item.createTime)
            helper?.setText(R.id.tv_content, content)
            ImageUtil.displayImageCenterCrop(mContext, helper?.getView(R.id.iv_desc), item.coverUrl, 4)
        }
    }
}
