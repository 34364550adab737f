package com.garronex.mall.ui.order.model

import com.garronex.mall.ui.cart.CartDeleteModel
import java.io.Serializable

/**
 * What to confirm: the cart lines named by ids, or one product (productId, productSkuId, quantity) bought now;
 * couponId ("" for none) and the leader the order is made through.
 */
data class OrderConfirmRequest(
    var ids: ArrayList<CartDeleteModel>?,
    var productId: Long?,
    var productSkuId: Long?,
    var couponId: String?,
    var leaderId: String?,
    var quantity: Long?
) : Serializable
