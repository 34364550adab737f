/*
 * Binds each comment notification to a list row: the commenter's name and avatar, a "评论了你的作品"
 * (commented on your work) label joined to the creation time, the comment text, and the cover of
 * the video that was commented on.
 */
package com.garronex.mall.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.ui.mine.NoticeListModel
import com.garronex.mall.utils.ImageUtil

class CommentNoticeListAdapter : BaseQuickAdapter<NoticeListModel, BaseViewHolder>(R.layout.item_comment_notice_list) {


    override fun convert(helper: BaseViewHolder?, item: NoticeListModel?) {
        // A null item binds nothing, so the row keeps what it showed before. createTime is
        // appended with no separator. When video is null, a null cover URL is passed to ImageUtil.
        item?.apply {
            helper?.setText(R.id.tv_name, member.username)
            helper?.setText(R.id.tv_desc, "评论了你的作品" + createTime)
            ImageUtil.displayCircleImage(helper?.getView(R.id.iv_header), member.icon, R.mipmap.icon_lxmc_default)
            helper?.setText(R.id.tv_content, content)
            ImageUtil.displayImageCenterCrop(mContext, helper?.getView(R.id.iv_desc), video?.coverURL, 4)
        }
    }
}
