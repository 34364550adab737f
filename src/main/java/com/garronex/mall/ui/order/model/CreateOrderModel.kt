package com.garronex.mall.ui.order.model

/**
 * The answer of ApiService.orderPlace: the new order and what is to be paid for it.
 */
data class CreateOrderModel(var orderId: Long = 0, var orderSn: String = "", var payAmount: Double = 0.0)
