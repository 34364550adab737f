package com.garronex.mall.ui.lifecycle.model

/**
 * One cart line of a shop's product: unit price and quantity.
 */
data class ShopCartProductModel(
    var productId: Long = 0,
    var quantity: Long = 0,
    var price: Double = 0.0,
    var productPic: String? = "",
    var productName: String? = ""
)
