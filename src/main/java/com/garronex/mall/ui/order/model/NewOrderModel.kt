package com.garronex.mall.ui.order.model

/**
 * The answer of ApiService.orderMember, pickUpOrder, refundOrderMember.
 */
class NewOrderModel
