package com.garronex.mall.ui.coupon

/**
 * The answer of ApiService.couponList.
 */
class CouponModel
