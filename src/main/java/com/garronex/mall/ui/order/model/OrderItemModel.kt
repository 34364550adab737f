package com.garronex.mall.ui.order.model

/**
 * One product line of an order or of an order being confirmed.
 */
data class OrderItemModel(
    var productId: Long = 0,
    var productSkuId: Long? = null,
    var productPic: String? = null,
    var productName: String? = null,
    var productPrice: Double = 0.0,
    var productQuantity: Long = 0,
    var takeInCabinet: Int = 0
)
