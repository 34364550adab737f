/*
 * Binds each like notification to a row: the liker's name and avatar, a "赞了你的作品" (liked your work)
 * label joined directly to the creation time, and the cover of the liked video.
 */
package com.garronex.mall.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.ui.mine.NoticeListModel
import com.garronex.mall.utils.ImageUtil

class LikeNoticeListAdapter : BaseQuickAdapter<NoticeListModel, BaseViewHolder>(R.layout.item_like_notice_list) {


    override fun convert(helper: BaseViewHolder?, item: NoticeListModel?) {
        // Unlike the comment rows, no tv_content text is set here. A null video passes a null
        // cover URL to ImageUtil.
        item?.apply {
            helper?.setText(R.id.tv_name, member.username)
            helper?.setText(R.id.tv_desc, "赞了你的作品" + createTime)
            ImageUtil.displayCircleImage(helper?.getView(R.id.iv_header), member.icon, R.mipmap.icon_lxmc_default)
            ImageUtil.displayImageCenterCrop(mContext, helper?.getView(R.id.iv_desc), video?.coverURL, 4)
        }
    }
}
