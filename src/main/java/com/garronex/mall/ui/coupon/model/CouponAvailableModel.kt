package com.garronex.mall.ui.coupon.model

/**
 * The answer of ApiService.couponAvailable, version.
 */
class CouponAvailableModel
