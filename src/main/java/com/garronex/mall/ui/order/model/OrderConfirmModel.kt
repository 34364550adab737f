package com.garronex.mall.ui.order.model

import com.garronex.mall.ui.main.cabinet.model.CabinetModel

/**
 * The answer of ApiService.orderConfirm: the lines to order, what they cost, and the cabinet they are taken
 * from (null when they are sent to an address).
 */
data class OrderConfirmModel(
    var items: List<OrderItemModel> = emptyList(),
    var totalAmount: Double = 0.0,
    var payAmount: Double = 0.0,
    var cabinet: CabinetModel? = null
)
