package com.garronex.mall.ui.cart

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.ui.main.cabinet.model.CartModel
import com.garronex.mall.ui.main.cabinet.model.CartProduct
import com.garronex.mall.view.xlinearlayout.XLinearLayout

/**
 * The cart tab's groups: each group's name over its lines, drawn by CartGoodsAdapter.
 */
class CartAdapter(private val callback: CartGoodsCallback) :
    BaseQuickAdapter<CartModel, BaseViewHolder>(R.layout.item_cart) {

    override fun convert(helper: BaseViewHolder, item: CartModel) {
        helper.setText(R.id.tv_group_name, item.name)
        helper.getView<XLinearLayout>(R.id.xl_goods)
            .setAdapter(CartGoodsAdapter(mContext, R.layout.item_cart_goods, item.products, item.cabinetId != null, callback))
    }

    /** What a line's SKU text asks of the cart screen. */
    interface CartGoodsCallback {
        fun changeSku(product: CartProduct)
    }
}
