/*
 * Binds a product's price with a ￥ prefix and its center-cropped picture. Unlike the other
 * adapters here, it extends the BaseQuickAdapter from com.aliyun.svideo.common.
 */
package com.garronex.mall.ui.lifecycle.adapter

import com.aliyun.svideo.common.baseAdapter.BaseQuickAdapter
import com.aliyun.svideo.common.baseAdapter.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.ui.main.model.HomeFindProduct
import com.garronex.mall.utils.ImageUtil

class YouXuanAdpater : BaseQuickAdapter<HomeFindProduct, BaseViewHolder>(R.layout.item_youxuan) {
    override fun convert(helper: BaseViewHolder?, item: HomeFindProduct?) {
        helper?.setText(com.hj.lyy.R.id.tv_price,"￥"+item?.price)
        ImageUtil.displayImageCenterCrop(mContext,helper?.getView(R.id.iv_goods),item?.pic,4)
    }
}
