/*
 * Binds an order summary row with the buyer's avatar, name and phone, a nested list of the order's
 * products, the order date and number, and a profit label. The order's status selects both the
 * label text and the background of tv_profit. The products go into an XLinearLayout through a new
 * MySummaryProductAdapter on every bind. The phone view gets a MySummaryClickListener built from
 * the item, this adapter and the holder.
 */
package com.garronex.mall.ui.leader.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.ui.leader.model.Item
import com.garronex.mall.ui.leader.model.MySummaryModel
import com.garronex.mall.utils.DeviceUtil
import com.garronex.mall.utils.ImageUtil
import com.garronex.mall.utils.LxmcUtils
import com.garronex.mall.view.xlinearlayout.XLinearLayout

class MySummaryAdapter: BaseQuickAdapter<MySummaryModel, BaseViewHolder>(R.layout.item_summary) {
    override fun convert(helper: BaseViewHolder?, item: MySummaryModel?) {
        item?.let {
            // member is nullable, so the icon, username and phone all fall back to null through
            // safe calls.
            ImageUtil.displayImage(helper?.getView(R.id.iv_header), item.member?.icon,
                DeviceUtil.dip2px(mContext, 13f), R.mipmap.icon_lxmc_default)
            helper?.setText(R.id.tv_user, item.member?.username)
            helper?.setText(R.id.tv_phone, item.member?.phone)
            // The goods list is a nested XLinearLayout, not a RecyclerView, so it takes a
            // LinearLayoutBaseAdapter built here.
            val xLinearLayout: XLinearLayout? = helper?.getView(R.id.xl_goods)
            // itemList is cast to ArrayList<Item> because MySummaryProductAdapter's constructor
            // takes that exact type.
            xLinearLayout?.setAdapter(MySummaryProductAdapter(mContext, R.layout.
                item_summary_product, item.itemList as ArrayList<Item>))

            helper?.setText(R.id.tv_create_time, "订单日期：${item.createTime}")
            // order is read without a safe call, so the model declares it non-null while member is
            // nullable.
            helper?.setText(R.id.tv_order_num, "订单编号：${item.order.orderSn}")
            val label: String
            // label is a val, so every branch must assign it: 5 shows refunded on the disabled
            // background, 6 earned, anything else pending.
            when(item.order.status) {
                5-> {
                    helper?.setBackgroundRes(R.id.tv_profit, R.drawable.bg_profit_disable)
                    label = "已退款"
                }
                6-> {
                    helper?.setBackgroundRes(R.id.tv_profit, R.drawable.bg_profit)
                    label = "收益"
                }
                else-> {
                    helper?.setBackgroundRes(R.id.tv_profit, R.drawable.bg_profit)
                    label = "待入账"
                }
            }
            // The status label and colon come before the two-decimal profit; status 6 with
            // profitAmount 8.0 yields "收益：" followed by double2str(8.0, 2).
            helper?.setText(R.id.tv_profit, "$label：${LxmcUtils.double2str(item.profitAmount, 2)}")
            helper?.setText(R.id.tv_time, item.createTime)

            // Only the phone text is clickable, and the holder is passed so the listener can reach
            // the tapped row.
            helper?.getView<TextView>(R.id.tv_phone)?.setOnClickListener(MySummaryClickListener(item, this, helper))
        }
    }
}
