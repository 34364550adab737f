package com.garronex.mall.ui.order.model

import com.garronex.mall.ui.main.cabinet.model.CabinetModel

/**
 * An order of the order and pick-up lists. cabinet is set for an order taken from a cabinet, takeNo once it is
 * paid. status and returnStatus are read by OrderListAdapter and PickUpAdapter.
 */
data class NewOrderModel(
    var id: Long = 0,
    var orderSn: String = "",
    var items: List<OrderItemModel> = emptyList(),
    var payAmount: Double = 0.0,
    var cabinet: CabinetModel? = null,
    var paymentTime: String? = null,
    var createTime: String? = null,
    var status: Int = 0,
    var returnStatus: Int = 0,
    var takeNo: String? = null
)
