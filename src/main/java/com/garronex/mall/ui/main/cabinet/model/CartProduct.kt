package com.garronex.mall.ui.main.cabinet.model

/**
 * One cart line: id is the line's id (cartUpdateQuantity), productId and productSkuId name what is in it.
 * select is kept on the phone only (the cart tab's check marks).
 */
data class CartProduct(
    var id: Long = 0,
    var productId: Long = 0,
    var productSkuId: Long? = null,
    var productPic: String? = null,
    var productName: String? = null,
    var price: Double = 0.0,
    var quantity: Long = 0,
    var takeInCabinet: Int = 0,
    var sp1: String? = null,
    var sp2: String? = null,
    var sp3: String? = null,
    var select: Boolean = false
)
