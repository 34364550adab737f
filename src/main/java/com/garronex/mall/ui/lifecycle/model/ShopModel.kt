package com.garronex.mall.ui.lifecycle.model

import com.garronex.mall.data.Product

/**
 * A local shop in a list: rate (0-5), monthly sales, distance in metres, delivery coverage in kilometres, the
 * minimum order amount (breakDeliveryPrice) and a few of its products.
 */
data class ShopModel(
    var id: Long = 0,
    var name: String? = "",
    var rate: Double = 0.0,
    var saledCount: Int = 0,
    var distance: Double = 0.0,
    var deliveryCoverage: Int = 0,
    var breakDeliveryPrice: Double = 0.0,
    var products: List<Product>? = null
)
