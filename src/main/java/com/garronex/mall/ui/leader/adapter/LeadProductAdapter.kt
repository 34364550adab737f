/*
 * Binds leader product rows with publish time, name, group price, an earnings estimate and the
 * product image. It also sets up two click paths. tv_share is registered as a child click for the
 * adapter's item-child listener, and the whole row gets a LeadProductClickListener built from the
 * item.
 */
package com.garronex.mall.ui.leader.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.ui.leader.model.LeaderProductModel
import com.garronex.mall.utils.ImageUtil
import com.garronex.mall.utils.LxmcUtils

class LeadProductAdapter: BaseQuickAdapter<LeaderProductModel, BaseViewHolder>(R.layout.item_leader_product) {
    override fun convert(helper: BaseViewHolder?, item: LeaderProductModel?) {
        item?.let {
            helper?.setText(R.id.tv_time, it.publishTime)
            helper?.setText(R.id.tv_name, it.name)
            helper?.setText(R.id.tv_price, "¥${it.groupPrice}")
            // The estimate is groupPrice times bonus divided by 100 to two places via divDown;
            // price 39.9 and bonus 15 give 598.5, then 5.985 before divDown trims it.
            helper?.setText(R.id.tv_price_label, "赚${
                LxmcUtils.divDown(LxmcUtils.mul(it.groupPrice, it.bonus), 100.0, 2)}元")
            ImageUtil.displayImage(helper?.getView(R.id.iv_goods), it.pic, R.mipmap.icon_lxmc_default)

            // Share taps reach the adapter's OnItemChildClickListener, not the row listener set
            // below.
            helper?.addOnClickListener(R.id.tv_share)
            helper?.itemView?.setOnClickListener(LeadProductClickListener(item))
        }
    }
}
