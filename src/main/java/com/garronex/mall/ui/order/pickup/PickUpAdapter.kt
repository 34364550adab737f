/*
 * Binds each NewOrderModel to an item_pick_up row in a pick-up list. Every row shows the cabinet
 * name, payment time, a deadline that DateUtils derives from paymentTime and the take number.
 * Status 4 turns the row into a red notice with no QR icon and no button background. Any other
 * status shows a scan prompt instead. Taps on tv_grey go to OrderClickListener, and taps elsewhere
 * on the row open the order detail.
 */
package com.garronex.mall.ui.order.pickup

import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.app.Constant
import com.garronex.mall.ui.order.model.NewOrderModel
import com.garronex.mall.utils.DateUtils
import com.garronex.mall.utils.ImageUtil

class PickUpAdapter :
    BaseQuickAdapter<NewOrderModel, BaseViewHolder>(R.layout.item_pick_up) {
    override fun convert(holder: BaseViewHolder?, item: NewOrderModel?) {
        item?.run {
            // Only the first item's picture and name are shown. When items is empty, the image,
            // name and amount views are not set here.
            if (items.isNotEmpty()) {
                ImageUtil.displayImage(
                    holder?.getView(R.id.iv_goods),
                    items[0].productPic,
                    R.mipmap.icon_lxmc_default
                )
                holder?.setText(R.id.tv_name, items[0].productName)
                holder?.setText(R.id.tv_amount, "¥${payAmount}")
            }
            holder?.setText(R.id.tv_cabinet_name, cabinet?.name)
            holder?.setText(R.id.tv_order_num, "订单时间：$paymentTime")
            // The deadline is DateUtils.strDateAddDay applied to paymentTime with 2.
            holder?.setText(R.id.tv_note, "请于${DateUtils.strDateAddDay(paymentTime,2)}前取货")
            holder?.setText(R.id.tv_left_note, "取货码：$takeNo")
            // Both branches set the tv_grey text and colour, the QR visibility and the ll_button
            // background. Because of this, a recycled row never keeps the other status's look.
            if (status != 4) {
                holder?.setText(R.id.tv_grey, "扫码取货")
                holder?.setVisible(R.id.iv_qrcode, true)
                holder?.setTextColor(
                    R.id.tv_grey,
                    ContextCompat.getColor(mContext, R.color.color_050505)
                )
                holder?.getView<LinearLayout>(R.id.ll_button).apply {
                    this?.background =
                        ContextCompat.getDrawable(mContext, R.drawable.bg_corners15_stoke_d2d2d2)
                }
            } else {
                holder?.setText(R.id.tv_grey, "订单取货超时，已捐赠给慈善机构")
                holder?.setTextColor(
                    R.id.tv_grey,
                    ContextCompat.getColor(mContext, R.color.color_e23a47)
                )
                holder?.setVisible(R.id.iv_qrcode, false)
                holder?.getView<LinearLayout>(R.id.ll_button).apply {
                    this?.background = null
                }

            }
            // The listener is set again on each bind, so it always carries the order bound to this
            // row.
            holder?.getView<TextView>(R.id.tv_grey)
                ?.setOnClickListener(OrderClickListener(item))
            // A tap elsewhere on the row opens the order detail by the order's id.
            holder?.itemView?.run {
                this.setOnClickListener {
                    // The order id is passed as a long under Constant.KEY_ORDER_ID.
                    ARouter.getInstance().build("/app/order_detail")
                        .withLong(Constant.KEY_ORDER_ID, item.id)
                        .navigation()
                }
            }
        }
    }

}
