/*
 * Carries the input for creating an order as mutable fields. Only useIntegration, sourceType and
 * clientType are non-null; sourceType defaults to 1, clientType to "android" and receiverAddress
 * to an empty string.
 */
package com.garronex.mall.ui.order.model

import com.garronex.mall.ui.cart.CartDeleteModel

import java.util.ArrayList

data class OrderCreateRequest(
    var receiveAddressId: String?,
    var ids: ArrayList<CartDeleteModel>?,
    var useIntegration: Long,
    var couponId: String?,
    var quantity: Long?,
    var leaderId: String?,
    var productId: String?,
    var productSkuId: String?,
    var cabinetId: Int?,
    var receiverAddress: String? = "",
    var shopId: Long? = null,
    var sourceType: Int =1,
    var clientType: String = "android"
)
