package com.garronex.mall.ui.order.model

/**
 * The answer of ApiService.orderPlace.
 */
class CreateOrderModel
