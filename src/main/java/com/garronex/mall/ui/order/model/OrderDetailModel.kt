package com.garronex.mall.ui.order.model

import com.garronex.mall.ui.main.cabinet.model.CabinetModel

/**
 * The answer of ApiService.orderDetail: the order and where it goes.
 */
data class OrderDetailModel(
    var id: Long = 0,
    var orderSn: String = "",
    var items: List<OrderItemModel> = emptyList(),
    var payAmount: Double = 0.0,
    var cabinet: CabinetModel? = null,
    var receiverAddress: String? = null,
    var createTime: String? = null,
    var status: Int = 0,
    var returnStatus: Int = 0,
    var takeNo: String? = null
)
