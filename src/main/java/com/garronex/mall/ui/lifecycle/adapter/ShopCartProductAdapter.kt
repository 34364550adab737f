/*
 * Binds each cart line's picture, price, name and quantity, and opens the product detail screen
 * for productId on a row tap. tv_jian and tv_jia are exposed as child clicks rather than handled
 * here.
 */
package com.garronex.mall.ui.lifecycle.adapter

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.ui.lifecycle.model.ShopCartProductModel
import com.garronex.mall.utils.ImageUtil

/**
 * 购物车中适配器
 */

class ShopCartProductAdapter : BaseQuickAdapter<ShopCartProductModel, BaseViewHolder>(R.layout.item_shop_cart_product) {

    override fun convert(helper: BaseViewHolder?, item: ShopCartProductModel?) {
        // Null items are not bound at all.
        if (item == null) return
        ImageUtil.displayImage(helper?.getView(R.id.iv_product), item.productPic ?: "",4, R.mipmap.icon_lxmc_default)
        helper?.setText(com.hj.lyy.R.id.tv_price, "¥" + item.price)
        helper?.setText(R.id.tv_product, item.productName)
        helper?.setText(com.hj.lyy.R.id.tv_number, item.quantity.toString())
        helper?.itemView?.setOnClickListener {
            ARouter.getInstance().build("/app/product_detail").withLong("id", item.productId).navigation()
        }
        // These two views get no listener in this class. Their taps go to the item-child click
        // listener that the adapter's owner sets.
        helper?.addOnClickListener(com.hj.lyy.R.id.tv_jian, com.hj.lyy.R.id.tv_jia)
    }

}
