package com.garronex.mall.ui.lifecycle.model

/**
 * One cart line of a shop's product: unit price and quantity.
 */
data class ShopCartProductModel(
    var id: Long = 0,
    var productId: Long = 0,
    var productSkuId: Long? = null,
    var quantity: Long = 0,
    var price: Double = 0.0,
    var productPic: String? = "",
    var productName: String? = ""
)
