/*
 * Shows each video of a personal home page list as its center-cropped cover image, loaded from
 * video.coverURL, with its like count as text.
 */
package com.garronex.mall.ui.video.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.ui.video.model.VideoListResponse
import com.garronex.mall.utils.ImageUtil

/**
 * 类描述：个人主页视频列表适配器
 */
class HomePageVideoAdapter : BaseQuickAdapter<VideoListResponse.ListBean, BaseViewHolder>(R.layout.item_video_home_page) {
    override fun convert(helper: BaseViewHolder?, item: VideoListResponse.ListBean?) {
        if(item != null){
            ImageUtil.displayImageCenterCrop(mContext, helper?.getView(R.id.iv_thumbnail),item.video.coverURL,4)
            // The like count is shown as the raw number, with no formatting.
            helper?.setText(R.id.tv_count, item.likeCount.toString())
        }
    }
}
