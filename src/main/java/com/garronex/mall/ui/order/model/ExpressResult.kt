package com.garronex.mall.ui.order.model

/**
 * The answer of ApiService.expressQuery: the carrier, the waybill number and the parcel's steps, newest first.
 */
data class ExpressResult(
    var deliveryCompany: String? = null,
    var deliverySn: String? = null,
    var traces: List<ExpressTrace> = emptyList()
)

/** One step of a parcel. */
data class ExpressTrace(var time: String? = null, var context: String? = null)
