/*
 * Binds a leader's order rows in three groups: the buyer (avatar, name, phone), the product
 * (image, name, price) and the order (date, number, earnings). The phone view alone gets a
 * LeaderOrderClickListener, which receives the item, this adapter and the holder. Prices pass
 * through LxmcUtils formatting, and profit is written with two decimals.
 */
package com.garronex.mall.ui.leader.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.ui.leader.model.LeaderOrderModel
import com.garronex.mall.utils.DeviceUtil
import com.garronex.mall.utils.ImageUtil
import com.garronex.mall.utils.LxmcUtils

class LeaderOrderAdapter: BaseQuickAdapter<LeaderOrderModel, BaseViewHolder>(R.layout.item_leader_order) {
    override fun convert(helper: BaseViewHolder?, item: LeaderOrderModel?) {
        item?.let {
            // The extra argument is 13dp converted to pixels for the current screen density before
            // it goes to ImageUtil.
            ImageUtil.displayImage(helper?.getView(R.id.iv_header), item.icon,
                DeviceUtil.dip2px(mContext, 13f), R.mipmap.icon_lxmc_default)
            helper?.setText(R.id.tv_user, item.username)
            helper?.setText(R.id.tv_phone, item.phone)

            ImageUtil.displayImage(helper?.getView(R.id.iv_goods), item.productPic, R.mipmap.icon_lxmc_default)
            helper?.setText(R.id.tv_name, item.productName)
            // productPrice is turned into a string first because formatYuanThousands takes text;
            // the true flag's effect lives in LxmcUtils.
            helper?.setText(R.id.tv_price, "¥${LxmcUtils.formatYuanThousands(item.productPrice.toString(), true)}")

            helper?.setText(R.id.tv_create_time, "订单日期：${item.createTime}")
            helper?.setText(R.id.tv_order_num, "订单编号：${item.orderSn}")
            // double2str with 2 writes profit to two decimal places after the earnings label.
            helper?.setText(R.id.tv_profit, "收益：${LxmcUtils.double2str(item.profit, 2)}")
            // createTime appears twice: with the order-date prefix in tv_create_time and raw in
            // tv_time.
            helper?.setText(R.id.tv_time, item.createTime)

            // The listener gets the adapter and holder as well as the item, so it can act on the
            // tapped row.
            helper?.getView<TextView>(R.id.tv_phone)?.setOnClickListener(LeaderOrderClickListener(item, this, helper))
        }
    }
}
