package com.garronex.mall.ui.coupon.model

import java.io.Serializable

/**
 * A coupon the member can use on an order (ApiService.couponAvailable): its id, name and the amount it takes off.
 */
data class CouponAvailableModel(var id: Long = 0, var name: String? = null, var amount: Double = 0.0) : Serializable
