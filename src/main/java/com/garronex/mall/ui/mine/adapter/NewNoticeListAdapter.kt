/*
 * Binds each new-post notification to a row: the poster's name and avatar, the creation time on
 * its own, and a "发布了" (published) line that quotes the product name next to the product's icon.
 */
package com.garronex.mall.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.ui.mine.NoticeListModel
import com.garronex.mall.utils.ImageUtil

class NewNoticeListAdapter : BaseQuickAdapter<NoticeListModel, BaseViewHolder>(R.layout.item_new_notice_list) {

    override fun convert(helper: BaseViewHolder?, item: NoticeListModel?) {
        item?.apply {
            helper?.setText(R.id.tv_name, member.username)
            // The string template turns a null createTime into the text "null".
            helper?.setText(R.id.tv_desc, "$createTime")
            ImageUtil.displayCircleImage(helper?.getView(R.id.iv_header), member.icon, R.mipmap.icon_lxmc_default)
            // String concatenation turns a null productName into the text "null", giving
            // 发布了"null".
            helper?.setText(R.id.tv_content, "发布了\"" + productName + "\"")
            ImageUtil.displayImageCenterCrop(mContext, helper?.getView(R.id.iv_desc), productIcon, 4)
        }
    }
}
