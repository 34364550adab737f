package com.garronex.mall.ui.account.model.mine

/**
 * The answer of ApiService.getOrderCount: how many of the user's orders wait for payment (unPay), wait for
 * pick-up (delivered), have lapsed (invalid) or are being refunded (refund).
 */
class OrderCountModel(val unPay: Int = 0, val delivered: Int = 0, val invalid: Int = 0, val refund: Int = 0)
