/*
 * Fills each item_order_goods row from one product line, passing R.mipmap.icon_lxmc_default to
 * ImageUtil with the picture URL.
 */
package com.garronex.mall.ui.order.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.ui.order.model.OrderItemModel
import com.garronex.mall.utils.ImageUtil

/**
 * The product lines of an order being confirmed or of an order's detail.
 */
class OrderGoodsAdapter : BaseQuickAdapter<OrderItemModel, BaseViewHolder>(R.layout.item_order_goods) {
    override fun convert(helper: BaseViewHolder, item: OrderItemModel) {
        ImageUtil.displayImage(helper.getView<ImageView>(R.id.iv_goods), item.productPic, R.mipmap.icon_lxmc_default)
        helper.setText(R.id.tv_name, item.productName)
        // The Double is printed as Kotlin renders it, so 12.5 shows as ¥12.5, not ¥12.50.
        helper.setText(R.id.tv_amount, "¥${item.productPrice}")
        helper.setText(R.id.tv_number, "×${item.productQuantity}")
    }
}
