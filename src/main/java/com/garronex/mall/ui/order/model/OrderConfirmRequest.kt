package com.garronex.mall.ui.order.model

import com.garronex.mall.ui.cart.CartDeleteModel
import java.io.Serializable

/**
 * The body of ApiService.orderConfirm: the cart lines to check out, and the chosen coupon, points, address,
 * leader and cabinet.
 */
data class OrderConfirmRequest(
    var ids: ArrayList<CartDeleteModel>?,
    var couponId: String?,
    var useIntegration: Long?,
    var receiveAddressId: String?,
    var leaderId: String?,
    var cabinetId: Long?
) : Serializable
